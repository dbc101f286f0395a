/*
 * Data holder for a user row: identity fields (id, openId, uuid), contact and profile details, a
 * numeric role and the volunteer start time.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 用户表
 */
@Data
public class User {
    private Long id;
    private String openId;
    private String uuid;
    private String name;
    private String phone;
    private String picture;
    private String wechat;
    private String sex;
    private Integer role;
    /**
     * 志愿者起始时间
     */
    private Date volunteerTime;
}
