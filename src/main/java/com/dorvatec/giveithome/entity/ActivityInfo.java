/*
 * Request body for creating an activity. Bean Validation rejects a blank name or address and a
 * null start or end time. tempId and mechanismId are @JsonIgnore, so JSON can neither set nor show
 * them and code must assign them.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 创建活动
 */
@Data
public class ActivityInfo {
    /**
     * 新建活动id
     */
    @JsonIgnore
    private Long tempId;
    /**
     * Left out of JSON so the owning organization comes from the server side, not from the
     * request.
     */
    @JsonIgnore
    private Long mechanismId;
    @NotBlank(message = "活动名称不能为空")
    private String name;
    private String picture;
    private String content;
    @NotBlank(message = "活动地点不能为空")
    private String address;
    private Integer number;
    /**
     * Times must be sent as yyyy-MM-dd HH:mm:ss and are read as GMT+8.
     */
    @NotNull(message = "开始时间不能为空")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date goTime;
    @NotNull(message = "结束时间不能为空")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
}
