/*
 * Internal user update, addressed by id or openId, that can also set volunteer hours.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 内部修改用户信息
 */
@Data
public class PutUserFei {
    private Long id;
    private String openId;
    private String name;
    private String phone;
    private String picture;
    /**
     * 志愿时长(小时)
     */
    private Double volunteerTime;
}
