/*
 * Exposes asylum-record endpoints under /asylum and delegates them to AsylumService. The create,
 * update, delete and status-change endpoints each resolve the caller's mechanism id from
 * RedisUtils.getMechanismCheck and signal a PetCode error when it is -1. They then attach that id
 * to the payload or pass it to the service. The detail view instead relies on the CheckLoginStatus
 * aspect and applies no mechanism check.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.PetCode;
import com.dorvatec.giveithome.entity.AsylumCreate;
import com.dorvatec.giveithome.entity.AsylumStatus;
import com.dorvatec.giveithome.entity.AsylumUpdate;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.AsylumService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "收容APi")
@RestController
@RequestMapping("/asylum")
public class AsylumController {
    @Autowired
    private AsylumService asylumService;

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    private HttpServletRequest httpServletRequest;

    /**
     * The aspect checks login status before this runs; the id goes to the service without being
     * compared to any mechanism.
     */
    @ApiOperation("查看收容详情")
    @GetMapping("/queryByAsylumDetails/{id}")
    @CheckLoginStatus
    /*
        查看收容详情
     */
    public Result queryAsylumDetails(@PathVariable Long id){
        return Result.success(asylumService.queryByAsylumDetails(id));
    }

    @ApiOperation("创建收容记录")
    @PostMapping("/createAsylum")
    public Result createAsylum(@RequestBody @Validated AsylumCreate asylumCreate){
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if(mechanismId == -1L){
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        // The caller's mechanism id replaces any meId sent in the body, so the record belongs to
        // the caller's mechanism.
        asylumCreate.setMeId(mechanismId);
        asylumService.create(asylumCreate);
        return Result.success();
    }

    @ApiOperation("修改收容记录")
    @PutMapping("/updateAsylum")
    public Result updateAsylum(@RequestBody @Validated AsylumUpdate asylumUpdate){
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if(mechanismId == -1L){
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        // Same override as create, applied before the service updates the record.
        asylumUpdate.setMeId(mechanismId);
        asylumService.update(asylumUpdate);
        return Result.success();
    }

    @ApiOperation("删除收容记录")
    @DeleteMapping("/deleteAsylum/{id}")
    public void deleteAsylum(@Valid @PathVariable @NotNull(message = "收容id不能为空") Long id){
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if(mechanismId == -1L){
            ExceptionUtils.error(PetCode.NOT_AUTH_DEL_DATA);
        }
        asylumService.delete(id,mechanismId);
    }

    @ApiOperation("修改收容状态")
    @PutMapping("/updateAsylumStatus")
    public Result updateAsylumStatus(@RequestBody  AsylumStatus asylumStatus){
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if(mechanismId == -1L){
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        asylumStatus.setMeId(mechanismId);
        asylumService.updateStatus(asylumStatus);
        return Result.success();
    }
}
