package com.dorvatec.giveithome.entity;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 用户数据修改info
 */
@Data
public class UserDataUpdate {
    /**
     * 用户id
     */
    @NotNull(message = "用户id不能为空")
    private Long id;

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
