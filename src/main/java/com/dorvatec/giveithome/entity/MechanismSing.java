/*
 * Request body for registering or editing an organization. Validation requires a name, an avatar
 * and a phone number. id and userId are @JsonIgnore, so they must be set from the session in code.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 机构注册/修改
 */
@Data
public class MechanismSing {
    /**
     * Not readable from JSON, so a request cannot target another organization's id.
     */
    @JsonIgnore
    private Long id;
    @JsonIgnore
    private Long userId;
    @NotBlank(message = "机构名称不能为空")
    private String name;
    @NotBlank(message = "机构头像不能为空")
    private String picture;
    @NotBlank(message = "联系电话不能为空")
    private String phone;
    private String wechat;
    private String province;
    private String city;
    private String county;
    private String address;
    private String meClass;
    private String introduce;
}
