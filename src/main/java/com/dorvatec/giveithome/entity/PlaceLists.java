/*
 * Holds one adoption list row with the cover image path.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 送养列表
 */
@Data
public class PlaceLists {
    private Long id;
    private Long meId;
    private String name;
    private String age;
    private String sex;
    private String type;
    private String varieties;
    private String imgPath;
    private Date createTime;
}
