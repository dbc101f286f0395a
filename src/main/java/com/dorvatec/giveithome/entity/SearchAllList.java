/*
 * One search result row, holding an id, an image id and path, varieties and a subordinate code.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

@Data
public class SearchAllList {
    private Long id;
    private Long imgId;
    private String varieties;
    private String path;
    private Integer subordinate;//遗弃/救助/志愿活动
}
