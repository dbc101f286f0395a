/*
 * Builds a Result from the given Code and throws it inside an ApiException, so a call never
 * returns normally.
 */
package com.dorvatec.giveithome.exception;

import com.dorvatec.giveithome.code.Code;
import com.dorvatec.giveithome.result.Result;

public class ExceptionUtils {

    public static void error(Code code){
        throw new ApiException(new Result<>(code));
    }
}
