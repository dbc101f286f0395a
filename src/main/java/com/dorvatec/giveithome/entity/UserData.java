package com.dorvatec.giveithome.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户数据info
 */
@Data
public class UserData implements Serializable {
    /**
     * 点亮爱心数量
     */
    private Integer loveNumber = 0;

    /**
     * 点亮领养数量
     */
    private Integer adoptionNumber = 0;

    /**
     * 提交地点数量
     */
    private Integer placeNumber = 0;

    /**
     * 搜索让我找家
     */
    private Integer searchPeople = 0;

    /**
     * 搜索个人领养
     */
    private Integer searchPet = 0;
}
