/*
 * Unchecked exception carrying a Result; the default superclass constructor leaves getMessage()
 * null, so getResult() holds the details.
 */
package com.dorvatec.giveithome.exception;

import com.dorvatec.giveithome.result.Result;

public class PetException extends RuntimeException {

    private Result result;

    public PetException(Result result){
        this.result=result;
    }

    public Result getResult() {
        return result;
    }
}
