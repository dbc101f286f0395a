/*
 * Tests the mechanism lifecycle: applying to create one, approval and rejection, browsing by
 * location and page, the manager-only endpoints, volunteer applications and the mechanismFei
 * endpoints. Roles move with the application: the tests expect role 2 after applying, 3 after
 * approval and 1 after rejection. Approval ends the applicant's current session, so a fresh log-in
 * is needed to see the mechanism. Counters in mechanism_data are read directly through data to
 * check each step's effect.
 */
package com.dorvatec.giveithome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MechanismTest extends ApiTestSupport {

    /**
     * Builds a full create or update body with a fixed phone, WeChat, province, meClass and
     * introduction, so only the arguments vary between calls. The body is copied into a HashMap so
     * that it can be changed.
     */
    private Map<String, Object> mechanismBody(String name, String picture, String city, String county) {
        return new HashMap<>(Map.of("name", name, "picture", picture, "phone", "0571-2", "wechat", "wx",
                "province", "浙江", "city", city, "county", county, "meClass", "救助站", "introduce", "简介"));
    }

    /**
     * Reads one integer counter column of the mechanism's mechanism_data row. The column is placed
     * into the SQL text itself, so it must be a column name.
     */
    private int data(long meId, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM mechanism_data WHERE id = ?", Integer.class, meId);
    }

    @Test
    void applyApproveAndReject() {
        String openId = unique("apply");
        // loginAs with a fixed openId lets the test log in again as the same user after approval
        // ends the first session.
        String token = loginAs(openId, "applicant");
        // The uploaded logo's path serves as the picture of every application in this test.
        String picture = (String) upload(token, "logo".getBytes(), null).get("path");
        String name = unique("站");
        assertEquals(200, post("/mechanism/createMechanism", mechanismBody(name, picture, "杭州", "西湖"), token).code());
        assertEquals(400, post("/mechanism/createMechanism", Map.of("picture", picture), token).status);
        // Applying again with the same name is refused with the message that the name already
        // exists.
        assertEquals("该机构名称已存在", post("/mechanism/createMechanism", mechanismBody(name, picture, "杭州", "西湖"), token).body.get("message"));
        Number userId = userId(token);
        assertEquals(2, jdbc.queryForObject("SELECT role FROM `user` WHERE id = ?", Integer.class, userId));
        // size=1000 fetches enough applications to find this one by its unique name.
        List<Map<String, Object>> applies = get("/mechanismFei/queryMechanismApply?size=1000", null).list();
        Map<?, ?> mine = applies.stream().map(a -> (Map<?, ?>) a.get("mechanism")).filter(m -> name.equals(m.get("name"))).findFirst().orElseThrow();
        long meId = ((Number) mine.get("id")).longValue();

        // Approval needs no token. It raises the role to 3 and stores a non-empty QR code for the
        // mechanism.
        assertEquals(200, post("/mechanismFei/successMechanism?id=" + meId, null, null).code());
        assertEquals(3, jdbc.queryForObject("SELECT role FROM `user` WHERE id = ?", Integer.class, userId));
        assertTrue(fetchImage(jdbc.queryForObject("SELECT path FROM rq_code WHERE me_id = ?", String.class, meId)).length > 0);
        // After approval the applicant's old token is refused with 10002, while a new log-in
        // carries the mechanism in its session.
        assertEquals(10002, post("/auth/check", null, token).code());
        Map<?, ?> session = (Map<?, ?>) post("/auth/check", null, loginAs(openId, "applicant")).map().get("mechanism");
        assertEquals(meId, ((Number) session.get("id")).longValue());

        String other = login("rejected");
        String otherName = unique("站");
        post("/mechanism/createMechanism", mechanismBody(otherName, picture, "杭州", "西湖"), other);
        long otherId = jdbc.queryForObject("SELECT id FROM mechanism WHERE name = ?", Long.class, otherName);
        // Rejecting deletes the mechanism row and returns the applicant's role to 1.
        assertEquals(200, post("/mechanismFei/errorMechanism?id=" + otherId, null, other).code());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mechanism WHERE id = ?", Integer.class, otherId));
        assertEquals(1, jdbc.queryForObject("SELECT role FROM `user` WHERE id = ?", Integer.class, userId(other)));
    }

    @Test
    void browseByScreenWidensWhenNotDefault() {
        // A unique city keeps mechanisms from other tests out of these counts.
        String city = unique("城");
        Manager a = manager("screenA");
        Manager b = manager("screenB");
        assertEquals(200, put("/mechanism/updateMechanism", mechanismBody(unique("A"), "p", city, "东区"), a.token).code());
        assertEquals(200, put("/mechanism/updateMechanism", mechanismBody(unique("B"), "p", city, "西区"), b.token).code());
        // With defaults=true only the exact county matches, giving 1. With defaults=false the
        // search widens to the whole city and finds both mechanisms.
        Map<String, Object> exact = get("/mechanism/queryByScreen?city=" + city + "&county=东区&defaults=true", null).map();
        assertEquals(1, exact.get("total"));
        List<?> widened = (List<?>) get("/mechanism/queryByScreen?city=" + city + "&county=东区&defaults=false", null).map().get("list");
        assertEquals(2, widened.size());
        // A city with no mechanism gets 10003 even when the search is widened.
        assertEquals(10003, get("/mechanism/queryByScreen?city=" + unique("无") + "&defaults=false", null).code());

        Map<String, Object> byId = get("/mechanism/queryById?id=" + a.meId, null).map();
        assertEquals(city, byId.get("city"));
        assertEquals(10003, get("/mechanism/queryById?id=999999999", null).code());
        Map<String, Object> all = get("/mechanism/queryMechanismVolunteer?page=0&size=1000", a.token).map();
        assertTrue(((List<?>) all.get("list")).stream().anyMatch(m -> ((Number) ((Map<?, ?>) m).get("id")).longValue() == b.meId));
        // A third manager makes sure at least three mechanisms exist for the paging check.
        manager("screenC");
        List<?> firstThree = (List<?>) get("/mechanism/queryMechanismVolunteer?page=0&size=3", a.token).map().get("list");
        // Paging works by offset page × size: page 1 of size 2 starts at offset 2, which is the
        // third item of page 0 of size 3, so the two ids must match.
        List<?> secondPage = (List<?>) get("/mechanism/queryMechanismVolunteer?page=1&size=2", a.token).map().get("list");
        assertEquals(((Map<?, ?>) firstThree.get(2)).get("id"), ((Map<?, ?>) secondPage.get(0)).get("id"));
        // The volunteer listing needs a log-in; without a token it answers 10001.
        assertEquals(10001, get("/mechanism/queryMechanismVolunteer", null).code());
    }

    @Test
    void managingNeedsTheManager() {
        Manager manager = manager("managing");
        // A new mechanism has no volunteers, and the QR code stored at approval is available to
        // its manager.
        assertEquals(0, get("/mechanism/queryMechanismData", manager.token).map().get("volunteerNumber"));
        assertTrue(((String) get("/mechanism/queryMeRqCode", manager.token).map().get("path")).startsWith("group1/"));
        String user = login("plain");
        // A plain user gets 30004 from each manager-only endpoint.
        assertEquals(30004, get("/mechanism/queryMechanismData", user).code());
        assertEquals(30004, put("/mechanism/updateMechanism", mechanismBody("x", "p", "c", "c"), user).code());
        assertEquals(30004, get("/mechanism/queryMeRqCode", user).code());
    }

    @Test
    void volunteersApplyAndAreManaged() {
        Manager manager = manager("volMe");
        String openId = unique("vol");
        // The volunteer logs in through a fixed openId so that a later log-in sees the approved
        // membership.
        String user = loginAs(openId, "volunteer");
        Map<String, Object> apply = Map.of("me_id", manager.meId, "usName", "小王", "wechat", "wx", "phone", "130",
                "usPicture", "pic", "sex", "女", "specialitys", "1,3", "reasons", "喜欢动物");
        assertEquals(200, post("/mechanism/createVolunteer", apply, user).code());
        // A second application by the same user is refused with a message asking the user not to
        // apply again.
        assertEquals("请不要重复申请", post("/mechanism/createVolunteer", apply, user).body.get("message"));
        assertEquals(1, data(manager.meId, "volunteer_untreated"));

        // Reading the pending list resets volunteer_untreated from 1 to 0.
        List<?> pending = (List<?>) post("/mechanism/queryVolunteerToExamine", null, manager.token).map().get("list");
        long vid = ((Number) ((Map<?, ?>) pending.get(0)).get("id")).longValue();
        assertEquals(0, data(manager.meId, "volunteer_untreated"));
        // The speciality codes "1,3" stored by the application come back as their names, in that
        // order.
        assertEquals(List.of("宠物医疗", "摄影"), get("/mechanism/queryVolunteerExamineDetails/" + vid, manager.token).map().get("specialitys"));
        // Approval moves volunteer_number to 1, and a new log-in lists the membership with this
        // mechanism's id.
        assertEquals(200, put("/mechanism/updateVolunteerSuccess?id=" + vid, null, manager.token).code());
        assertEquals(1, data(manager.meId, "volunteer_number"));
        List<?> mine = (List<?>) post("/auth/check", null, loginAs(openId, "volunteer")).map().get("volunteerUsers");
        assertEquals(manager.meId, ((Number) ((Map<?, ?>) mine.get(0)).get("meId")).longValue());

        // Filtering by speciality 3 finds the one volunteer, while 5, which was not chosen, finds
        // none. Here list holds a map whose listExamineList entry is the result.
        Map<?, ?> req = (Map<?, ?>) post("/mechanism/queryVolunteer?sps=3", null, manager.token).map().get("list");
        assertEquals(1, ((List<?>) req.get("listExamineList")).size());
        assertEquals(0, post("/mechanism/queryVolunteer?sps=5", null, manager.token).map().get("total"));
        // The approved volunteer has an activityNumber of 0.
        assertEquals(0, get("/mechanism/queryVolunteerDetails/" + vid, manager.token).map().get("activityNumber"));

        String second = login("volunteer2");
        post("/mechanism/createVolunteer", apply, second);
        // The second application's id is read from the volunteer table by user id, since the
        // create response is not used.
        long vid2 = jdbc.queryForObject("SELECT id FROM volunteer WHERE user_id = ?", Long.class, userId(second));
        // Rejecting the application removes its row.
        assertEquals(200, put("/mechanism/updateVolunteerError?id=" + vid2, null, manager.token).code());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM volunteer WHERE id = ?", Integer.class, vid2));

        // Deleting the volunteer brings volunteer_number back to 0, and the volunteer's details
        // then answer 30005.
        assertEquals(200, delete("/mechanism/deleteVolunteer/" + vid, manager.token).code());
        assertEquals(0, data(manager.meId, "volunteer_number"));
        assertEquals(30005, get("/mechanism/queryVolunteerDetails/" + vid, manager.token).code());
    }

    @Test
    void mechanismFeiEndpoints() {
        Manager manager = manager("fei");
        // queryByMe and queryId look up by the manager's user id, while the two calls between them
        // look up by mechanism id, and all four lead to the same mechanism.
        assertEquals(manager.meId, ((Number) post("/mechanismFei/queryByMe?id=" + manager.userId, null, null).map().get("id")).longValue());
        assertEquals(manager.meId, ((Number) get("/mechanismFei/queryMechanismId/" + manager.meId, null).map().get("id")).longValue());
        assertEquals(manager.meId, ((Number) get("/mechanismFei/queryMechanismAsylum/" + manager.meId, null).map().get("id")).longValue());
        assertEquals(manager.meId, ((Number) get("/mechanismFei/queryId?id=" + manager.userId, null).data()).longValue());
        // queryByUserAdoption for this mechanism id returns one entry, and the manager's user id
        // has no volunteer entries.
        assertEquals(1, ((List<?>) get("/mechanismFei/queryByUserAdoption?mes=" + manager.meId, null).data()).size());
        assertEquals(0, ((List<?>) get("/mechanismFei/queryUserVolunteer/" + manager.userId, null).data()).size());
        // The update's response is not checked; with both flags true, the rescue_number counter
        // ends at 1.
        post("/mechanismFei/updateMechanismData", Map.of("id", manager.meId, "rescueNumber", true, "inOrDe", true), null);
        assertEquals(1, data(manager.meId, "rescue_number"));
    }
}
