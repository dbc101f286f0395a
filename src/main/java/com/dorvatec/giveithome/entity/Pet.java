/*
 * Holds the shared pet record behind lost-pet, finder and adoption posts; subordinate tells which
 * kind (1 to 5) owns it.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.BeanUtils;

/**
 * 宠物
 */
@Data
@NoArgsConstructor
public class Pet {
    /**
     * usId and meId name the posting user or organization, whichever published the pet.
     */
    private Long id;
    private Long usId;
    private Long meId;
    private String name;
    private String age;
    private String sex;
    /**
     * 种类 猫/狗
     */
    private String type;
    /**
     * 品种id
     */
    private String varieties;
    private String describe;
    private String sterilization;
    private String vaccine;
    /**
     * 1寻宠 2寻主 3收容 4待领养 5已领养
     */
    private Integer subordinate;
    private Date createTime;

    /**
     * BeanUtils copies matching properties by name, shallowly, so the copy shares the same
     * createTime Date object as the source.
     */
    public Pet(Pet pet) {
        BeanUtils.copyProperties(pet, this);
    }
}
