/*
 * Unchecked exception that carries a Result; RuntimeException gets no message, so getMessage()
 * returns null.
 */
package com.dorvatec.giveithome.exception;

import com.dorvatec.giveithome.result.Result;

public class UserException extends RuntimeException{

    private Result result;

    public UserException(Result result){
        this.result=result;
    }

    public Result getResult() {
        return result;
    }
}
