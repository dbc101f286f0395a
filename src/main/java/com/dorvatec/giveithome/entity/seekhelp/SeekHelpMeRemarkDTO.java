/*
 * Request for setting a mechanism's remark on a help request; both the id and a non-blank remark
 * are required.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 机构备注
 */
@Data
public class SeekHelpMeRemarkDTO {
    @NotNull(message = "求助id不能为空")
    private Long id;
    @NotBlank(message = "备注不能为空")
    private String meRemark;
}
