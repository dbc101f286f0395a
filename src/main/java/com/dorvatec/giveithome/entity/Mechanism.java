/*
 * Holds an organization as stored, with its creator, contacts, region, category, introduction and
 * review state, where power 0 means pending and 1 means approved.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构
 */
@Data
public class Mechanism implements Serializable {
    /**
     * Serializable, so the default JDK value serializer of the Redis template can store it.
     */
    private Long id;
    /**
     * 创建人id
     */
    private Long userId;
    private String name;
    /**
     * 机构头像
     */
    private String picture;
    private String phone;
    private String wechat;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 机构类别
     */
    private String meClass;
    /**
     * 机构简介
     */
    private String introduce;
    /**
     * 0待审核 1已通过
     */
    private Integer power;
}
