/*
 * Fixed failure results for the login exchange, with codes 11001 to 11004 covering a missing code
 * and failures to obtain the openId, the phone number or the access_token.
 */
package com.dorvatec.giveithome.code;

public enum AuthCode implements Code {
    CODE_NOT(false,11001,"code不能为空"),
    OPEN_ID_ERROR(false,11002,"openId获取失败"),
    PHONE_ERROR(false,11003,"手机号码获取失败"),
    ACCESS_TOKEN_ERROR(false,11004,"access_token获取失败");

    /**
     * Every constant here passes false, so success() returns false for all four.
     */
    private boolean success;
    private Integer code;
    private String message;

    AuthCode(boolean success, Integer code, String message) {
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
