/*
 * Tests seek-help requests that a user sends to a mechanism identified by meId: setup creates a
 * manager account and a user and files one request, so every test starts with exactly one row for
 * that meId. Tests then cover validation, the paged lists for each side, the details view, and the
 * manager's remark, status, image and delete operations, with a plain user refused the
 * manager-side calls.
 */
package com.dorvatec.giveithome;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SeekHelpTest extends ApiTestSupport {

    private Manager manager;
    private String user;
    private Map<String, Object> help;

    @BeforeEach
    void askForHelp() {
        manager = manager("helpMe");
        user = login("asker");
        Object imgId = upload(user, "help".getBytes(), null).get("keyId");
        // Kept in a field so a test can file a second identical request.
        help = Map.of("meId", manager.meId, "imgId", imgId, "title", "缺粮", "content", "需要猫粮", "phone", "138");
        assertEquals(200, post("/seekhelp/createSeekHelp", help, user).code());
    }

    /**
     * Id of the newest request for this manager's mechanism; only the setup row exists unless a
     * test adds more.
     */
    private long latest() {
        return jdbc.queryForObject("SELECT MAX(id) FROM seek_help WHERE me_id = ?", Long.class, manager.meId);
    }

    @Test
    void createNeedsItsFields() {
        assertEquals(400, post("/seekhelp/createSeekHelp", Map.of("meId", manager.meId, "title", "x"), user).status);
        // The rejected request adds nothing, leaving the single row from setup.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM seek_help WHERE me_id = ?", Integer.class, manager.meId));
    }

    @Test
    void listsByUserAndByMechanism() {
        post("/seekhelp/createSeekHelp", help, user);
        // With two requests and size=1, total stays 2 while the page holds one entry.
        Map<String, Object> mine = get("/seekhelp/querySeekHelpListByUser?size=1", user).map();
        assertEquals(2, mine.get("total"));
        assertEquals(1, ((List<?>) mine.get("list")).size());
        assertEquals(10003, get("/seekhelp/querySeekHelpListByUser", login("nobody")).code());
        assertEquals(2, ((List<?>) get("/seekhelp/querySeekHelpListByMe", manager.token).map().get("list")).size());
        // The asking user gets 40002 from the mechanism-side list, as from the status update in
        // managerAnswersAndDeletes.
        assertEquals(40002, get("/seekhelp/querySeekHelpListByMe", user).code());
    }

    @Test
    void detailsWithImagesUserAndMechanism() {
        Map<String, Object> details = get("/seekhelp/querySeekHelpDetailById/" + latest(), user).map();
        assertTrue(((String) details.get("imgPath")).startsWith("group1/"));
        // userSimple names the asker, whose login name was "asker".
        assertEquals("asker", ((Map<?, ?>) details.get("userSimple")).get("name"));
        assertEquals(manager.meId, ((Number) ((Map<?, ?>) details.get("mechanism")).get("id")).longValue());
    }

    @Test
    void managerAnswersAndDeletes() {
        long id = latest();
        Object donation = upload(manager.token, "donation".getBytes(), null).get("keyId");
        assertEquals(200, put("/seekhelp/updateMeRemarkSeekHelp", Map.of("id", id, "meRemark", "已安排"), manager.token).code());
        assertEquals(200, put("/seekhelp/updateSeekHelpStatus", Map.of("id", id, "status", 2), manager.token).code());
        assertEquals(200, put("/seekhelp/updateSeekHelpDImg", Map.of("id", id, "donationImgId", donation), manager.token).code());
        // A plain user trying a status change gets 40002, and the details below still show status
        // 2.
        assertEquals(40002, put("/seekhelp/updateSeekHelpStatus", Map.of("id", id, "status", 1), user).code());
        Map<String, Object> details = get("/seekhelp/querySeekHelpDetailById/" + id, user).map();
        assertEquals("已安排", details.get("meRemark"));
        assertEquals(2, details.get("status"));
        assertTrue(((String) details.get("donationImgPath")).startsWith("group1/"));
        assertEquals(200, delete("/seekhelp/deleteSeekHelp/" + id, manager.token).status);
        // With its only request deleted, the user's list answers 10003.
        assertEquals(10003, get("/seekhelp/querySeekHelpListByUser", user).code());
    }
}
