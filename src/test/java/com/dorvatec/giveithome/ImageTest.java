/*
 * Tests image storage through the upload, delete and query endpoints, checking stored bytes with
 * fetchImage and rows through jdbc. Images belong to groups identified by keyId. An upload without
 * a keyId starts a group whose keyId equals the image's own id, and an upload with one joins that
 * group. Deletes are tested by image id, by path and by whole group, and each is expected to
 * remove the row and the stored file. QR-code images are written to temporary files with RqUtils
 * and handed over by their local path.
 */
package com.dorvatec.giveithome;

import com.dorvatec.giveithome.utils.RqUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImageTest extends ApiTestSupport {

    /**
     * JSON numbers may come back as Integer or Long, so the value is read through Number.
     */
    private long asLong(Object o) {
        return ((Number) o).longValue();
    }

    @Test
    void uploadStoresFileAndRowForUserAndMechanism() {
        String token = login("uploader");
        byte[] bytes = "first image".getBytes();
        Map<String, Object> img = upload(token, bytes, null);
        assertTrue(((String) img.get("path")).startsWith("group1/"));
        // With no keyId given, the new group's keyId equals the image's own id.
        assertEquals(img.get("id"), img.get("keyId"));
        assertArrayEquals(bytes, fetchImage((String) img.get("path")));

        // Passing the first keyId puts the second image into the same group.
        Map<String, Object> second = upload(token, "second image".getBytes(), asLong(img.get("keyId")));
        assertEquals(img.get("keyId"), second.get("keyId"));

        Manager manager = manager("imgMe");
        Map<String, Object> meImg = upload(manager.token, "mechanism image".getBytes(), null);
        // A manager's upload records the mechanism id in the row's asylum_id.
        assertEquals(manager.meId, jdbc.queryForObject("SELECT asylum_id FROM img WHERE id = ?", Long.class, meImg.get("id")));
    }

    @Test
    void uploadOver5MbIsRefused() {
        String token = login("big");
        org.springframework.util.LinkedMultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        // The anonymous subclass supplies a filename because a ByteArrayResource has none, and
        // without one the part is not sent as a file. The 6 MiB array exceeds the 5 MB limit and
        // gets 21002.
        form.add("file", new org.springframework.core.io.ByteArrayResource(new byte[6 * 1024 * 1024]) {
            @Override
            public String getFilename() {
                return "big.jpg";
            }
        });
        assertEquals(21002, post("/img/upload", form, token).code());
    }

    @Test
    void uploadTakesTheExtensionAfterTheLastDot() {
        String token = login("names");
        // "photo" has no dot and "my.photo.png" has two. Only the text after the last dot becomes
        // the extension, so only the second path ends in .png.
        for (String name : new String[] {"photo", "my.photo.png"}) {
            org.springframework.util.LinkedMultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
            form.add("file", new org.springframework.core.io.ByteArrayResource(name.getBytes()) {
                @Override
                public String getFilename() {
                    return name;
                }
            });
            Resp resp = post("/img/upload", form, token);
            // The response body is the assertion message, so a refusal shows its reason.
            assertEquals(200, resp.code(), String.valueOf(resp.body));
            String path = (String) resp.map().get("path");
            assertEquals(name.endsWith(".png"), path.endsWith(".png"));
            assertArrayEquals(name.getBytes(), fetchImage(path));
        }
    }

    @Test
    void deleteRemovesOwnImageOnly() {
        String owner = login("owner");
        Map<String, Object> img = upload(owner, "to delete".getBytes(), null);
        String other = login("other");
        // Another user may not delete the image (21004), and an id with no row gets 10003.
        assertEquals(21004, delete("/img/delete?id=" + img.get("id"), other).code());
        assertEquals(10003, delete("/img/delete?id=999999999", owner).code());
        assertEquals(200, delete("/img/delete?id=" + img.get("id"), owner).code());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM img WHERE id = ?", Integer.class, img.get("id")));
        assertNull(fetchImage((String) img.get("path")));
    }

    @Test
    void queryImagesOfGroups() {
        String token = login("groups");
        long key1 = asLong(upload(token, "a".getBytes(), null).get("keyId"));
        upload(token, "b".getBytes(), key1);
        long key2 = asLong(upload(token, "c".getBytes(), null).get("keyId"));
        assertEquals(2, ((List<?>) get("/imgFei/queryImages/" + key1, null).data()).size());
        // key1 holds two images and key2 holds one, so asking for both keys gives 2 + 1 = 3.
        assertEquals(3, ((List<?>) post("/imgFei/queryByIds?imgIds=" + key1 + "," + key2, null, null).data()).size());
    }

    @Test
    void qrCodesAreUploadedReadAndDeleted() throws Exception {
        String token = login("qr");
        // nanoTime modulo 10^9 gives an id below one billion that differs between runs.
        long acId = System.nanoTime() % 1_000_000_000L;
        File file = File.createTempFile("qrcode", ".jpg");
        // Writes a QR image of the text to the temporary file, which saveRqCode reads by its path.
        RqUtils.encode("活动" + acId, null, file.getPath(), true);
        String path = (String) post("/imgFei/saveRqCode", Map.of("acId", acId, "path", file.getPath()), null).data();
        assertTrue(path.startsWith("group1/"));
        // After saving, the local temporary file has been removed.
        assertFalse(file.exists());
        assertEquals(path, get("/imgFei/queryRqCodeActivity/" + acId, null).map().get("path"));
        assertEquals(path, get("/imgFei/queryRqCode/" + acId, token).map().get("path"));
        // The delete answers 1, after which the lookup returns no id and the stored file is gone.
        assertEquals(1, delete("/imgFei/deleteRq?id=" + acId, token).data());
        assertNull(get("/imgFei/queryRqCodeActivity/" + acId, null).map().get("id"));
        assertNull(fetchImage(path));

        File meFile = File.createTempFile("qrcode", ".jpg");
        RqUtils.encode("机构" + acId, null, meFile.getPath(), true);
        // The same acId value is reused as the mechanism id for the mechanism QR code.
        String mePath = (String) post("/imgFei/saveRqCodeMe", Map.of("meId", acId, "path", meFile.getPath()), null).data();
        assertEquals(mePath, get("/imgFei/queryRqCodeMechanism/" + acId, null).map().get("path"));
    }

    @Test
    void deleteByPathAndByKeyId() {
        String token = login("paths");
        String path = (String) upload(token, "by path".getBytes(), null).get("path");
        // An empty path is refused with 10004.
        assertEquals(10004, delete("/imgFei/delete?path=", token).code());
        // The response of the by-path delete is not checked; the test relies only on the file
        // being gone.
        delete("/imgFei/delete?path=" + path, token);
        assertNull(fetchImage(path));

        Manager manager = manager("keyMe");
        Map<String, Object> img = upload(manager.token, "group".getBytes(), null);
        long keyId = asLong(img.get("keyId"));
        // A me_id that is not the caller's mechanism (meId + 1000) gets 21006.
        assertEquals(21006, delete("/imgFei/deleteKeyId?me_id=" + (manager.meId + 1000) + "&key_id=" + keyId, manager.token).code());
        assertEquals(200, delete("/imgFei/deleteKeyId?me_id=" + manager.meId + "&key_id=" + keyId, manager.token).code());
        // Deleting by key_id removes every row of the group along with its stored file.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM img WHERE key_id = ?", Integer.class, keyId));
        assertNull(fetchImage((String) img.get("path")));
    }
}
