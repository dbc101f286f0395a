/*
 * Carries the name, phone and picture a user may change.
 */
package com.dorvatec.giveithome.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改用户信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PutUser {
    private String name;
    private String phone;
    private String picture;
}
