package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.RolesUser;
import com.dorvatec.giveithome.entity.UserDataUpdate;
import com.dorvatec.giveithome.entity.UserDetails;

import org.springframework.stereotype.Service;

/**
 * User methods here take a String WeChat openId or Long ids. The snake_case names are part of the
 * contract and must match the implementations.
 */
@Service
public interface FeiUserService {
    /**
     * 用户加入
     *
     * @param roleUser 用户信息
     */
    void update_role(RoleUser roleUser);

    /**
     * 通过openid获取用户信息
     *
     * @param originOpenId 微信登录过来的openId
     * @return 用户信息
     */
    UserDetails queryByOpenId(String originOpenId);

    /**
     * 修改用户发布信息的数量
     *
     * @param userDataUpdate 用户数据
     */
    void update_user_data(UserDataUpdate userDataUpdate);

    /**
     * 通过角色Id获取角色名称
     *
     * @param roleId 角色Id
     * @return 角色名称
     */
    RolesUser get_role(Integer roleId);

    /**
     * 通过openId更新用户身份证ID和名字
     *
     * @param putUserFei 身份证和机构信息
     */
    void updateUser(PutUserFei putUserFei);

    /**
     * 查询用户的志愿者信息
     *
     * @param userId 用户Id
     * @return 志愿时长
     */
    Integer updateUserVolunteerTime(Long userId);

    /**
     * 减少参加该活动所需要的时长
     */
    void updateUserDataReduce(UserDataUpdate userDataUpdate);
}
