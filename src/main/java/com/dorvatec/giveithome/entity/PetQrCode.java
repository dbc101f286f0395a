/*
 * Pairs a pet id with the path of its generated mini-program code.
 */
package com.dorvatec.giveithome.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 宠物小程序码
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PetQrCode {
    private Long petId;
    private String path;
}
