/*
 * One pet variety, with its type telling which animal it belongs to.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 宠物品种
 */
@Data
public class Varieties implements Serializable {
    private Long id;
    private String name;
    /**
     * 猫/狗
     */
    private String type;
}
