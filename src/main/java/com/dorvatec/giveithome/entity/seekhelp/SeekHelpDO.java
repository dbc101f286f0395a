/*
 * Data holder mirroring a help-request row: the requesting user and mechanism ids, the image group
 * ids for the request and for donation proofs, its text fields, a three-value status, the
 * mechanism's remark, and the creation and update times.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import java.util.Date;

import lombok.Data;

/**
 * 求助单
 */
@Data
public class SeekHelpDO {
    private Long id;
    private Long usId;
    private Long meId;
    /**
     * 求助图片组
     */
    private Long imgId;
    /**
     * 捐赠凭证图片组
     */
    private Long donationImgId;
    private String title;
    private String content;
    private String phone;
    /**
     * 0待处理 1处理中 2已完成
     */
    private Integer status;
    /**
     * 机构备注
     */
    private String meRemark;
    private Date createTime;
    private Date updateTime;
}
