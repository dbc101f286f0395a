/*
 * Carries the openId, name, phone and picture obtained through authorization.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 授权获取的用户信息
 */
@Data
public class UserInfo {
    private String openId;
    private String name;
    private String phone;
    private String picture;
}
