/*
 * Holds a complaint stored with its author's user id, an optional image id, text and creation
 * time.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 投诉
 */
@Data
public class ComplaintDO {
    private Long id;
    private Long usId;
    private Long imgId;
    private String content;
    private Date createTime;
}
