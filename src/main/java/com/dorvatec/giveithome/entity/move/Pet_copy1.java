package com.dorvatec.giveithome.entity.move;

import java.util.Date;

import lombok.Data;

/**
 * 宠物信息  存用户上传的宠物信息
 */
@Data
public class Pet_copy1 {

    private String petId;      //宠物id

    private String petName;    //宠物名称

    private String petSex;      //性别

    private String petAge;      //年龄

    private String fileName;    //宠物图片

    private String petCategory; //宠物类别

    private String petVarieties;   //宠物品种

    private String petVaccine;     //疫苗情况

    private String petSterilization; //结扎情况

    private String petInsects;   //驱虫情况

    private String petAdoptCondition;    //收养条件

    private Date petPushDate;    //发布日期

    private String petAboutMe;     //关于我

    private String publisherId;    //发布人id

    private String masterId;       //主人id

    private String contactsPhone;   //电话联系方式

    private String contactsWechat;  //微信联系方式

    private String cityArea;       //市or省

    private String countyArea;     //县or区

    private String detailedArea;   //详细地址

    /**
     * These counters are primitive ints, so a new instance starts at 0 rather than null, and a
     * missing value can't be told apart from a real zero.
     */
    private int seeCount;      //关注数量

    private int forwardCount;  //转发数量

    private int status;    //信息状态

}
