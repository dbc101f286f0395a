/*
 * Pairs a registered user's simple profile with their sign-in time, which is null if not set.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 活动报名用户
 */
@Data
public class ActivityUsers {
    private UserSimple userSimple;
    /**
     * 签到时间
     */
    private Date sign;
}
