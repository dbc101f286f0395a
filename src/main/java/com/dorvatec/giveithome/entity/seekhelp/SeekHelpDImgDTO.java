/*
 * Attaches a donation image group id to a help request id.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import lombok.Data;

/**
 * 捐赠凭证
 */
@Data
public class SeekHelpDImgDTO {
    private Long id;
    private Long donationImgId;
}
