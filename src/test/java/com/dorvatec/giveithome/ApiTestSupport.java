/*
 * Base for HTTP integration tests. It boots the application with test properties, sends requests
 * through TestRestTemplate, and turns each non-empty JSON, number or text reply into a Resp
 * carrying a code and data. Helpers build sessions: login makes a fresh user, manager goes through
 * mechanism creation and approval, and upload posts a multipart file. JdbcTemplate lets tests read
 * the database directly.
 */
package com.dorvatec.giveithome;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the application on a random port against MariaDB, Redis and the stand-ins of stubs/
 * (started by stubs/start.sh) and calls it over HTTP, with the development log-in turned on.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "DB_NAME=giveithome_test", "wx.apiUrl=http://127.0.0.1:8090", "image.domainName=http://127.0.0.1", "auth.devLogin=true"})
public abstract class ApiTestSupport {

    // The same address that the test properties give to wx.apiUrl.
    protected static final String WX = "http://127.0.0.1:8090";

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    // Parses reply bodies into plain maps, lists and numbers.
    protected final ObjectMapper mapper = new ObjectMapper();

    /** A response: HTTP status, the parsed body and the headers. */
    protected static class Resp {
        public final int status;
        public final Map<String, Object> body;
        public final HttpHeaders headers;

        Resp(int status, Map<String, Object> body, HttpHeaders headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }

        /**
         * Raw data entry, for replies whose data is a list, number or string.
         */
        public Object data() {
            return body.get("data");
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) body.get("data");
        }

        @SuppressWarnings("unchecked")
        public List<Map<String, Object>> list() {
            // Reads the list entry of map-shaped data, as the paged endpoints return it.
            return (List<Map<String, Object>>) map().get("list");
        }

        public int code() {
            // App result code rather than HTTP status; call gives plain replies a code of 200.
            return ((Number) body.get("code")).intValue();
        }
    }

    protected static String unique(String prefix) {
        // Appends the first 12 hex characters of a random UUID, so names and openIds do not clash
        // between tests.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    @SuppressWarnings("unchecked")
    protected Resp call(HttpMethod method, String url, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            // The session token goes back in a Set-Cookie request header, the same header loginAs
            // reads it from.
            headers.set("Set-Cookie", token);
        }
        // Multipart forms are sent as form data and any other body as JSON; a null body sets no
        // content type.
        if (body != null && !(body instanceof MultiValueMap)) {
            headers.setContentType(MediaType.APPLICATION_JSON);
        } else if (body != null) {
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        }
        ResponseEntity<String> response = rest.exchange(url, method, new HttpEntity<>(body, headers), String.class);
        // parsed stays null for an empty body, so code(), data() and map() must not be called on
        // such a response.
        Map<String, Object> parsed = null;
        try {
            String text = response.getBody();
            // An object with a code is kept as is, while one without is wrapped as data under code
            // 200; a JSON array or integer is parsed and wrapped, and other text is wrapped as a
            // string, so a bare 42 becomes code 200 with data 42.
            if (text != null && text.startsWith("{")) {
                parsed = mapper.readValue(text, Map.class);
                if (!parsed.containsKey("code")) {
                    parsed = Map.of("code", 200, "data", parsed);
                }
            } else if (text != null && (text.startsWith("[") || text.matches("-?\\d+"))) {
                parsed = Map.of("code", 200, "data", mapper.readValue(text, Object.class));
            } else if (text != null) {
                parsed = Map.of("code", 200, "data", text);
            }
        } catch (Exception e) {
            // Unparseable JSON fails the test as an IllegalStateException.
            throw new IllegalStateException(e);
        }
        return new Resp(response.getStatusCodeValue(), parsed, response.getHeaders());
    }

    protected Resp get(String url, String token) {
        return call(HttpMethod.GET, url, null, token);
    }

    protected Resp post(String url, Object body, String token) {
        return call(HttpMethod.POST, url, body, token);
    }

    protected Resp put(String url, Object body, String token) {
        return call(HttpMethod.PUT, url, body, token);
    }

    protected Resp delete(String url, String token) {
        return call(HttpMethod.DELETE, url, null, token);
    }

    /** Logs a new user in through /auth/devTestGetAuth and answers the session token. */
    protected String login(String name) {
        return loginAs(unique("dev"), name);
    }

    protected String loginAs(String openId, String name) {
        // The token comes from the Set-Cookie header of the development login reply.
        Resp resp = post("/auth/devTestGetAuth", Map.of("openId", openId, "name", name, "image", "img"), null);
        assertEquals(200, resp.code());
        return resp.headers.getFirst("Set-Cookie");
    }

    /** A manager: a user applies for a mechanism, it is approved, and the user logs in again. */
    protected static class Manager {
        public String token;
        public long meId;
        public long userId;
    }

    protected Manager manager(String name) {
        String openId = unique("mgr");
        String token = loginAs(openId, name);
        // The mechanism's picture is uploaded first, with the name's bytes as file content, and
        // its stored path goes into createMechanism.
        String picture = (String) upload(token, name.getBytes(), null).get("path");
        String meName = unique(name);
        Resp created = post("/mechanism/createMechanism", Map.of("name", meName, "picture", picture, "phone", "0571-1",
                "wechat", "wx-" + name, "province", "浙江", "city", "杭州", "county", "西湖"), token);
        assertEquals(200, created.code(), String.valueOf(created.body));
        Manager manager = new Manager();
        // The mechanism id is looked up by its unique name.
        manager.meId = jdbc.queryForObject("SELECT id FROM mechanism WHERE name = ?", Long.class, meName);
        // Approval is requested without a token.
        assertEquals(200, post("/mechanismFei/successMechanism?id=" + manager.meId, null, null).code());
        // Logs in again under the same openId, and the tests use this second token rather than the
        // one from before approval.
        manager.token = loginAs(openId, name);
        manager.userId = userId(manager.token).longValue();
        return manager;
    }

    protected byte[] fetchImage(String path) {
        // Reads straight from the image server on port 9091 and answers the body bytes, or null
        // when the body is empty.
        return rest.getForObject("http://127.0.0.1:9091/" + path, byte[].class);
    }

    protected Number userId(String token) {
        // Asks /auth/check for the session's user and takes its id.
        return (Number) post("/auth/check", null, token).map().get("id");
    }

    /** Uploads bytes through /img/upload and answers the saved image. */
    protected Map<String, Object> upload(String token, byte[] bytes, Long groupId) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Overriding getFilename gives the part a file name, which a plain ByteArrayResource
        // lacks, so the form goes out as a file upload named photo.jpg.
        form.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return "photo.jpg";
            }
        });
        // When groupId is given, it is sent as the id query parameter.
        String url = groupId == null ? "/img/upload" : "/img/upload?id=" + groupId;
        Resp resp = post(url, form, token);
        assertEquals(200, resp.code(), String.valueOf(resp.body));
        return resp.map();
    }
}
