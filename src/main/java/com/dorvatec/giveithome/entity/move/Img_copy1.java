/*
 * Row of the old image table, with string ids and a file name grouping.
 */
package com.dorvatec.giveithome.entity.move;

import lombok.Data;

/**
 * 旧图片表
 */
@Data
public class Img_copy1 {
    private String id;
    private String path;
    /**
     * 图片组
     */
    private String fileName;
}
