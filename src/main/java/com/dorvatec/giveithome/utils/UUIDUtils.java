/*
 * Builds 8-character ids from a random UUID, with each character drawn from the 62-symbol table.
 */
package com.dorvatec.giveithome.utils;

import java.util.UUID;

/**
 * 短UUID生成工具类
 */
public class UUIDUtils {

    private static final char[] CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * 生成8位短UUID:32位UUID分8组,每组4位十六进制取模62映射为一个字符
     */
    public static String generateShortUuid() {
        StringBuilder shortBuffer = new StringBuilder();
        // Removing the hyphens leaves 32 hex digits, which the loop reads as 8 slices of 4.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        for (int i = 0; i < 8; i++) {
            String str = uuid.substring(i * 4, i * 4 + 4);
            // Each slice is a value from 0 to 65535, and modulo 62 picks a table index; for
            // example 00ff is 255, which gives 7, the letter h.
            int x = Integer.parseInt(str, 16);
            shortBuffer.append(CHARS[x % 62]);
        }
        return shortBuffer.toString();
    }
}
