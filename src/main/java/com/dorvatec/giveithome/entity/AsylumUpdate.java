/*
 * Request body for editing a shelter record: the creation fields of AsylumCreate plus a required
 * record id.
 */
package com.dorvatec.giveithome.entity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改收容记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AsylumUpdate extends AsylumCreate {
    @NotNull(message = "收容id不能为空")
    private Long id;
}
