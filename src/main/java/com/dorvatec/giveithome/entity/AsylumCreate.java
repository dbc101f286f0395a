/*
 * Request body for creating an asylum record, with Bean Validation rules and three fields that
 * Jackson hides from JSON.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class AsylumCreate {

    /**
     * Jackson skips this field in both directions, so a request cannot supply it and it stays null
     * until code sets it.
     */
    @JsonIgnore
    private Long meId;

    @NotBlank(message = "姓名不能为空")
    private String name;

    @NotNull(message = "品种不能为空")
    private Integer varieties;

    @NotNull(message = "年龄不能为空")
    private String age;

    private String sex;

    @JsonIgnore
    private Integer subordinate;

    private String type;

    private String describe;

    @NotBlank(message = "是否绝育不能为空")
    private String sterilization;

    @NotBlank(message = "是否疫苗不能为空")
    private String vaccine;

    private Integer status;

    private Long imgId;

    private String rescuerPhone;

    private String rescuerWechat;

    private String rescuerImg;

    @JsonIgnore
    private Date createTime;

}
