/*
 * Parameters for requesting a mini-program code; the snake_case names are used as the property
 * names.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 获取小程序码参数
 */
@Data
public class WxCodeUnLimit {
    private String access_token;
    private String scene;
    private String page;
    private Integer width;
}
