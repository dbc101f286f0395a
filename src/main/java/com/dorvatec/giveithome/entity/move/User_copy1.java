/*
 * Row of the old user table, keyed by userId with a nickname and phone.
 */
package com.dorvatec.giveithome.entity.move;

import lombok.Data;

/**
 * 旧用户表
 */
@Data
public class User_copy1 {
    /**
     * openId
     */
    private String userId;
    private String userNickName;
    private String userPhone;
}
