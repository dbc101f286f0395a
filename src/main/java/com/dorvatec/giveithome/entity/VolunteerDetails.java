/*
 * Volunteer detail view. The specialities are already split into a list of strings, and the view
 * adds the number of activities joined.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 志愿者详情
 */
@Data
public class VolunteerDetails {
    private Long id;
    private String usName;
    private String wechat;
    private String phone;
    private String usPicture;
    private String sex;
    private List<String> specialitys;
    private String reasons;
    private Date createTime;
    /**
     * 参加活动次数
     */
    private Integer activityNumber;
}
