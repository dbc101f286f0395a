/*
 * Tests the migration endpoints: each test clears the old-schema tables, inserts legacy rows with
 * plain SQL, calls one /user/move* endpoint, and then reads the result back through the current
 * query endpoints or the new tables. Users are moved in the shared setup, so the pet, found-pet
 * and lost-pet tests run against already migrated owners whose open id is the generated openId.
 * Categories and image group numbers are made unique per run so that list queries see only the
 * rows seeded here.
 */
package com.dorvatec.giveithome;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Seeds the old *_copy1 tables and moves them through the /user/move* endpoints. */
class MigrationTest extends ApiTestSupport {

    /**
     * Open id of the first legacy user; the second user gets the same value with "b" appended, and
     * pets and images are published under this one.
     */
    private String openId;
    private String category;
    private long group;

    @BeforeEach
    void seedUsers() {
        // Emptying all five legacy tables first means each move sees only the rows this test
        // inserts.
        for (String table : List.of("user_copy1", "pet_copy1", "sreach_people", "search_pet_copy1", "img_copy1")) {
            jdbc.update("DELETE FROM " + table);
        }
        openId = unique("old");
        category = unique("类");
        // Numeric image group kept between 7 and 9 trillion; for example a nanoTime of
        // 123_456_789_012_345 leaves 456_789_012_345 after the modulo and gives 8_456_789_012_345.
        group = 8_000_000_000_000L + System.nanoTime() % 1_000_000_000_000L;
        jdbc.update("INSERT INTO user_copy1 (user_id, user_nick_name, user_phone) VALUES (?, ?, ?), (?, ?, ?)",
                openId, "老用户", "13000000001", openId + "b", "老用户2", "13000000002");
        // Users are moved before any pet rows exist, so the owner row that the pet assertions look
        // up by open_id is already there.
        assertEquals(200, get("/user/moveuser", null).code());
    }

    /**
     * Gives the image the same file_name string the legacy record carries, and a path that embeds
     * recordId, so an assertion can tell which record's image came back.
     */
    private void seedImage(String recordId, long fileName) {
        jdbc.update("INSERT INTO img_copy1 (id, file_name, path, user_id) VALUES (?, ?, ?, ?)",
                recordId, String.valueOf(fileName), "group1/M00/00/00/old-" + recordId + ".jpg", openId);
    }

    @Test
    void moveUserLogsIn() {
        // The legacy nick name is expected in the new name column, looked up by the second user's
        // open id.
        assertEquals("老用户2", jdbc.queryForObject("SELECT name FROM `user` WHERE open_id = ?", String.class, openId + "b"));
        assertEquals(200, get("/user/queryUserData", loginAs(openId + "b", "老用户2")).code());
    }

    @Test
    void movePetAsAdoptionListing() {
        // 同一发布者的两只宠物, 各有自己的图片组
        for (int i = 0; i < 2; i++) {
            String petId = unique("p");
            jdbc.update("INSERT INTO pet_copy1 (pet_id, pet_name, pet_sex, pet_age, file_name, pet_category, pet_varieties, pet_vaccine,"
                    + " pet_sterilization, pet_push_date, pet_about_me, publisher_id, contacts_phone, contacts_wechat)"
                    + " VALUES (?, ?, '公', '3', ?, ?, '橘猫', '是', '否', NOW(), '亲人', ?, '131', 'oldwx')",
                    petId, petId, String.valueOf(group + i), category, openId);
            seedImage(petId, group + i);
        }
        assertEquals(200, get("/user/movepet", null).code());
        List<Map<String, Object>> listed = get("/pets/queryPlaces?type=" + category, null).list();
        // The unique category filters out listings from other tests, leaving exactly the two pets
        // just moved.
        assertEquals(2, listed.size());
        Number owner = jdbc.queryForObject("SELECT id FROM `user` WHERE open_id = ?", Long.class, openId);
        for (Map<String, Object> pet : listed) {
            Map<?, ?> details = (Map<?, ?>) get("/pets/queryPlaceDetails/" + pet.get("id"), null).map().get("placeDetails");
            List<?> img = (List<?>) details.get("img");
            // With groups group and group + 1, each listing must pick up only its own single
            // image.
            assertEquals(1, img.size());
            // Each pet's id was also stored as its pet_name, so the expected path is rebuilt from
            // the listed name.
            assertEquals("group1/M00/00/00/old-" + pet.get("name") + ".jpg", ((Map<?, ?>) img.get(0)).get("path"));
            // publisher_id held the legacy open id; the place row must point at the migrated
            // user's numeric id instead.
            assertEquals(owner.longValue(), jdbc.queryForObject("SELECT us_id FROM place WHERE pet_id = ?", Long.class, pet.get("id")));
        }
    }

    @Test
    void moveFoundAndLostPets() {
        String foundId = unique("f");
        jdbc.update("INSERT INTO sreach_people (pet_id, pet_sex, find_city_area, find_county_area, find_detailed_area, pet_category,"
                + " pet_varieties, pet_message, publisher_phone, publisher_wechat, search_master_state, apple_id, publish_time)"
                + " VALUES (?, '母', '杭州', '西湖', '文三路', ?, '橘猫', '捡到', '132', 'fwx', FALSE, ?, NOW())", foundId, category, openId);
        seedImage(foundId, group);
        assertEquals(200, get("/user/movespeop", null).code());
        Map<String, Object> found = get("/pets/querySearchPeopleList?type=" + category, null).list().get(0);
        assertEquals("杭州", found.get("city"));
        // The legacy text variety is expected back as the string "7".
        assertEquals("7", found.get("varieties"));

        String lostId = unique("l");
        jdbc.update("INSERT INTO search_pet_copy1 (search_pet_id, search_pet_name, search_pet_sex, lose_city_area, lose_county_area,"
                + " lose_detailed_area, search_pet_category, search_pet_varieties, search_pet_age, publisher_phone, publisher_wechat,"
                + " special_advice, search_pet_state, apple_id, publish_time)"
                + " VALUES (?, '走丢', '公', '杭州', '上城', '河坊街', ?, '柯基', '2', '133', 'lwx', '急', 'false', ?, NOW())",
                lostId, category, openId);
        seedImage(lostId, group);
        assertEquals(200, get("/user/movespet", null).code());
        Map<String, Object> lost = get("/pets/querySearchPetList?type=" + category, null).list().get(0);
        assertEquals("走丢", lost.get("name"));
        // Both img_copy1 rows in this test share file_name group, so only the common prefix is
        // asserted.
        assertTrue(((String) lost.get("path")).startsWith("group1/M00/00/00/old-"));
    }
}
