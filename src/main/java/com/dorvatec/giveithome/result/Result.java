/*
 * Uniform reply envelope whose success flag, numeric code and message are all copied from a Code,
 * with optional data alongside. The static factories only choose the Code, and success(code, data)
 * and error(code, data) build identical objects, so whether a reply counts as success comes from
 * the Code and not from the factory called.
 */
package com.dorvatec.giveithome.result;

import com.dorvatec.giveithome.code.Code;
import com.dorvatec.giveithome.code.CommonCode;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统一返回结果
 */
@Data
@NoArgsConstructor
public class Result<T> implements Serializable {

    private Boolean success;
    private Integer code;
    private String message;
    private T data;

    /**
     * Copies all three fields from the code; data stays null.
     */
    public Result(Code code) {
        this.success = code.success();
        this.code = code.code();
        this.message = code.message();
    }

    public Result(Code code, T data) {
        this(code);
        this.data = data;
    }

    public static <T> Result<T> success() {
        return new Result<>(CommonCode.SUCCESS);
    }

    /**
     * Uses CommonCode.SUCCESS and attaches the data.
     */
    public static <T> Result<T> success(T data) {
        return new Result<>(CommonCode.SUCCESS, data);
    }

    public static <T> Result<T> success(Code code, T data) {
        return new Result<>(code, data);
    }

    public static <T> Result<T> error(Code code) {
        return new Result<>(code);
    }

    public static <T> Result<T> error(Code code, T data) {
        return new Result<>(code, data);
    }

    /**
     * Uses CommonCode.UPDATE_SUCCESS with no data.
     */
    public static <T> Result<T> update_success() {
        return new Result<>(CommonCode.UPDATE_SUCCESS);
    }
}
