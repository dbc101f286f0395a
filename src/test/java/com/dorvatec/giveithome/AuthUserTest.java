/*
 * Tests log-in and the user endpoints: WeChat-style authorisation, the development log-in, the
 * session check, user details and updates, and complaints. The session token is the Set-Cookie
 * value of a log-in response and is passed to later calls. Tests also read the user and user_data
 * tables directly to confirm the effect of each call.
 */
package com.dorvatec.giveithome;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class AuthUserTest extends ApiTestSupport {

    /** WeChat's client side, played by the stand-in: encryptedData and iv for a code and a phone. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> wxLogin(String code, String phone, String name) {
        // RestTemplate fills {c} and {p} from the trailing arguments in order. The result is
        // copied into a HashMap so that code, name and image can be added.
        Map<String, Object> encrypted = rest.getForObject(WX + "/stub/encryptedData?code={c}&phone={p}", Map.class, code, phone);
        Map<String, Object> body = new HashMap<>(encrypted);
        body.put("code", code);
        body.put("name", name);
        body.put("image", "http://img/" + name);
        return body;
    }

    @Test
    void getAuthCreatesThenUpdatesTheUser() {
        // A unique code keeps this test's user apart from any other test's user.
        String code = unique("code");
        Resp first = post("/auth/getAuth", wxLogin(code, "13900001111", "first"), null);
        assertEquals(200, first.code());
        assertEquals("13900001111", first.map().get("phone"));
        String token = first.headers.getFirst("Set-Cookie");
        assertNotNull(token);
        // The first call must create exactly one user_data row for the new user.
        Number id = userId(token);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM user_data WHERE id = ?", Integer.class, id));

        // Reusing the code must find the existing user rather than create a second one, yet a new
        // cookie is issued on each log-in.
        Resp again = post("/auth/getAuth", wxLogin(code, "13900001111", "renamed"), null);
        assertEquals(200, again.code());
        assertEquals(id, again.map().get("id"));
        assertNotEquals(token, again.headers.getFirst("Set-Cookie"));
        // Backticks quote the table name user in the SQL.
        assertEquals("renamed", jdbc.queryForObject("SELECT name FROM `user` WHERE id = ?", String.class, id));
    }

    @Test
    void getAuthRefusesBlankCodeAndAnswersSessionWithoutIv() {
        // A code of only a space counts as blank and gets 11001.
        assertEquals(11001, post("/auth/getAuth", Map.of("code", " "), null).code());
        // Without encryptedData and iv, the call answers 10001 but still returns the openid.
        Resp noIv = post("/auth/getAuth", Map.of("code", unique("code")), null);
        assertEquals(10001, noIv.code());
        assertNotNull(noIv.map().get("openid"));
    }

    @Test
    void devTestGetAuthCreatesThenUpdates() {
        String openId = unique("dev");
        Resp created = post("/auth/devTestGetAuth", Map.of("openId", openId, "name", "a", "image", "i"), null);
        // The first dev log-in answers with no id, while the second answers with the updated name
        // and writes it to the row.
        assertNull(created.map().get("id"));
        Resp again = post("/auth/devTestGetAuth", Map.of("openId", openId, "name", "b", "image", "i"), null);
        assertEquals("b", again.map().get("name"));
        assertEquals("b", jdbc.queryForObject("SELECT name FROM `user` WHERE open_id = ?", String.class, openId));
    }

    @Test
    void checkAnswersTheSessionUserOrRefuses() {
        String token = login("checker");
        Map<String, Object> user = post("/auth/check", null, token).map();
        assertNotNull(user.get("userData"));
        // A fresh user has days 0 and no volunteer memberships, and the openId is left out of the
        // answer.
        assertEquals(0, user.get("days"));
        assertEquals(0, ((java.util.List<?>) user.get("volunteerUsers")).size());
        assertNull(user.get("openId"));
        // An unknown token gets 10002 while no token at all gets 10001, so the two cases answer
        // differently.
        assertEquals(10002, post("/auth/check", null, "unknown-token").code());
        assertEquals(10001, post("/auth/check", null, null).code());
    }

    @Test
    void detailsOnlyForTheSessionUser() {
        String token = login("details");
        Number id = userId(token);
        assertEquals(id, get("/user/details/" + id, token).map().get("id"));
        // Asking for another user's id (own id + 1000) is refused with 12003.
        assertEquals(12003, get("/user/details/" + (id.longValue() + 1000), token).code());
    }

    @Test
    void perfectAndUpUserChangeRowAndSession() {
        String token = login("perfect");
        // Without wechat, the request fails at the HTTP level with status 400.
        assertEquals(400, post("/user/perfect", Map.of("sex", "女"), token).status);
        assertEquals(200, post("/user/perfect", Map.of("wechat", "wx-perfect", "sex", "女"), token).code());
        Resp up = put("/user/upUser", Map.of("name", "newName", "phone", "13700000000", "picture", "p"), token);
        assertEquals("newName", up.map().get("name"));
        // A later check on the same token reflects both updates, so they reach the session as well
        // as the row.
        Map<String, Object> user = post("/auth/check", null, token).map();
        assertEquals("wx-perfect", user.get("wechat"));
        assertEquals("newName", user.get("name"));
        assertEquals("13700000000", user.get("phone"));
    }

    @Test
    void queryUserDataAnswersCounters() {
        String token = login("data");
        // A fresh user has no places, so placeNumber is 0.
        assertEquals(0, get("/user/queryUserData", token).map().get("placeNumber"));
    }

    @Test
    void complaintNeedsALogin() {
        String token = login("complainer");
        Number id = userId(token);
        // imgId 7 is a fixed value not taken from an upload, and the saved row counts under the
        // session user's id.
        assertEquals(200, post("/complaint/saveComplaint", Map.of("imgId", 7, "content", "complaint"), token).code());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM complaint WHERE us_id = ?", Integer.class, id));
        // The same call without a token gets 10001.
        assertEquals(10001, post("/complaint/saveComplaint", Map.of("imgId", 7, "content", "x"), null).code());
    }
}
