/*
 * Pairs a user id with the new role to assign.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 用户身份修改
 */
@Data
public class RoleUser {
    private Long id;
    private Integer role;
}
