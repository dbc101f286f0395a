/*
 * Help-request view: the stored row's fields plus the resolved paths of the request and donation
 * images, the requesting user's summary and the mechanism.
 */
package com.dorvatec.giveithome.entity.seekhelp;

import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.UserSimple;

import java.util.Date;

import lombok.Data;

/**
 * 求助单详情
 */
@Data
public class SeekHelpVO {
    private Long id;
    private Long usId;
    private Long meId;
    private Long imgId;
    private Long donationImgId;
    private String title;
    private String content;
    private String phone;
    private Integer status;
    private String meRemark;
    private Date createTime;
    private Date updateTime;
    private String imgPath;
    private String donationImgPath;
    private UserSimple userSimple;
    private Mechanism mechanism;
}
