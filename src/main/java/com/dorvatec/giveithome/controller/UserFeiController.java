/*
 * Wraps FeiUserService, UserService and MechanismServer behind plain methods that other Java code
 * calls directly. Only PutUserVolunteerTime carries a request mapping, PUT /upUserVolunteerTime,
 * so it is the only HTTP endpoint here. The list-returning methods swap a null or empty result for
 * a new ArrayList, so callers can iterate without a null check.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.code.UserCode;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.RolesUser;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDataUpdate;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.entity.VolunteerUser;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.FeiUserService;
import com.dorvatec.giveithome.service.UserService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Component
@RestController
public class UserFeiController {

    @Autowired
    private FeiUserService feiUserService;

    @Autowired
    private UserService userService;
    @Resource
    private MechanismServer mechanismServer;

    /**
     * 更新用户身份
     */
    public Result update_role(RoleUser roleUser) {
        // Replies with Result.update_success rather than the plain success used by the other
        // update methods here.
        feiUserService.update_role(roleUser);
        return Result.update_success();
    }

    /**
     * 创建用户
     */
    public UserDetails create(UserInfo userInfo) {
        return userService.create(userInfo);
    }

    public RolesUser get_role(Integer id) {
        return feiUserService.get_role(id);
    }

    public UserDetails queryByOpenId(String openid) {
        return feiUserService.queryByOpenId(openid);
    }


    public Result update_user_data(UserDataUpdate userDataUpdate) {

        feiUserService.update_user_data(userDataUpdate);
        return Result.success();
    }

    public Result PutUser(PutUserFei putUserFei) {

        feiUserService.updateUser(putUserFei);
        return Result.success();
    }

    public UserData queryUserData(Long id) {

        return userService.queryUserData(id);
    }


    public List<UserSimple> queryById(List<Long> ids) {
        // CollectionUtils.isEmpty is true for null as well as for an empty list, so a null from
        // the service becomes an empty list.
        List<UserSimple> userSimple = userService.queryByIds(ids);
        if (CollectionUtils.isEmpty(userSimple)) {
            return new ArrayList<>();
        }
        return userSimple;
    }

    public UserSimple queryUsById(Long id) {
        return userService.queryById(id);
    }

    public List<User> queryRole3Ids() {
        return userService.queryRole3();
    }


    //查询用户的志愿者信息
    public List<VolunteerUser> queryUserVolunteer(Long id) {
        // Same null-or-empty normalisation as queryById, applied to the organisation-side
        // volunteer lookup.
        List<VolunteerUser> volunteers = mechanismServer.queryByUserVolunteer(id);
        if (CollectionUtils.isEmpty(volunteers)) {
            return new ArrayList<>();
        }
        return volunteers;
    }

    @PutMapping(value = "/upUserVolunteerTime", name = "更新用户志愿时长信息")
    public Result PutUserVolunteerTime(@RequestBody PutUserFei putUserFei) {
        // Rejects a body without an id before the service is reached; the response data is
        // whatever updateUserVolunteerTime returns.
        if (putUserFei.getId() == null) {
            ExceptionUtils.error(UserCode.USER_UPDATE_ERROR);
        }
        return Result.success(feiUserService.updateUserVolunteerTime(putUserFei.getId()));
    }

    public void removeUserDetails(Long id) {
        userService.removeUserDetails(id);
    }

    public Result updateUserDataReduce(UserDataUpdate userDataUpdate) {
        feiUserService.updateUserDataReduce(userDataUpdate);
        return Result.success();
    }
}
