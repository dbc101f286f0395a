/*
 * Filter for adoption lists by species, breed, sex, region and organization id.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 送养筛选条件
 */
@Data
public class PlaceScreen {
    private String type;
    private String varieties;
    private String sex;
    private String province;
    private String city;
    private String county;
    /**
     * 机构id
     */
    private Long meId;
}
