/*
 * Integer role codes from 1 to 4, each distinct, so a role is identified by its code value.
 */
package com.dorvatec.giveithome.properties;

public class UserProperties {

    /**
     * 普通用户
     */
    public static final Integer ROLE_USER=1;
    /**
     * 预备机构
     */
    public static final Integer ROLE_YB_MECHANISM=2;
    /**
     * 机构用户
     */
    public static final Integer ROLE_MECHANISM=3;
    public static final Integer ROLE_DORVATEC=4;

}
