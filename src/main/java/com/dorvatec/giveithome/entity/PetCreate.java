/*
 * Holds a shelter pet insert with organization id and category; unlike Pet, varieties is an
 * Integer here.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 收容宠物
 */
@Data
public class PetCreate {
    private Long id;
    private Long meId;
    private String name;
    private Integer varieties;
    private String age;
    private String sex;
    private Integer subordinate;
    private String type;
    private String describe;
    private String sterilization;
    private String vaccine;
    private Date createTime;
}
