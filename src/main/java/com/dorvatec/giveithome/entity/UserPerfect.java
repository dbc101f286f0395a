/*
 * Request body for completing a profile, where bean validation rejects a blank wechat or sex.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 完善用户基本信息
 */
@Data
public class UserPerfect {
    /**
     * JsonIgnore keeps id out of JSON in both directions, so a request body cannot supply it.
     */
    @JsonIgnore
    private Long id;
    @NotBlank(message = "微信号不能为空")
    private String wechat;
    @NotBlank(message = "性别不能为空")
    private String sex;
}
