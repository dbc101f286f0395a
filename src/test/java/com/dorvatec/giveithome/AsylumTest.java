/*
 * Tests a mechanism's rescued-pet records through the HTTP API: creation, update, details,
 * listings, status changes, adoption and deletion. Each test gets a fresh manager from the
 * inherited helpers and creates records through create, which uploads one image per record. It
 * checks both the response codes and the database rows, which it reads directly through jdbc. The
 * status tests keep their calls in a fixed order because each asserted code depends on the status
 * the previous call left behind.
 */
package com.dorvatec.giveithome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AsylumTest extends ApiTestSupport {

    /**
     * Uploads the name's bytes as an image and builds a complete create body pointing at that
     * image group. The Map.of result is copied into a HashMap because Map.of is immutable and
     * callers add an id to the body.
     */
    private Map<String, Object> body(Manager manager, String name) {
        Object imgId = upload(manager.token, name.getBytes(), null).get("keyId");
        return new HashMap<>(Map.of("name", name, "varieties", 101, "age", "1", "sex", "母", "type", "狗",
                "sterilization", "否", "vaccine", "是", "imgId", imgId, "rescuerPhone", "135", "rescuerWechat", "rw"));
    }

    /**
     * Returns the new record's id by taking the highest pet_id for the manager's mechanism. This
     * assumes pet ids grow and that no other record for that mechanism is created in between.
     */
    private long create(Manager manager, String name) {
        assertEquals(200, post("/asylum/createAsylum", body(manager, name), manager.token).code());
        return jdbc.queryForObject("SELECT MAX(pet_id) FROM asylum WHERE me_id = ?", Long.class, manager.meId);
    }

    /**
     * Reads the mechanism's asylum_number counter, which the tests expect create to raise by one
     * and delete to lower by one.
     */
    private int asylums(long meId) {
        return jdbc.queryForObject("SELECT asylum_number FROM mechanism_data WHERE id = ?", Integer.class, meId);
    }

    @Test
    void createUpdateAndDetails() {
        Manager manager = manager("asyMe");
        long id = create(manager, "小黑");
        // One create moves the counter from 0 to 1.
        assertEquals(1, asylums(manager.meId));
        // A logged-in user who has no mechanism is refused with code 40002.
        assertEquals(40002, post("/asylum/createAsylum", body(manager, "x"), login("plain")).code());
        // A body with only a name is rejected at the HTTP level, so the status is checked rather
        // than the body code.
        assertEquals(400, post("/asylum/createAsylum", Map.of("name", "x"), manager.token).status);

        Map<String, Object> update = body(manager, "小黑2");
        update.put("id", id);
        assertEquals(200, put("/asylum/updateAsylum", update, manager.token).code());
        // Reusing the body with an id that has no row gets 10004.
        update.put("id", 999999999);
        assertEquals(10004, put("/asylum/updateAsylum", update, manager.token).code());

        Map<String, Object> details = get("/asylum/queryByAsylumDetails/" + id, manager.token).map();
        assertEquals("小黑2", details.get("name"));
        // A new record reads back with status 1, and imgs holds the single image uploaded for it.
        assertEquals(1, details.get("status"));
        assertEquals(1, ((List<?>) details.get("imgs")).size());
        // The image lookup by record id works without a token.
        assertEquals(1, ((List<?>) post("/imgFei/queryAsylumImages?ids=" + id, null, null).data()).size());
    }

    @Test
    void listsOfTheMechanism() {
        Manager manager = manager("asyList");
        create(manager, "a1");
        create(manager, "a2");
        // With two records and size 1, total is 2 and totalPages is 2 / 1 = 2.
        Map<String, Object> page = get("/mechanism/queryByAsylumOnId?page=0&size=1", manager.token).map();
        assertEquals(2, page.get("total"));
        assertEquals(2, page.get("totalPages"));
        assertTrue(((String) ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("path")).startsWith("group1/"));
        // Both records were created with sex 母, so the filter keeps both.
        Map<String, Object> fei = post("/petFei/queryByAsylumById?page=0&size=10", Map.of("id", manager.meId, "sex", "母"), null).map();
        assertEquals(2, ((List<?>) fei.get("list")).size());
        // Both records have type 狗, so filtering by 猫 finds none and answers 10003.
        assertEquals(10003, get("/mechanism/queryByAsylumOnId?type=猫", manager.token).code());
    }

    @Test
    void statusUpForAdoptionAndBack() {
        Manager manager = manager("asyStatus");
        long id = create(manager, "待领养");
        String url = "/asylum/updateAsylumStatus";
        // A new record is already at status 1, so asking for 1 is refused with 40004, just as
        // repeating status 2 below gets 40006.
        assertEquals(40004, put(url, Map.of("id", id, "status", 1), manager.token).code());
        assertEquals(10004, put(url, Map.of("id", 999999999, "status", 2), manager.token).code());
        assertEquals(200, put(url, Map.of("id", id, "status", 2), manager.token).code());
        assertEquals(40006, put(url, Map.of("id", id, "status", 2), manager.token).code());
        // Moving to status 2 sets the pet row's subordinate to 4 and lists one place for the
        // mechanism.
        assertEquals(4, jdbc.queryForObject("SELECT subordinate FROM pet WHERE id = ?", Integer.class, id));
        assertEquals(1, get("/pets/queryPlaces?meId=" + manager.meId, null).list().size());

        Map<String, Object> agreement = Map.of("petId", id, "name", "机构", "phone", "0571", "address", "杭州");
        assertEquals(200, post("/pets/createAdoption", agreement, manager.token).code());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM adoption WHERE pet_id = ?", Integer.class, id));

        // Going back to 1 still succeeds after an agreement exists, and it deletes the record's
        // place rows.
        assertEquals(200, put(url, Map.of("id", id, "status", 1), manager.token).code());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM place WHERE pet_id = ?", Integer.class, id));
        // From status 0, a direct change to 1 is refused with 40003.
        assertEquals(200, put(url, Map.of("id", id, "status", 0), manager.token).code());
        assertEquals(40003, put(url, Map.of("id", id, "status", 1), manager.token).code());
    }

    @Test
    void deleteOwnRecordOnly() {
        Manager manager = manager("asyDel");
        long id = create(manager, "删除");
        // The image path is read before deleting, since the record row that links to it is
        // removed.
        String path = jdbc.queryForObject("SELECT i.path FROM img i JOIN asylum a ON a.img_id = i.key_id WHERE a.pet_id = ?", String.class, id);
        Manager other = manager("asyOther");
        // A different manager gets 40001, and the record stays for the owner's delete.
        assertEquals(40001, delete("/asylum/deleteAsylum/" + id, other.token).code());
        assertEquals(200, delete("/asylum/deleteAsylum/" + id, manager.token).status);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM pet WHERE id = ?", Integer.class, id));
        assertEquals(0, asylums(manager.meId));
        // fetchImage returns null once the stored file is gone.
        assertNull(fetchImage(path));
    }

    @Test
    void listingsOfOneMechanismKeepItsNameAndTheirPets() {
        Manager manager = manager("asyAdopt");
        long first = create(manager, "领养一");
        long second = create(manager, "领养二");
        String url = "/asylum/updateAsylumStatus";
        // Both records go to status 2 first, so each has a place row that carries the mechanism
        // name.
        put(url, Map.of("id", first, "status", 2), manager.token);
        put(url, Map.of("id", second, "status", 2), manager.token);
        List<?> places = (List<?>) get("/petFei/queryByPlaceUs/" + manager.userId, null).map().get("list");
        assertEquals(2, places.stream().filter(place -> ((Map<?, ?>) place).get("mechanismName") != null).count());

        String adopter = login("adopter");
        // For each pet, the manager creates the agreement and the adopter then completes it with
        // the same body.
        for (long id : new long[] {first, second}) {
            Map<String, Object> agreement = Map.of("petId", id, "name", "王五", "phone", "131", "address", "杭州");
            assertEquals(200, post("/pets/createAdoption", agreement, manager.token).code());
            assertEquals(200, post("/pets/adoptionComplete", agreement, adopter).code());
        }
        List<Map<String, Object>> adopted = get("/user/queryByAdoption", adopter).list();
        assertEquals(2, adopted.stream().filter(row -> row.get("mechanismName") != null).count());
        // 撤回第二条送养后, 第一条仍带着它的宠物
        assertEquals(200, put(url, Map.of("id", second, "status", 1), manager.token).code());
        adopted = get("/user/queryByAdoption", adopter).list();
        // Index 1 of the adopter's list must still be the first pet, so withdrawing one listing
        // may not take another listing's pet.
        assertEquals("领养一", adopted.get(1).get("name"));
    }
}
