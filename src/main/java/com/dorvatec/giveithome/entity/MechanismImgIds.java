/*
 * Holds only an organization id and its avatar.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构头像
 */
@Data
public class MechanismImgIds {
    private Long id;
    private String picture;
}
