/*
 * Constants for record type codes 1 to 5, place status codes 0 to 2, and two place kinds with
 * codes 1 and 2.
 */
package com.dorvatec.giveithome.properties;

/**
 * The groups reuse values, e.g. TYPE_SEARCH_PET and PLACE_PEOPLE are both 1, so a code only has
 * meaning within its own group.
 */
public class PetProperties {
    /**
     * 寻宠一般
     */
    public static final Integer TYPE_SEARCH_PET=1;
    /**
     * 寻人一般
     */
    public static final Integer TYPE_SEARCH_PEOPLE=2;
    /**
     * 宠物送养
     */
    public static final int TYPE_ASYLUM=3;
    /**
     * 未送养
     */
    public static final Integer TYPE_PLACE_OUT_ADOPT=4;
    /**
     * 成功送养
     */
    public static final Integer TYPE_ADOPT=5;

    /***
     * 经行中
     */
    public static final Integer PLACE_STATUS_1=0;
    /***
     *已成功
     */
    public static final Integer PLACE_STATUS_2=1;
    /***
     *失败
     */
    public static final Integer PLACE_STATUS_3=2;

    /**
     * 找失主
     */
    public static final Integer PLACE_PEOPLE=1;

    /**
     * 认养
     */
    public static final Integer ADOPT_PEOPLE=2;
}
