/*
 * Holds one organization list row plus placeNum, a count of its adoption posts.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构列表
 */
@Data
public class MechanismByScreen {
    private Long id;
    private String name;
    private String picture;
    private String province;
    private String city;
    private String county;
    private String address;
    private String meClass;
    private String introduce;
    private Integer placeNum;
}
