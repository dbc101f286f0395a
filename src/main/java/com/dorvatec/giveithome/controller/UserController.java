/*
 * Serves the caller's own profile and activity under /user, plus parameterless data-migration
 * endpoints. Each handler takes the caller from RedisUtils.getHeader on the injected request. Most
 * list endpoints first fetch the caller's UserData counters through getUserData and query only
 * when the matching counter is above zero. When the counter is zero, or the status path value is
 * neither 0 nor 1, the handler returns Result.success carrying CommonCode.DATA_ERROR instead of a
 * list.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.UserCode;
import com.dorvatec.giveithome.entity.PutUser;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.UserPerfect;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.UserService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "用户模块")
@RestController
@RequestMapping("/user")
public class UserController {
    @Autowired
    private UserService userService;
    /**
     * Spring injects a proxy bound to the current thread's request, which the service methods
     * below also receive.
     */
    @Autowired
    private HttpServletRequest request;

    @Autowired
    private RedisUtils redisUtils;

    /**
     * Returns the cached header details, not a database row, and only when the path id matches the
     * caller's own id; equals compares the Long values, where == would compare references.
     */
    @ApiOperation(value = "根据session查询用户详细信息")
    @GetMapping("/details/{id}")
    public Result queryDetails(@PathVariable Long id) {
        UserDetails userDetails = redisUtils.getHeader(request);
        if (!id.equals(userDetails.getId())) {
            ExceptionUtils.error(UserCode.USER_DETAILS_ERROR);
        }
        return Result.success(userDetails);
    }

    @ApiOperation(value = "完善用户基本信息")
    @PostMapping(value = "/perfect", name = ("完善用户基本信息"))
    public Result perfect(@Validated @RequestBody UserPerfect userPerfect) {
        // The request itself goes to the service together with the body, so the caller is resolved
        // there rather than here.
        userService.perfact(userPerfect, request);
        return Result.success();
    }

    @ApiOperation(value = "更新用户信息")
    @PutMapping(value = "/upUser", name = "更新用户信息")
    public Result PutUser(@RequestBody PutUser putUser) {
        // Returns whatever updateUser produces, wrapped in a success result.
        return Result.success(userService.updateUser(putUser, request));
    }


    @ApiOperation(value = "查询已领养列表")
    @GetMapping(value = "/queryByAdoption", name = "查询已领养列表")
    public Result queryByAdoption(Pageable pageable) {

        UserDetails userDetails = redisUtils.getHeader(request);

        // Gate on the adoption counter: a user whose adoptionNumber is 0 gets DATA_ERROR without
        // any list query being run.
        if (getUserData(userDetails.getId()).getAdoptionNumber() > 0) {
            return Result.success(userService.queryByAdoption(userDetails.getId(), pageable));
        }
        return Result.success(CommonCode.DATA_ERROR);
    }

    @ApiOperation(value = "查询已送养列表 0是待领养 1是已送养")
    @GetMapping(value = "/queryByPlace/{status}", name = "查询已送养列表 0是待领养 1是已送养")
    public Result queryByPlace(@PathVariable Integer status, Pageable pageable) {
        UserDetails userDetails = redisUtils.getHeader(request);
        // For example, placeNumber 3 with status 1 reaches queryByPlaceHistory, while status 2
        // matches neither branch and falls through to DATA_ERROR.
        if (getUserData(userDetails.getId()).getPlaceNumber() > 0) {
            if (status == 0) {
                return Result.success(userService.queryByPlace(userDetails.getId(), pageable));
            } else if (status == 1) {
                return Result.success(userService.queryByPlaceHistory(userDetails.getId(), pageable));
            }
        }
        return Result.success(CommonCode.DATA_ERROR);
    }

    @ApiOperation(value = "查询寻主列表 0是未找到 1是已找到")
    @GetMapping(value = "/search_people/{status}", name = "查询寻主列表 0是未找到 1是已找到")
    public Result searchPeople(@PathVariable Integer status, Pageable pageable) {

        UserDetails userDetails = redisUtils.getHeader(request);
        // Same gate-then-branch pattern, keyed on the searchPeople counter.
        if (getUserData(userDetails.getId()).getSearchPeople() > 0) {
            if (status == 0) {
                return Result.success(userService.searchPeople(userDetails.getId(), pageable));
            } else if (status == 1) {
                return Result.success(userService.searchPeopleHistory(userDetails.getId(), pageable));
            }
        }
        return Result.success(CommonCode.DATA_ERROR);
    }

    @ApiOperation(value = "查询寻宠物列表 0是未找到 1是已找到")
    @GetMapping(value = "/search_pet/{status}", name = "查询寻宠物列表 0是未找到 1是已找到")
    public Result searchPet(@PathVariable Integer status, Pageable pageable) {

        UserDetails userDetails = redisUtils.getHeader(request);
        // Same pattern again, keyed on the searchPet counter.
        if (getUserData(userDetails.getId()).getSearchPet() > 0) {
            if (status == 0) {
                return Result.success(userService.searchPet(userDetails.getId(), pageable));
            } else if (status == 1) {
                return Result.success(userService.searchPetHistory(userDetails.getId(), pageable));
            }
        }
        return Result.success(CommonCode.DATA_ERROR);
    }


    @ApiOperation(value = "查询我的活动 0正在进行中 1 历史")
    @GetMapping(value = "/queryMyActivity/{status}/{offSet}", name = "查询我的活动 0正在进行中 1 历史")
    public Result queryMyActivity(@PathVariable Integer status, @PathVariable Long offSet, Pageable pageable) {
        UserDetails userDetails = redisUtils.getHeader(request);
        if (status == 0) {
            return Result.success(userService.queryMyActivity(userDetails.getId(), offSet, pageable));
        } else if (status == 1) {
            return Result.success(userService.queryMyActivityHistory(userDetails.getId(), offSet, pageable));
        }
        return Result.success(CommonCode.DATA_ERROR);
    }


    /**
     * 查询用户数据
     */
    public UserData getUserData(Long id) {
        return userService.queryUserData(id);
    }


    @ApiOperation(value = "根据用户id查询用户数据")
    @GetMapping(value = "/queryUserData", name = "根据用户id查询用户数据")
    public Result queryUserData() {
        UserDetails userDetails = redisUtils.getHeader(request);
        // Uses the header's id, so the data returned is always the caller's own.
        return Result.success(userService.queryUserData(userDetails.getId()));
    }

    @ApiOperation(value = "迁移用户数据")
    @GetMapping(value = "/moveuser", name = " 迁移用户数据")
    public Result moveuser() {
        // This and the following migration endpoints take no parameters and return the service's
        // result as the response data.
        return Result.success(userService.moveuser());
    }

    @ApiOperation(value = "迁移领养数据")
    @GetMapping(value = "/movepet", name = " 迁移领养数据")
    public Result movepet() {
        return Result.success(userService.movepet());
    }

    @ApiOperation(value = "迁移寻主数据")
    @GetMapping(value = "/movespeop", name = " 迁移领养数据")
    public Result movespeop() {
        return Result.success(userService.movespeop());
    }

    @ApiOperation(value = "迁移寻宠物数据")
    @GetMapping(value = "/movespet", name = " 迁移寻宠物数据")
    public Result movespet() {
        return Result.success(userService.movespet());
    }
}
