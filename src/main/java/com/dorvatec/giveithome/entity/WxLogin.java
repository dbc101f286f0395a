/*
 * Mini-program login input: the login code, the encrypted data and its iv, plus a display name and
 * image.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 小程序登录参数
 */
@Data
public class WxLogin {
    private String code;
    private String iv;
    private String encryptedData;
    private String name;
    private String image;
}
