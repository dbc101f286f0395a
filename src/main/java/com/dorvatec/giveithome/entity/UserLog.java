/*
 * Records one request by a user: the user id, the URL requested and when.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 用户操作日志
 */
@Data
public class UserLog {
    private Long id;
    private Long usId;
    private String url;
    private Date createTime;
}
