/*
 * Holds a stored code image path linked to an activity and organization.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 二维码
 */
@Data
public class RqCode {
    private Long id;
    private Long acId;
    private Long meId;
    private String path;
}
