/*
 * Pairs a help request id with a new status value; neither field is validated.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import lombok.Data;

/**
 * 求助状态
 */
@Data
public class SeekHelpStatusDTO {
    private Long id;
    private Integer status;
}
