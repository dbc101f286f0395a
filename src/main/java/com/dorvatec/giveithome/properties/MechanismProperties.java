/*
 * Shared static settings; only MECHANISM_BY_SCREEN is final, so the other three can be reassigned
 * while running.
 */
package com.dorvatec.giveithome.properties;

public class MechanismProperties {
    public static final String MECHANISM_BY_SCREEN = "MECHANISM_BY_SCREEN:";
    public static Integer MECHANISM_REDIS_LIST = 1;

    public static String RQUrl = "D:\\Es\\";

    public static Integer MANAGEMENT_DESK_SIZE=10;
}
