/*
 * Holds one party's details in an adoption agreement for a pet; role 1 is the giver and 2 the
 * adopter.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

/**
 * 领养协议
 */
@Data
public class AdoptionAgreement {
    /**
     * Each row holds one party, so a complete agreement for a pet has a row for each role.
     */
    private Long id;
    private Long petId;
    private Long usId;
    /**
     * 1送养方 2领养方
     */
    private Integer role;
    private String name;
    private String phone;
    private String address;
    private Date createTime;
}
