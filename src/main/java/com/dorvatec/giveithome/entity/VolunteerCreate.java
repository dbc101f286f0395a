package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.util.Date;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 志愿者申请表单info
 */
@Data
public class VolunteerCreate {
    /**
     * 机构id
     */
    @NotNull(message = "机构id不能为空")
    private Long me_id;
    
    /**
     * 用户id
     */
    @JsonIgnore
    private Long us_id;
    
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
     * 机构头像
     */
    @JsonIgnore
    private String mePicture;
    
    /**
     * 用户性别
     */
    @NotEmpty(message = "用户性别不能为空")
    private String sex;
    
    /**
     * 专业特长
     */
    private String specialitys;
    
    /**
     * 理由
     */
    @Size(max = 200)
    private String reasons;
	
	/**
	 * 申请时间
	 */
	@JsonIgnore
	private Date createTime;
}
