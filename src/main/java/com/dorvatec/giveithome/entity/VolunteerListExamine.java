/*
 * One row of the volunteer review list, where speciality is kept as a single string.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 志愿者审核列表
 */
@Data
public class VolunteerListExamine {
    private Long id;
    private String usName;
    private String usPicture;
    private String sex;
    private String speciality;
    private Integer status;
    private Date createTime;
}
