/*
 * Holds one activity list row; it is Serializable so it can go through JDK serialization, such as
 * the default value serializer of the Redis template bean.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 活动列表
 */
@Data
public class ActivityStatus implements Serializable {
    /**
     * Carries no content field, unlike Activity, so list rows stay lighter than details.
     */
    private Long id;
    private Long mechanismId;
    private String name;
    private String picture;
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
}
