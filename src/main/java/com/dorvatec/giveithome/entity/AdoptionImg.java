/*
 * Pairs a pet id with an image id; Bean Validation rejects a null for either one, but only when
 * the object is validated.
 */
package com.dorvatec.giveithome.entity;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>
 * 领养申请添加的照片
 * </p>
 *
 */
@Data
public class AdoptionImg {

    @NotNull(message = "宠物id不能为空")
    private Long petId;

    @NotNull(message = "图片id不能为空")
    private Long imgId;

}
