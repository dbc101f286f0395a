/*
 * Starts the application and checks that /utils/queryApi returns its endpoints as strings of a
 * path, a space and a description, that both sampled entries are present and that no /error entry
 * is listed.
 */
package com.dorvatec.giveithome;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppStartTest extends ApiTestSupport {

    @Test
    void queryApiListsEndpointsWithoutError() {
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) get("/utils/queryApi", null).data();
        assertTrue(urls.contains("/auth/getAuth 获取授权"));
        assertTrue(urls.contains("/img/upload 上传文件"));
        assertFalse(urls.stream().anyMatch(u -> u.startsWith("/error ")));
    }
}
