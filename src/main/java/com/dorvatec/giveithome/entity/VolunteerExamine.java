/*
 * Serializable pairing of a user's id, name and picture with a volunteer record id and status.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构志愿者
 */
@Data
public class VolunteerExamine implements Serializable {
    private Long id;
    private Long userId;
    private String usName;
    private String usPicture;
    private Integer status;
}
