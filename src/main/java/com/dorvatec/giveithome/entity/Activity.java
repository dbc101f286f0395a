/*
 * Holds one volunteer activity as stored, owned by the organization in mechanismId. Start and end
 * times serialize as yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * 志愿活动
 */
@Data
public class Activity {
    private Long id;
    private Long mechanismId;
    private String name;
    private String picture;
    private String content;
    private String address;
    /**
     * 人数
     */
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
    private Date createTime;
}
