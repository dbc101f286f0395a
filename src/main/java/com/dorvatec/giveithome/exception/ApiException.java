/*
 * Unchecked exception carrying a Result, which UnifiedException returns as the body of an HTTP 500
 * response.
 */
package com.dorvatec.giveithome.exception;

import com.dorvatec.giveithome.result.Result;

public class ApiException extends RuntimeException{
    private Result result;

    public ApiException(Result result){
        this.result=result;
    }

    public Result getResult() {
        return result;
    }
}
