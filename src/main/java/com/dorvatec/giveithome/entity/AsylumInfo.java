/*
 * Holds one shelter list row, with the pet's subordinate category and an image path.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 收容列表
 */
@Data
public class AsylumInfo {
    private Long id;
    private String name;
    private String age;
    private String sex;
    private String type;
    private String varieties;
    private Integer subordinate;
    private Date createTime;
    private String path;
}
