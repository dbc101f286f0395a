/*
 * Found-pet post: adds contacts, region and a status to the Relationship fields, with 0 searching
 * and 1 found.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 寻主帖子
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchPeople extends Relationship {
    private String wechat;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 0寻找中 1已找到
     */
    private Integer status;
}
