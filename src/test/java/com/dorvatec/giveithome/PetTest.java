/*
 * Exercises the pet endpoints end to end for three post kinds (lost-pet searches, found-pet
 * searches and adoption listings), plus adoption agreements, posters, the cached variety list and
 * per-user history lists. Each test logs in a fresh user, builds request bodies with the local
 * post helper, and reads new record ids straight from the pet table, since only the response code
 * of a create call is checked. A unique city per test keeps list queries limited to that test's
 * own posts. Business outcomes are checked through the response code, and validation failures
 * through the HTTP status (400).
 */
package com.dorvatec.giveithome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PetTest extends ApiTestSupport {

    /**
     * Used only to clear and then check the pet_varieties cache key.
     */
    @Autowired
    private StringRedisTemplate redis;

    /**
     * Builds a mutable create or update body for any of the three post kinds: it uploads the
     * name's bytes as the post image and stores the returned keyId as imgId. The fourteen fields
     * go in through two Map.of calls because Map.of takes at most ten pairs, and the HashMap copy
     * lets tests put and remove fields afterwards.
     */
    private Map<String, Object> post(String token, String name, String city) {
        Object imgId = upload(token, name.getBytes(), null).get("keyId");
        Map<String, Object> body = new HashMap<>(Map.of("name", name, "age", "2", "sex", "公", "type", "猫",
                "varieties", "1", "describe", "橘色", "sterilization", "是", "vaccine", "是", "imgId", imgId));
        body.putAll(Map.of("province", "浙江", "city", city, "county", "西湖", "address", "文三路", "condition", "爱猫"));
        return body;
    }

    /**
     * Newest pet id of the user, used as the id of the post just created; search-pet,
     * search-people and place posts all take their ids from this table. Call it only after the
     * user has posted at least once, since MAX gives null otherwise and unboxing that null to long
     * throws.
     */
    private long lastPet(Number userId) {
        return jdbc.queryForObject("SELECT MAX(id) FROM pet WHERE us_id = ?", Long.class, userId);
    }

    /**
     * Keeps list order, so comparing with List.of(...) checks the sorting as well as the content.
     */
    private List<Object> names(List<?> list) {
        return list.stream().map(item -> ((Map<?, ?>) item).get("name")).collect(Collectors.toList());
    }

    /**
     * The cast needs the counter to be present and to come back as a JSON integer.
     */
    private int counter(String token, String name) {
        return (Integer) get("/user/queryUserData", token).map().get(name);
    }

    @Test
    void searchPetPostLifecycle() {
        String token = login("lost");
        String city = unique("c");
        Map<String, Object> body = post(token, "lostCat", city);
        // exhort is added only for lost-pet posts.
        body.put("exhort", "急");
        assertEquals(200, post("/pets/createSearchPet", body, token).code());
        assertEquals(1, counter(token, "searchPet"));
        long id = lastPet(userId(token));
        body.put("id", id);
        body.put("name", "lostCat2");
        assertEquals(200, put("/pets/updateSearchPet", body, token).code());
        Map<String, Object> details = get("/pets/querySearchPetDetails/" + id, null).map();
        assertEquals("lostCat2", ((Map<?, ?>) details.get("searchPetDetails")).get("name"));
        // The top-level name is the poster's login name, while the nested details carry the pet
        // name.
        assertEquals("lost", details.get("name"));
        assertEquals(1, get("/pets/querySearchPetList?city=" + city, null).list().size());
        assertEquals(200, put("/pets/searchPetSuccess/" + id, null, token).code());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM search_pet WHERE pet_id = ?", Integer.class, id));
        // Once marked successful (status 1), the post drops out of the city's list, which then
        // answers 10003.
        assertEquals(10003, get("/pets/querySearchPetList?city=" + city, null).code());
        assertEquals(200, delete("/pets/deleteSearchPet/" + id, token).code());
        // After deletion the details endpoint answers 10004 instead of 200.
        assertEquals(10004, get("/pets/querySearchPetDetails/" + id, null).code());
    }

    @Test
    void searchPeoplePostLifecycle() {
        String token = login("finder");
        String city = unique("c");
        assertEquals(200, post("/pets/createSearchPeople", post(token, "foundDog", city), token).code());
        assertEquals(1, counter(token, "searchPeople"));
        long id = lastPet(userId(token));
        // A fresh body means a fresh upload, so the update also swaps the image.
        Map<String, Object> body = post(token, "foundDog2", city);
        body.put("id", id);
        assertEquals(200, put("/pets/updateSearchPeople", body, token).code());
        Map<String, Object> details = get("/pets/querySearchPeopleDetails/" + id, null).map();
        Map<?, ?> inner = (Map<?, ?>) details.get("searchPeopleDetails");
        assertEquals("foundDog2", inner.get("name"));
        assertTrue(((String) ((Map<?, ?>) ((List<?>) inner.get("img")).get(0)).get("path")).startsWith("group1/"));
        assertEquals(200, put("/pets/searchPeopleSuccess/" + id, null, token).code());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM search_people WHERE pet_id = ?", Integer.class, id));
        assertEquals(200, delete("/pets/deleteSearchPeople/" + id, token).code());
        // Unlike the status change, deleting removes the search_people row altogether.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM search_people WHERE pet_id = ?", Integer.class, id));
    }

    @Test
    void placeListingLifecycle() {
        String token = login("placer");
        String city = unique("c");
        Map<String, Object> body = post(token, "kitty", city);
        body.remove("name");
        // A missing name is checked through the HTTP status 400, not through the response code.
        assertEquals(400, post("/pets/createPlace", body, token).status);
        body.put("name", "kitty");
        assertEquals(200, post("/pets/createPlace", body, token).code());
        assertEquals(1, counter(token, "placeNumber"));
        long id = lastPet(userId(token));
        body.put("id", id);
        body.put("condition", "只给上海");
        assertEquals(200, put("/pets/updatePlace", body, token).code());
        Map<String, Object> details = get("/pets/queryPlaceDetails/" + id, null).map();
        assertEquals("只给上海", ((Map<?, ?>) details.get("placeDetails")).get("condition"));
        Map<String, Object> listed = get("/pets/queryPlaces?city=" + city + "&page=0&size=5", null).list().get(0);
        assertTrue(((String) listed.get("imgPath")).startsWith("group1/"));
        assertEquals(200, delete("/pets/delPlace/" + id, token).code());
        // A second delete of the same listing is answered with 10004.
        assertEquals(10004, delete("/pets/delPlace/" + id, token).code());
        // The placeNumber counter drops back from 1 to 0 after the delete.
        assertEquals(0, counter(token, "placeNumber"));
        assertEquals(10003, get("/pets/queryPlaces?city=" + city, null).code());
    }

    @Test
    void browseListsWithScreensAndPaging() {
        String token = login("browser");
        String city = unique("c");
        for (int i = 0; i < 3; i++) {
            post("/pets/createSearchPet", post(token, "cat" + i, city), token);
        }
        post("/pets/createSearchPeople", post(token, "dog", city), token);
        // Paging is zero based: three posts with size 2 give totalPages 2, with page 0 holding two
        // posts and page 1 holding the third, hence one list entry.
        Map<String, Object> page = get("/pets/querySearchPetList?city=" + city + "&page=1&size=2", null).map();
        assertEquals(3, page.get("total"));
        assertEquals(2, page.get("totalPages"));
        assertEquals(1, ((List<?>) page.get("list")).size());
        Map<String, Object> all = get("/pets/querySearchAllList?city=" + city, null).map();
        // The combined list counts both kinds: three lost-pet posts plus one found-pet post make
        // 4.
        assertEquals(4, all.get("total"));
        assertTrue(((String) ((Map<?, ?>) ((List<?>) all.get("list")).get(0)).get("path")).startsWith("group1/"));
        assertEquals(1, get("/pets/querySearchPeopleList?city=" + city, null).list().size());
        // The helper always posts type 猫, so filtering by 狗 leaves nothing and yields 10003.
        assertEquals(10003, get("/pets/querySearchPeopleList?city=" + city + "&type=狗", null).code());

        // Place listings created by a manager account are listed under that manager's meId.
        Manager manager = manager("placeMe");
        post("/pets/createPlace", post(manager.token, "meCat", city), manager.token);
        List<?> mine = (List<?>) get("/pets/queryPlaceMe/" + manager.meId + "/5", null).data();
        assertEquals(1, mine.size());
        // An meId with no listings answers 10003.
        assertEquals(10003, get("/pets/queryPlaceMe/" + (manager.meId + 1000) + "/5", null).code());
    }

    @Test
    void adoptionAgreement() {
        String owner = login("giver");
        String city = unique("c");
        post("/pets/createPlace", post(owner, "adoptMe", city), owner);
        long petId = lastPet(userId(owner));
        String adopter = login("taker");
        Map<String, Object> agreement = Map.of("petId", petId, "name", "王五", "phone", "13100000000", "address", "杭州");
        // Completing before the owner has created an agreement is refused with 40008.
        assertEquals(40008, post("/pets/adoptionComplete", agreement, adopter).code());
        Map<String, Object> create = new HashMap<>(agreement);
        create.put("imgId", upload(owner, "contract".getBytes(), null).get("keyId"));
        assertEquals(200, post("/pets/createAdoption", create, owner).code());
        Object newImg = upload(owner, "contract2".getBytes(), null).get("keyId");
        assertEquals(200, put("/pets/updateAdoptionImg", Map.of("petId", petId, "imgId", newImg), owner).code());
        // The owner's own completion attempt gets 40010, the adopter's next call succeeds, and any
        // later user then gets 40009.
        assertEquals(40010, post("/pets/adoptionComplete", agreement, owner).code());
        assertEquals(200, post("/pets/adoptionComplete", agreement, adopter).code());
        assertEquals(40009, post("/pets/adoptionComplete", agreement, login("late")).code());
        // A completed adoption sets the place status to 1 and raises the adopter's adoptionNumber
        // counter to 1.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM place WHERE pet_id = ?", Integer.class, petId));
        assertEquals(1, counter(adopter, "adoptionNumber"));
        Map<String, Object> details = get("/pets/queryPetAgreement/" + petId, adopter).map();
        assertEquals(2, ((List<?>) details.get("agreementList")).size());
        assertNotNull(details.get("imgPath"));
        post("/pets/createPlace", post(owner, "adoptMe2", city), owner);
        // The create map keeps the first contract's imgId and only swaps petId to the second
        // listing.
        create.put("petId", lastPet(userId(owner)));
        assertEquals(200, post("/pets/createAdoption", create, owner).code());
        assertEquals(200, post("/pets/adoptionComplete", create, adopter).code());
        // The adopter's list is newest first, so the second adoption comes before the first.
        assertEquals(List.of("adoptMe2", "adoptMe"), names(get("/user/queryByAdoption", adopter).list()));
    }

    @Test
    void postersUseTheWeChatCodeOnce() {
        String token = login("poster");
        String city = unique("c");
        post("/pets/createSearchPet", post(token, "p1", city), token);
        long lostId = lastPet(userId(token));
        Map<String, Object> poster = post("/pets/querySearchPetPoster", Map.of("scene", String.valueOf(lostId), "page", "pages/index/index"), null).map();
        String path = (String) poster.get("path");
        assertTrue(fetchImage(path).length > 0);
        // Asking again with the same scene and page must return the very same poster path.
        assertEquals(path, post("/pets/querySearchPetPoster", Map.of("scene", String.valueOf(lostId), "page", "pages/index/index"), null).map().get("path"));
        post("/pets/createSearchPeople", post(token, "p2", city), token);
        long foundId = lastPet(userId(token));
        // The page value decides the outcome: unknown/page is answered with 41030, while pages/a/b
        // yields a path for both found-pet and place posters.
        assertEquals(41030, post("/pets/querySearchPeoplePoster", Map.of("scene", String.valueOf(foundId), "page", "unknown/page"), null).code());
        assertNotNull(post("/pets/querySearchPeoplePoster", Map.of("scene", String.valueOf(foundId), "page", "pages/a/b"), null).map().get("path"));
        post("/pets/createPlace", post(token, "p3", city), token);
        long placeId = lastPet(userId(token));
        assertNotNull(post("/pets/queryPlacePoster", Map.of("scene", String.valueOf(placeId), "page", "pages/a/b"), null).map().get("path"));
    }

    @Test
    void varietiesAreCached() {
        // Deleting the key first means the last assertion passes only if this request stored the
        // varieties under pet_varieties.
        redis.delete("pet_varieties");
        Map<String, Object> varieties = get("/pets/getPetVarieties", null).map();
        assertTrue(((List<?>) varieties.get("cat")).size() > 0);
        assertTrue(((List<?>) varieties.get("dog")).size() > 0);
        assertTrue(redis.hasKey("pet_varieties"));
    }

    @Test
    void ownListsByStatus() {
        String token = login("mine");
        String city = unique("c");
        Number id = userId(token);
        // Before the user posts anything, the own lost-pet list answers with the data value
        // DATA_ERROR.
        assertEquals("DATA_ERROR", get("/user/search_pet/0", token).data());
        post("/pets/createSearchPet", post(token, "a", city), token);
        post("/pets/createSearchPeople", post(token, "b1", city), token);
        post("/pets/createSearchPeople", post(token, "b2", city), token);
        post("/pets/createPlace", post(token, "c", city), token);
        assertEquals(1, get("/user/search_pet/0", token).list().size());
        assertEquals(List.of("b2", "b1"), names(get("/user/search_people/0", token).list()));
        assertEquals(1, get("/user/queryByPlace/0", token).list().size());
        // Ids come from one table in creation order a, b1, b2, c, so with c at placeId the
        // found-pet posts are placeId - 1 (b2) and placeId - 2 (b1); this holds only if no other
        // pet row is inserted in between.
        long placeId = lastPet(id);
        put("/pets/searchPeopleSuccess/" + (placeId - 1), null, token);
        put("/pets/searchPeopleSuccess/" + (placeId - 2), null, token);
        // Both found-pet posts now appear under status 1, still newest first.
        assertEquals(List.of("b2", "b1"), names(get("/user/search_people/1", token).list()));
        // The public lost-pet history for this user has no body at all, while the /petFei lists
        // below take the same user id without a token.
        assertNull(get("/petFei/searchPetHistory/" + id, null).body);
        assertEquals(1, ((List<?>) get("/petFei/queryByPlaceUs/" + id, null).map().get("list")).size());
        assertEquals(1, ((List<?>) get("/petFei/searchPet/" + id, null).map().get("list")).size());
        assertEquals(List.of("b2", "b1"), names((List<?>) get("/petFei/searchPeopleHistory/" + id, null).map().get("list")));
    }
}
