/*
 * Single failure result, code 13001, whose message reports that a call to another service failed;
 * it is the only constant of this enum.
 */
package com.dorvatec.giveithome.code;

public enum FeiCode implements Code {
    FEI_ERROR(false,13001,"服务调用失败");

    private boolean success;
    private Integer code;
    private String message;

    FeiCode(boolean success, Integer code, String message) {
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
