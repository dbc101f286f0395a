/*
 * Request body sent by the giver to create an agreement. petId, name and phone are required, the
 * image id is optional, and adoption and role are set in code because they are @JsonIgnore.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 领养协议创建-送养方
 */
@Data
public class AdoptionCreate {
    @NotNull(message = "宠物id不能为空")
    private Long petId;
    /**
     * 协议图片
     */
    private Long imgId;
    /**
     * Set only in code, never from the request.
     */
    @JsonIgnore
    private Adoption adoption;
    @JsonIgnore
    private Integer role;
    @NotBlank(message = "姓名不能为空")
    private String name;
    @NotBlank(message = "手机号不能为空")
    private String phone;
    private String address;
}
