/*
 * Shared results used across modules: three success constants with code 200 and failures with 400
 * and 10001 to 10004.
 */
package com.dorvatec.giveithome.code;

public enum CommonCode implements Code {
    /**
     * SUCCESS, UPDATE_SUCCESS and DELETE_SUCCESS all return code 200, so a caller can tell them
     * apart only by message() or by identity, not by code().
     */
    SUCCESS(true,200,"操作成功"),
    UPDATE_SUCCESS(true,200,"修改成功"),
    DELETE_SUCCESS(true,200,"删除成功"),
    PARAMETER_ERROR(false,400,"参数非法"),
    AUTH_NOT_SUCCESS(false,10001,"未授权,请先登录"),
    TOKEN_ERROR(false,10002,"登录已失效,请重新登录"),
    DATA_ERROR(false,10003,"暂无数据"),
    DATA_ERRORS(false,10004,"数据不存在或已删除");

    private boolean success;
    private Integer code;
    private String message;

    CommonCode(boolean success, Integer code, String message) {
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
