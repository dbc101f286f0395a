/*
 * Holds activity detail for display, adding the organization name me_name; the two times serialize
 * as yyyy-MM-dd HH:mm:ss in GMT+8, and picture carries the organization avatar when a user views
 * the details.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * 活动详情
 */
@Data
public class ActivityDetails {
    private Long id;
    private Long mechanismId;
    private String name;
    private String content;
    private String address;
    private Integer number;
    /**
     * 开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date goTime;
    /**
     * 结束时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
    /**
     * 机构名称
     */
    private String me_name;
    /**
     * 活动图片,用户查看详情时为机构头像
     */
    private String picture;
}
