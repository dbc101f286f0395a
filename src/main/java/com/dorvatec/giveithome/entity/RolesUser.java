/*
 * Holds one role's id and display name.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 身份
 */
@Data
public class RolesUser {
    private Integer id;
    private String name;
}
