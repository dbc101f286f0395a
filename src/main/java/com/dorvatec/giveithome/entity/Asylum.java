/*
 * Lombok bean whose createTime uses the yyyy-MM-dd pattern both when Spring binds request
 * parameters and when Jackson reads or writes JSON.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 * asylum 救助申请列表
 * </p>
 *
 */
@Data
public class Asylum{

    private Long petId ;

    private Long meId;

    private Long imgId;

    private Long status;

    private String rescuerPhone;

    private String rescuerWechat;

    private String rescuerImg;

    /**
     * Jackson uses GMT+8 while the binding pattern names no zone, so 20:00 UTC is written as the
     * next day's date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern="yyyy-MM-dd",timezone = "GMT+8")
    private Date createTime;


}
