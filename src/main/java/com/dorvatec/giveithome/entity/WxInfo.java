/*
 * Session reply of the login exchange, with the snake_case names matching its keys; errcode and
 * errmsg carry failures.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 微信会话信息
 */
@Data
public class WxInfo {
    private String openid;
    private String session_key;
    private String unionid;
    private Integer errcode;
    private String errmsg;
}
