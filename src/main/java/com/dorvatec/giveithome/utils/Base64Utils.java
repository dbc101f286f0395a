/*
 * Converts strings or byte arrays to standard Base64 text and back with one shared JDK encoder and
 * decoder, turning strings into UTF-8 bytes before encoding.
 */
package com.dorvatec.giveithome.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64加密解密工具类
 * 依赖jdk1.8以上
 **/
public class Base64Utils {

    static final Base64.Decoder decoder = Base64.getDecoder();
    static final Base64.Encoder encoder = Base64.getEncoder();

    public static String encodeToString(String content){
        return encodeToString(content.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeToString(byte[] bytes){
        return encoder.encodeToString(bytes);
    }

    /**
     * Decoded bytes are read as UTF-8, the charset encodeToString(String) encodes with.
     */
    public static String decode(String encode){
        try {
            return new String(decoder.decode(encode),"UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Reached only when the charset name is rejected. Malformed Base64 is not caught here: it
        // throws IllegalArgumentException from the decoder.
        return null;
    }
}
