/*
 * Holds the short form of an activity: id, name and owning organization id.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 活动简单信息
 */
@Data
public class ActivityByUser {
    private Long id;
    private String name;
    private Long mechanismId;
}
