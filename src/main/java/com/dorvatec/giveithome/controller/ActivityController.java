/*
 * Serves activity endpoints under /activity, delegating to ActivityService and wrapping results in
 * Result. Mechanism-side endpoints first resolve the caller's mechanism id through
 * RedisUtils.getMechanismCheck, treat -1 as a caller without a mechanism and signal an error code
 * through ExceptionUtils.error. The resolved id, not anything the client sends, is then set on the
 * payload or passed to the service. User actions such as sign-up and check-in take the caller's id
 * from RedisUtils.getHeader instead.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.ActivityCode;
import com.dorvatec.giveithome.code.MechanismCode;
import com.dorvatec.giveithome.entity.ActivityInfo;
import com.dorvatec.giveithome.entity.ActivityScreen;
import com.dorvatec.giveithome.entity.ActivityUpdate;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ActivityService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "活动模块")
@RestController
@RequestMapping("/activity")
public class ActivityController {
    @Autowired
    private ActivityService activityService;

    @Autowired
    private RedisUtils redisUtils;

    /**
     * A Spring request proxy, so this singleton reads the current thread's request.
     */
    @Autowired
    private HttpServletRequest request;

    /**
     * Lets a mechanism list only its own activities; paging defaults to page 0, size 10.
     */
    @GetMapping("/queryByActivityId")
    @ApiOperation("根据机构id查询活动列表")
    public Result queryByActivityId(@Validated ActivityScreen activityScreen, @PageableDefault(page = 0,size = 10) Pageable pageable){
        Long mechanismId = redisUtils.getMechanismCheck(request);
        // Long.equals compares values where == would compare references; screen id 7 with caller
        // mechanism 7 passes, while 8 against 7 signals USER_NOT_AUTH.
        if(!activityScreen.getId().equals(mechanismId)){
            ExceptionUtils.error(ActivityCode.USER_NOT_AUTH);
        }
        return Result.success(activityService.queryByActivityId(activityScreen,pageable));
    }

    /**
     * No session check here; both path values go to the service unchanged.
     */
    @ApiOperation("查看机构正在进行中的活动前n条")
    @GetMapping("/queryActivityIng/{id}/{n}")
    public Result queryByActivityIng(@PathVariable Long id,@PathVariable Integer n){
        return Result.success(activityService.queryByActivityIng(id,n));
    }

    @ApiOperation("根据id查询活动详情 用户")
    @GetMapping("/queryActivityUserDetails/{id}")
    public Result queryActivityDetails(@PathVariable Long id){
        return Result.success(activityService.queryByActivity(id));
    }

    @ApiOperation("根据id查询活动详情 机构")
    @GetMapping("/queryActivityMeDetails/{id}")
    public Result queryActivityMeDetails(@PathVariable Long id){
        // Same check the CheckLoginStatus aspect makes, called directly instead.
        redisUtils.checkStatus(request);
        return Result.success(activityService.queryByActivityMechanism(id));
    }

    /**
     * The aspect's login check runs first, then the mechanism check below; the service returns a
     * ready Result, so it is not wrapped again.
     */
    @ApiOperation("查看活动人员数据")
    @GetMapping("/queryActivityMail/{id}")
    @CheckLoginStatus
    public Result queryActivityMail(@PathVariable Long id,@PageableDefault(page = 0,size = 10) Pageable pageable){
        Long mechanismCheck = redisUtils.getMechanismCheck(request);
        if(mechanismCheck == -1){
            ExceptionUtils.error(ActivityCode.USER_NOT_MAIL_AUTH);
        }
        return activityService.queryActivityMail(id, pageable);
    }


    @ApiOperation("创建活动")
    @PostMapping("/createActivity")
    public Result createActivity(@RequestBody @Validated ActivityInfo activityInfo){
        Long mechanismId = redisUtils.getMechanismCheck(request);
        if(mechanismId == -1L){
            ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
        }
        // Overwrites any mechanism id from the body with the caller's own.
        activityInfo.setMechanismId(mechanismId);
        activityService.create(activityInfo);
        return Result.success();
    }

    @ApiOperation("修改活动")
    @PutMapping("/updateActivity")
    public Result  update(@RequestBody @Validated ActivityUpdate activityUpdate){
        Long mechanismId = redisUtils.getMechanismCheck(request);
        if(mechanismId == -1L){
            ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
        }
        // Same override as create, applied before the service updates the activity.
        activityUpdate.setMechanismId(mechanismId);
        activityService.update(activityUpdate);
        return Result.success();
    }

    @ApiOperation("删除活动")
    @DeleteMapping("/deleteActivity")
    public Result deleteActivity(Long id){
        Long mechanismId = redisUtils.getMechanismCheck(request);
        if(mechanismId == -1L){
            ExceptionUtils.error(MechanismCode.USER_NOT_D_AUTH);
        }
        activityService.delete(id,mechanismId);
        return Result.success();
    }

    @ApiOperation("报名活动")
    @PostMapping("/signActivity")
    public Result signActivity(Long id){
        // The user id comes from RedisUtils, not from the client.
        UserDetails header = redisUtils.getHeader(request);
        activityService.singActivityUser(id,header.getId());
        return Result.success();
    }

    @ApiOperation("查看活动二维码")
    @GetMapping("/queryRq")
    public Result queryRq(Long acId){
        Long mechanismId = redisUtils.getMechanismCheck(request);
        // Only callers with a mechanism pass; acId is not compared with that mechanism here.
        if(mechanismId == -1L){
            ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
        }
         return Result.success(activityService.queryRq(acId));
    }

    @ApiOperation("签到")
    @PostMapping("/SignActivity")
    public Result SignActivity(@RequestParam("ac_id") Long ac_id, @RequestParam("me_id") Long me_id) {
        UserDetails header = redisUtils.getHeader(request);
        activityService.SignActivity(ac_id,me_id,header.getId());
        return Result.success();
    }
}
