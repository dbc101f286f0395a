/*
 * Adoption post: adds contact, region, adoption condition and a status to the fields of
 * Relationship, with 0 in progress, 1 succeeded and 2 failed.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 送养帖子
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Place extends Relationship {
    private String wechat;
    private String phone;
    /**
     * 领养条件
     */
    private String condition;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 0进行中 1已成功 2失败
     */
    private Integer status;
}
