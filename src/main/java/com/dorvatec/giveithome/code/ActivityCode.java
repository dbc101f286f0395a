/*
 * Fixed failure results for activity operations, each pairing a false success flag, a code from
 * 50001 to 50004 and a user-facing message, read back through the three accessors required by
 * Code.
 */
package com.dorvatec.giveithome.code;

public enum ActivityCode implements Code {
    USER_NOT_AUTH(false,50001,"您无权操作其他机构活动"),
    USER_NOT_MAIL_AUTH(false,50002,"您无权查看活动报名信息"),
    ACTIVITY_ERROR(false,50003,"活动未在进行中"),
    DELETE_ERROR(false,50004,"活动删除失败");

    private boolean success;
    /**
     * Boxed, but each constant passes an int literal, so the unboxing in code() never meets null.
     */
    private Integer code;
    private String message;

    ActivityCode(boolean success, Integer code, String message) {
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
