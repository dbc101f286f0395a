/*
 * Serializable session copy of a user. It repeats the User fields and adds a computed volunteer
 * day count, a mechanism flag that defaults to false, the owning mechanism, user data and the
 * volunteer mechanisms the user belongs to.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 用户会话信息,存放在redis
 */
@Data
public class UserDetails implements Serializable {
    private Long id;
    private String openId;
    private String uuid;
    private String name;
    private String phone;
    private String picture;
    private String wechat;
    private String sex;
    private Integer role;
    private Date volunteerTime;
    /**
     * 志愿天数
     */
    private Integer days;
    /**
     * 是否为机构(预备机构)用户
     */
    private Boolean mechanismStatus = false;
    /**
     * 所属机构
     */
    private Mechanism mechanism;
    private UserData userData;
    private List<VolunteerUser> volunteerUsers;
}
