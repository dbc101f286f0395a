/*
 * Volunteer application that links a user to a mechanism. It carries the user's name, contacts and
 * picture, the mechanism's picture, the chosen specialities, the reasons and a review status.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 志愿者
 */
@Data
public class Volunteer {
    private Long id;
    private Long meId;
    private Long userId;
    private String usName;
    private String wechat;
    private String phone;
    private String usPicture;
    private String mePicture;
    private String sex;
    /**
     * 专业特长id,逗号分隔
     */
    private String speciality;
    private String reasons;
    /**
     * 0待审核 1已通过
     */
    private Integer status;
    private Date createTime;
}
