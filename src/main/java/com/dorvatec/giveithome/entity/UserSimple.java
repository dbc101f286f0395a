/*
 * Minimal user view holding only id, name and picture.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 用户简单信息
 */
@Data
public class UserSimple {
    private Long id;
    private String name;
    private String picture;
}
