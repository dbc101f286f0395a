package com.dorvatec.giveithome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import static java.util.Objects.requireNonNullElse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActivityTest extends ApiTestSupport {

    private static final long HOUR = 3600_000L;

    private String at(long offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() + offset));
    }

    /** Creates an activity from start to end (hours from now) and answers its id. */
    private long create(Manager manager, String name, long start, long end) {
        Map<String, Object> body = new HashMap<>(Map.of("name", name, "address", "西湖", "content", "遛狗",
                "number", 10, "goTime", at(start * HOUR), "endTime", at(end * HOUR)));
        assertEquals(200, post("/activity/createActivity", body, manager.token).code());
        return jdbc.queryForObject("SELECT MAX(id) FROM activity WHERE mechanism_id = ?", Long.class, manager.meId);
    }

    private int activities(long meId) {
        return jdbc.queryForObject("SELECT activity_number FROM mechanism_data WHERE id = ?", Integer.class, meId);
    }

    @Test
    void createUpdateDelete() {
        Manager manager = manager("actMe");
        long id = create(manager, "领养日", -1, 2);
        assertEquals(1, activities(manager.meId));
        String qr = jdbc.queryForObject("SELECT path FROM rq_code WHERE ac_id = ?", String.class, id);
        assertTrue(fetchImage(qr).length > 0);
        assertEquals(30004, post("/activity/createActivity", Map.of("name", "x", "address", "y", "goTime", at(0), "endTime", at(HOUR)), login("plain")).code());
        assertEquals(400, post("/activity/createActivity", Map.of("name", "x"), manager.token).status);

        Map<String, Object> update = new HashMap<>(Map.of("id", id, "name", "领养日2", "address", "西湖", "goTime", at(-HOUR), "endTime", at(3 * HOUR)));
        assertEquals(200, put("/activity/updateActivity", update, manager.token).code());
        assertEquals("领养日2", get("/activity/queryActivityMeDetails/" + id, manager.token).map().get("name"));
        update.put("id", 999999999);
        assertEquals(10004, put("/activity/updateActivity", update, manager.token).code());

        assertEquals(10004, delete("/activity/deleteActivity?id=999999999", manager.token).code());
        assertEquals(200, delete("/activity/deleteActivity?id=" + id, manager.token).code());
        assertEquals(0, activities(manager.meId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM rq_code WHERE ac_id = ?", Integer.class, id));
        assertEquals(0, fetchImage(qr) == null ? 0 : 1);
    }

    @Test
    void listsAndDetails() {
        Manager manager = manager("listMe");
        long ended = create(manager, "已结束", -5, -3);
        long running = create(manager, "进行中", -1, 2);
        create(manager, "进行中2", -1, 3);
        long upcoming = create(manager, "未开始", 3, 5);
        create(manager, "未开始2", 4, 6);
        create(manager, "未开始3", 5, 7);
        String screen = "/activity/queryByActivityId?id=" + manager.meId + "&offSet=0&offSet1=0";
        assertEquals(ended, ((Number) get(screen + "&status=0", manager.token).list().get(0).get("id")).longValue());
        assertEquals(running, ((Number) get(screen + "&status=1", manager.token).list().get(0).get("id")).longValue());
        assertEquals(upcoming, ((Number) get(screen + "&status=2", manager.token).list().get(0).get("id")).longValue());
        // 混合列表: 每页带上前一页返回的 offSet 与 offSet1
        List<Object> names = new ArrayList<>();
        Map<String, Object> page = new HashMap<>();
        for (int p = 0; p < 3; p++) {
            page = get(screen.replace("offSet=0&offSet1=0", "size=2&page=" + p + "&offSet=" + requireNonNullElse(page.get("offSet"), 0)
                    + "&offSet1=" + requireNonNullElse(page.get("offSet1"), 0)), manager.token).map();
            ((List<?>) page.get("list")).forEach(activity -> names.add(((Map<?, ?>) activity).get("name")));
        }
        assertEquals(6, page.get("total"));
        assertEquals(List.of("进行中", "进行中2", "已结束", "未开始", "未开始2", "未开始3"), names);
        assertEquals(50001, get("/activity/queryByActivityId?id=" + (manager.meId + 1000) + "&offSet=0&offSet1=0", manager.token).code());

        assertEquals(2, ((List<?>) get("/activity/queryActivityIng/" + manager.meId + "/5", null).data()).size());
        Map<String, Object> details = get("/activity/queryActivityUserDetails/" + running, null).map();
        assertNotNull(details.get("me_name"));
        assertEquals("进行中", get("/activity/queryActivityMeDetails/" + running, manager.token).map().get("name"));
        assertTrue(((String) get("/activity/queryRq?acId=" + running, manager.token).map().get("path")).startsWith("group1/"));
        assertEquals(50003, get("/activity/queryRq?acId=" + upcoming, manager.token).code());
    }

    @Test
    void signUpCheckInAndUserLists() {
        Manager manager = manager("signMe");
        long running = create(manager, "签到活动", -1, 2);
        long ended = create(manager, "历史活动", -5, -3);
        String user = login("joiner");
        Number userId = userId(user);
        assertEquals(200, post("/activity/signActivity?id=" + running, null, user).code());
        assertEquals(200, post("/activity/signActivity?id=" + ended, null, user).code());
        post("/activity/signActivity?id=" + running, null, login("joiner2"));
        Map<?, ?> mail = (Map<?, ?>) get("/activity/queryActivityMail/" + running, manager.token).map().get("list");
        assertEquals(2, ((List<?>) mail.get("activityUsers")).size());
        assertEquals(2, mail.get("status0"));

        assertEquals(10004, post("/activity/SignActivity?ac_id=" + running + "&me_id=" + (manager.meId + 1000), null, user).code());
        assertEquals(200, post("/activity/SignActivity?ac_id=" + running + "&me_id=" + manager.meId, null, user).code());
        assertNotNull(jdbc.queryForObject("SELECT sign FROM activity_user WHERE ac_id = ? AND us_id = ?", Date.class, running, userId));

        List<?> mine = (List<?>) get("/user/queryMyActivity/0/0", user).map().get("list");
        assertEquals("签到活动", ((Map<?, ?>) mine.get(0)).get("name"));
        List<?> history = (List<?>) get("/user/queryMyActivity/1/0", user).map().get("list");
        assertEquals("历史活动", ((Map<?, ?>) history.get(0)).get("name"));
        assertEquals(1, ((List<?>) get("/mechanismFei/queryUserActivity/" + userId + "/0", null).map().get("list")).size());
        assertEquals(1, ((List<?>) get("/mechanismFei/queryUserActivityHistory/" + userId + "/0", null).map().get("list")).size());
    }
}
