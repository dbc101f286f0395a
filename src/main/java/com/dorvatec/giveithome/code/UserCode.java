package com.dorvatec.giveithome.code;

/**
 * Fixed failure results for user operations, codes 12001 to 12004, covering an existing user,
 * failed profile or data updates, and viewing another user's information.
 */
public enum UserCode implements Code {
    USER_EXISTENCE(false,12001,"用户已存在"),
    USER_UPDATE_ERROR(false,12002,"用户信息修改失败"),
    USER_DETAILS_ERROR(false,12003,"您无权查看其他用户信息"),
    USER_DATA_ERROR(false,12004,"用户数据修改失败");

    private boolean success;
    private Integer code;
    private String message;

    UserCode(boolean success, Integer code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean success() {
        return success;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }
}
