/*
 * Request body sent by the adopter to complete an agreement; petId, name and phone are required.
 * ad_id and role are @JsonIgnore and must be set in code.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 领养协议完成-领养方
 */
@Data
public class AdoptionComplete {
    @NotNull(message = "宠物id不能为空")
    private Long petId;
    /**
     * 领养人id
     */
    @JsonIgnore
    private Long ad_id;
    /**
     * Not read from JSON, so a client cannot choose its own role.
     */
    @JsonIgnore
    private Integer role;
    @NotBlank(message = "姓名不能为空")
    private String name;
    @NotBlank(message = "手机号不能为空")
    private String phone;
    private String address;
}
