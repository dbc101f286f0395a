/*
 * Links an activity (acId) to a user (usId), with the review status, sign-in time, activity name
 * and organization avatar shown in lists.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 用户活动关系
 */
@Data
public class ActiveRelationship {
    private Long acId;
    private Long usId;
    /**
     * 0待处理 1已通过
     */
    private Integer status;
    /**
     * 签到时间
     */
    private Date sign;
    /**
     * 活动名称
     */
    private String name;
    /**
     * 机构头像
     */
    private String mechanism_img;
}
