/*
 * Runs with auth.devLogin set to false and checks that the development log-in endpoint answers
 * 10001, sets no cookie and writes no user row.
 */
package com.dorvatec.giveithome;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** With its setting at the default, the development log-in logs nobody in. */
@TestPropertySource(properties = "auth.devLogin=false")
class DevLoginOffTest extends ApiTestSupport {

    @Test
    void devTestGetAuthIsRefused() {
        // A unique openId means a zero row count shows that nothing was written for this call.
        String openId = unique("dev");
        Resp resp = post("/auth/devTestGetAuth", Map.of("openId", openId, "name", "a", "image", "i"), null);
        assertEquals(10001, resp.code());
        assertNull(resp.headers.getFirst("Set-Cookie"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM `user` WHERE open_id = ?", Integer.class, openId));
    }
}
