/*
 * One volunteer mechanism a user belongs to: its id, name, picture and the user's status there.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户所属志愿机构
 */
@Data
public class VolunteerUser implements Serializable {
    private Long meId;
    private String meName;
    private String picture;
    private Integer status;
}
