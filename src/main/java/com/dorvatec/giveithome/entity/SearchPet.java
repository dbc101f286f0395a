/*
 * Lost-pet post: adds contacts, region, an exhortation note and a status to the Relationship
 * fields, with 0 searching and 1 found.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 寻宠帖子
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchPet extends Relationship {
    private String wechat;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 叮嘱
     */
    private String exhort;
    /**
     * 0寻找中 1已找到
     */
    private Integer status;
}
