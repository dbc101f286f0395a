/*
 * Create request for a help request, where bean validation requires meId, imgId, title and content
 * while phone is optional.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 创建求助单
 */
@Data
public class SeekHelpDTO {
    /**
     * Hidden from JSON, so the request body cannot set usId.
     */
    @JsonIgnore
    private Long usId;
    @NotNull(message = "机构id不能为空")
    private Long meId;
    @NotNull(message = "图片不能为空")
    private Long imgId;
    @NotBlank(message = "标题不能为空")
    private String title;
    @NotBlank(message = "内容不能为空")
    private String content;
    private String phone;
}
