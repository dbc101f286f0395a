/*
 * Drives the activity endpoints end to end over HTTP. Managers create, update and delete
 * activities and list them by state and by page, while users sign up, check in and page through
 * their own lists. Each test builds its own manager and users under unique names, so tests don't
 * see each other's mechanisms. Assertions mix app result codes, HTTP status and direct SQL reads
 * of the activity, mechanism_data, rq_code and activity_user tables. All times are relative to
 * now, so an activity's state follows from the hour offsets passed to create.
 */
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

    /**
     * One hour in milliseconds; create scales its hour offsets by it.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Formats now plus offset milliseconds as a GMT+8 wall-clock string, so at(-HOUR) is one hour
     * ago.
     */
    private String at(long offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() + offset));
    }

    /** Creates an activity from start to end (hours from now) and answers its id. */
    private long create(Manager manager, String name, long start, long end) {
        // The start and end hours become goTime and endTime, so create(m, n, -1, 2) makes an
        // activity that began an hour ago and ends in two, which makes it running.
        Map<String, Object> body = new HashMap<>(Map.of("name", name, "address", "西湖", "content", "遛狗",
                "number", 10, "goTime", at(start * HOUR), "endTime", at(end * HOUR)));
        assertEquals(200, post("/activity/createActivity", body, manager.token).code());
        // The new id is read back as the highest activity id of the mechanism, which works because
        // each test's mechanism is fresh and creates run one after another.
        return jdbc.queryForObject("SELECT MAX(id) FROM activity WHERE mechanism_id = ?", Long.class, manager.meId);
    }

    private int activities(long meId) {
        // Reads the mechanism's activity counter, which creating and deleting should each move by
        // one.
        return jdbc.queryForObject("SELECT activity_number FROM mechanism_data WHERE id = ?", Integer.class, meId);
    }

    @Test
    void createUpdateDelete() {
        Manager manager = manager("actMe");
        long id = create(manager, "领养日", -1, 2);
        assertEquals(1, activities(manager.meId));
        // Creating also stores a QR code row whose path must fetch a non-empty image.
        String qr = jdbc.queryForObject("SELECT path FROM rq_code WHERE ac_id = ?", String.class, id);
        assertTrue(fetchImage(qr).length > 0);
        // A user without a mechanism gets app code 30004, while a manager who posts only a name is
        // turned away with HTTP status 400.
        assertEquals(30004, post("/activity/createActivity", Map.of("name", "x", "address", "y", "goTime", at(0), "endTime", at(HOUR)), login("plain")).code());
        assertEquals(400, post("/activity/createActivity", Map.of("name", "x"), manager.token).status);

        // Update takes millisecond offsets through at(), unlike the hour arguments of create.
        Map<String, Object> update = new HashMap<>(Map.of("id", id, "name", "领养日2", "address", "西湖", "goTime", at(-HOUR), "endTime", at(3 * HOUR)));
        assertEquals(200, put("/activity/updateActivity", update, manager.token).code());
        assertEquals("领养日2", get("/activity/queryActivityMeDetails/" + id, manager.token).map().get("name"));
        // An id that matches no activity yields 10004 on update and on delete alike.
        update.put("id", 999999999);
        assertEquals(10004, put("/activity/updateActivity", update, manager.token).code());

        assertEquals(10004, delete("/activity/deleteActivity?id=999999999", manager.token).code());
        assertEquals(200, delete("/activity/deleteActivity?id=" + id, manager.token).code());
        // Deleting reverses the counter and removes the QR row and its image; a null fetch counts
        // as 0.
        assertEquals(0, activities(manager.meId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM rq_code WHERE ac_id = ?", Integer.class, id));
        assertEquals(0, fetchImage(qr) == null ? 0 : 1);
    }

    @Test
    void listsAndDetails() {
        Manager manager = manager("listMe");
        // Six activities in all: one ended, two running (ending in 2 and 3 hours) and three
        // upcoming (starting in 3, 4 and 5 hours).
        long ended = create(manager, "已结束", -5, -3);
        long running = create(manager, "进行中", -1, 2);
        create(manager, "进行中2", -1, 3);
        long upcoming = create(manager, "未开始", 3, 5);
        create(manager, "未开始2", 4, 6);
        create(manager, "未开始3", 5, 7);
        String screen = "/activity/queryByActivityId?id=" + manager.meId + "&offSet=0&offSet1=0";
        // Each status filter is checked by its first row: status 0 gives the ended activity, 1 the
        // first running one and 2 the first upcoming one; ids are read as Number because JSON
        // numbers may parse as Integer or Long.
        assertEquals(ended, ((Number) get(screen + "&status=0", manager.token).list().get(0).get("id")).longValue());
        assertEquals(running, ((Number) get(screen + "&status=1", manager.token).list().get(0).get("id")).longValue());
        assertEquals(upcoming, ((Number) get(screen + "&status=2", manager.token).list().get(0).get("id")).longValue());
        // 混合列表: 每页带上前一页返回的 offSet 与 offSet1; 每页满 size 条,最后一页除外
        for (int size : new int[] {2, 5}) {
            List<Object> names = new ArrayList<>();
            Map<String, Object> page = new HashMap<>();
            // The loop runs while p*size stays below 6, so size 2 gives three pages of 2 and size
            // 5 gives a page of 5 then a page of 1.
            for (int p = 0; p * size < 6; p++) {
                // Leaving out status asks for the mixed list; requireNonNullElse sends 0 when the
                // previous page map has no offsets.
                page = get(screen.replace("offSet=0&offSet1=0", "size=" + size + "&page=" + p + "&offSet=" + requireNonNullElse(page.get("offSet"), 0)
                        + "&offSet1=" + requireNonNullElse(page.get("offSet1"), 0)), manager.token).map();
                assertEquals(Math.min(size, 6 - p * size), ((List<?>) page.get("list")).size());
                ((List<?>) page.get("list")).forEach(activity -> names.add(((Map<?, ?>) activity).get("name")));
            }
            assertEquals(6, page.get("total"));
            // Running activities come first, then the ended one, then the upcoming ones, in the
            // same order for both page sizes.
            assertEquals(List.of("进行中", "进行中2", "已结束", "未开始", "未开始2", "未开始3"), names);
        }
        // A mechanism id 1000 past the manager's own yields 50001.
        assertEquals(50001, get("/activity/queryByActivityId?id=" + (manager.meId + 1000) + "&offSet=0&offSet1=0", manager.token).code());

        // The public running-activity query is called with no token and returns both running
        // activities.
        assertEquals(2, ((List<?>) get("/activity/queryActivityIng/" + manager.meId + "/5", null).data()).size());
        Map<String, Object> details = get("/activity/queryActivityUserDetails/" + running, null).map();
        assertNotNull(details.get("me_name"));
        assertEquals("进行中", get("/activity/queryActivityMeDetails/" + running, manager.token).map().get("name"));
        // A running activity's QR path lies under group1/, while asking for an upcoming one gives
        // 50003.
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
        // joiner signs up for both activities and joiner2 only for the running one, so the running
        // one has two sign-ups, both still counted in status0.
        assertEquals(200, post("/activity/signActivity?id=" + running, null, user).code());
        assertEquals(200, post("/activity/signActivity?id=" + ended, null, user).code());
        post("/activity/signActivity?id=" + running, null, login("joiner2"));
        Map<?, ?> mail = (Map<?, ?>) get("/activity/queryActivityMail/" + running, manager.token).map().get("list");
        assertEquals(2, ((List<?>) mail.get("activityUsers")).size());
        assertEquals(2, mail.get("status0"));

        // Check-in goes through SignActivity with ac_id and me_id; a mechanism other than the
        // owner gives 10004, and the right one stamps the sign column.
        assertEquals(10004, post("/activity/SignActivity?ac_id=" + running + "&me_id=" + (manager.meId + 1000), null, user).code());
        assertEquals(200, post("/activity/SignActivity?ac_id=" + running + "&me_id=" + manager.meId, null, user).code());
        assertNotNull(jdbc.queryForObject("SELECT sign FROM activity_user WHERE ac_id = ? AND us_id = ?", Date.class, running, userId));
        // upUserVolunteerTime is called with the user id and no token.
        assertEquals(200, put("/upUserVolunteerTime", Map.of("id", userId), null).code());

        // queryMyActivity/0 lists current activities and /1 lists history, headed here by the
        // running and the ended activity the user signed up for.
        List<?> mine = (List<?>) get("/user/queryMyActivity/0/0", user).map().get("list");
        assertEquals("签到活动", ((Map<?, ?>) mine.get(0)).get("name"));
        List<?> history = (List<?>) get("/user/queryMyActivity/1/0", user).map().get("list");
        assertEquals("历史活动", ((Map<?, ?>) history.get(0)).get("name"));
        // The public per-user lists, looked up by user id, show one activity each.
        assertEquals(1, ((List<?>) get("/mechanismFei/queryUserActivity/" + userId + "/0", null).map().get("list")).size());
        assertEquals(1, ((List<?>) get("/mechanismFei/queryUserActivityHistory/" + userId + "/0", null).map().get("list")).size());
    }

    /** Pages through a user's list, each page passing on the offSet the page before returned, and answers the ids. */
    private List<Object> userPages(String list, Number userId) {
        List<Object> ids = new ArrayList<>();
        Object offSet = 0;
        // Two pages of ten cover up to 20 ids; a page without a list adds nothing, and a missing
        // offSet sends 0 again.
        for (int p = 0; p < 2; p++) {
            Map<String, Object> page = get("/mechanismFei/" + list + "/" + userId + "/" + offSet + "?size=10&page=" + p, null).map();
            ((List<?>) requireNonNullElse(page.get("list"), List.of())).forEach(activity -> ids.add(((Map<?, ?>) activity).get("acId")));
            offSet = requireNonNullElse(page.get("offSet"), 0);
        }
        return ids;
    }

    @Test
    void userListsPageOnInTheSecondQuery() {
        Manager manager = manager("pageMe");
        String user = login("pager");
        Number userId = userId(user);
        // The running activity starts both lists, so current and history each end up with 11 ids.
        List<Long> current = new ArrayList<>(List.of(create(manager, "进行中", -1, 2)));
        List<Long> history = new ArrayList<>(current);
        for (int i = 0; i < 10; i++) {
            // Upcoming i starts 3+i hours from now, and ended i started 30-i hours ago and ended
            // 20 hours ago.
            current.add(create(manager, "未开始" + i, 3 + i, 30));
            history.add(create(manager, "已结束" + i, -30 + i, -20));
        }
        current.forEach(id -> post("/activity/signActivity?id=" + id, null, user));
        // The user signs up for all 11 current activities and the 10 ended ones, skipping
        // history's first id, which is the running one already signed up for.
        history.subList(1, 11).forEach(id -> post("/activity/signActivity?id=" + id, null, user));
        // Checks the user in to the running activity.
        post("/activity/SignActivity?ac_id=" + current.get(0) + "&me_id=" + manager.meId, null, user);
        // 进行中 1 条 + 未开始 9 条满一页, 第二页从未开始的第 10 条继续
        assertEquals(11, new java.util.HashSet<>(userPages("queryUserActivity", userId)).size());
        // Moving the running activity into the past makes it the eleventh history entry, which
        // history paging must then also reach across two pages of ten.
        put("/activity/updateActivity", Map.of("id", current.get(0), "name", "进行中", "address", "西湖", "goTime", at(-5 * HOUR), "endTime", at(-4 * HOUR)), manager.token);
        assertEquals(11, new java.util.HashSet<>(userPages("queryUserActivityHistory", userId)).size());
    }
}
