/*
 * Holds a sheltered animal's full record with rescuer contact details and its image list.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 收容详情
 */
@Data
public class AsylumDetails {
    private Long id;
    private Long meId;
    private String name;
    private String age;
    private String sex;
    private String type;
    private String varieties;
    private String describe;
    private String sterilization;
    private String vaccine;
    private Date createTime;
    private String rescuerPhone;
    private String rescuerWechat;
    private String rescuerImg;
    /**
     * Uses the shelter status codes of the filter types, from 0 to 3.
     */
    private Long status;
    private List<Img> imgs;
}
