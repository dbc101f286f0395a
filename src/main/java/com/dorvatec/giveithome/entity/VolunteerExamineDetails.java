package com.dorvatec.giveithome.entity;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * 志愿机构发起的申请志愿详情
 */
@Data
public class VolunteerExamineDetails {
    /**
     * 志愿申请id
     */
    private Long id;
    
    /**
     * 用户昵称
     */
    @NotEmpty(message = "用户昵称不能为空")
    private String usName;
    
    /**
     * 用户微信号
     */
    @NotEmpty(message = "用户微信号不能为空")
    private String wechat;
    
    /**
     * 用户手机
     */
    @NotEmpty(message = "用户手机不能为空")
    private String phone;
    
    /**
     * 用户头像
     */
    @NotEmpty(message = "用户头像不能为空")
    private String usPicture;

    /**
     * 用户性别
     */
    @NotEmpty(message = "用户性别不能为空")
    private String sex;
    
    /**
     * 专业特长
     */
    private List<String> specialitys;
    
    /**
     * 理由
     */
    private String reasons;
}
