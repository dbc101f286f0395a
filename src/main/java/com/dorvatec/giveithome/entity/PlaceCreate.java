/*
 * Request body for publishing an adoption post. Validation requires a name and an image id. The
 * owner ids, subordinate, contacts and createTime are @JsonIgnore, so code fills them rather than
 * the client.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 发布送养
 */
@Data
public class PlaceCreate {
    /**
     * 宠物id
     */
    private Long id;
    /**
     * Not accepted from JSON, so the poster's identity cannot be supplied by the request.
     */
    @JsonIgnore
    private Long usId;
    @JsonIgnore
    private Long meId;
    @NotBlank(message = "名称不能为空")
    private String name;
    private String age;
    private String sex;
    private String type;
    private String varieties;
    private String describe;
    private String sterilization;
    private String vaccine;
    /**
     * Set in code to mark the pet's category; a request cannot change it.
     */
    @JsonIgnore
    private Integer subordinate;
    /**
     * Null fails validation, so a post cannot be created without an image group.
     */
    @NotNull(message = "图片不能为空")
    private Long imgId;
    /**
     * Contact details are ignored in the request body and must be copied in from the poster's own
     * data.
     */
    @JsonIgnore
    private String wechat;
    @JsonIgnore
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * 领养条件
     */
    private String condition;
    @JsonIgnore
    private Date createTime;
}
