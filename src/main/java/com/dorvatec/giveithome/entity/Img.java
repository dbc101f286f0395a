/*
 * Holds one stored image; keyId groups the images of one upload set, with optional links to a user
 * and a shelter record.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 图片
 */
@Data
public class Img implements Serializable {
    private Long id;
    /**
     * 图片组id
     */
    private Long keyId;
    private String path;
    private Long usId;
    private Long asylumId;
}
