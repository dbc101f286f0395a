/*
 * Maps exceptions thrown from controllers to Result bodies with fixed HTTP statuses, and logs each
 * one at error level. An ApiException keeps the Result it was thrown with and answers 500.
 * Binding, bean-validation and upload-size failures answer 400. The three validation handlers
 * collect each error's message into a list and return it with CommonCode.PARAMETER_ERROR, so the
 * client sees every failed rule rather than only the first.
 */
package com.dorvatec.giveithome.exception;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.ImgFeiCode;
import com.dorvatec.giveithome.result.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

/**
 * 统一捕获异常
 */
@ControllerAdvice
public class UnifiedException {

    /**
     * One static logger serves every handler, so all entries share this class's logger name.
     */
    private final static Logger log= LoggerFactory.getLogger(UnifiedException.class);

    /**
     * 自定义异常
     */
    @ExceptionHandler(ApiException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public Result UserError(ApiException e){
        // The Result is returned unchanged, so its code and message reach the client as thrown,
        // while the status is always 500.
        log.error("Code:{} - ApiException:{}",e.getResult().getCode(),e.getResult().getMessage());
        return e.getResult();
    }


    /**
     * Each ObjectError, whether field-level or global, adds its default message; for example, two
     * invalid fields give a two-element list in the response.
     */
    @ExceptionHandler(BindException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Result BindException(BindException e){
        List<String> errors=new ArrayList<>();
        List<ObjectError> allErrors=e.getAllErrors();
        for(ObjectError error:allErrors){
            errors.add(error.getDefaultMessage());
        }
        log.error("Code:400 参数非法:{}",errors.toString());
        return Result.error(CommonCode.PARAMETER_ERROR,errors);
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Result MethodArgumentNotValidException(MethodArgumentNotValidException e){
        BindingResult bindingResult = e.getBindingResult();
        List<String> errorMess=new ArrayList<>();
        bindingResult.getAllErrors().forEach((error) -> {errorMess.add(error.getDefaultMessage());});
        log.error("Code:400 参数非法:{}",errorMess.toString());
        return Result.error(CommonCode.PARAMETER_ERROR,errorMess);
    }

    /**
     * Handles method-level constraint failures, such as on validated path or query parameters; the
     * violations come as a Set, so the order of the returned messages is not fixed.
     */
    @ExceptionHandler(ConstraintViolationException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Result BindException(ConstraintViolationException e){
        List<String> errors=new ArrayList<>();
        List<String> parent=new ArrayList<>();
        Set<ConstraintViolation<?>> constraintViolations=e.getConstraintViolations();
        constraintViolations.forEach(constraintViolation -> {
            errors.add(constraintViolation.getMessage());
            constraintViolation.getPropertyPath().forEach(node->{parent.add(node.getName());});
        });
        log.error(e.getMessage());
        return Result.error(CommonCode.PARAMETER_ERROR,errors);
    }

    /**
     * Reached when a multipart request exceeds the configured upload limit; it answers 400 with
     * ImgFeiCode.FILE_SIZE and no list of messages.
     */
    @ExceptionHandler(MaxUploadSizeExceededException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Result MaxUploadSizeExceededException(MaxUploadSizeExceededException e){
        log.error("MaxUploadSizeExceededException:{}",e.getMessage());
        return Result.error(ImgFeiCode.FILE_SIZE);
    }
}
