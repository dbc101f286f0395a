/*
 * Plain lombok data holder for one entry of the pet-search list: the pet's description, its
 * location split into province, city, county and address, and a status and creation time.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 寻宠列表
 */
@Data
public class SearchPetList {
    private Long id;
    private Long imgId;
    private String path;
    private String name;
    private String age;
    private String sex;
    private String type;
    private String varieties;
    private String province;
    private String city;
    private String county;
    private String address;
    private Integer status;
    private Date createTime;
}
