/*
 * Handles user accounts: role changes, profile lookup by openId, user data updates and counting
 * volunteer days. The profile lookup copies the user into a details object. It sets the mechanism
 * flag for both mechanism roles, attaches mechanism details only for the full mechanism role, and
 * adds the day count taken from the volunteer time. Failures in data writes are reported as user
 * error codes.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.UserCode;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.entity.MechanismDetails;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.RolesUser;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.UserDataUpdate;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.RolesMapper;
import com.dorvatec.giveithome.mapper.UserDataMapper;
import com.dorvatec.giveithome.mapper.UserMapper;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.service.FeiUserService;
import com.dorvatec.giveithome.utils.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FeiUserServiceImpl implements FeiUserService {

    private static final Logger log = LoggerFactory.getLogger(FeiUserServiceImpl.class);
    @Resource
    private UserMapper userMapper;
    @Resource
    private RolesMapper rolesMapper;
    @Resource
    private UserDataMapper userDataMapper;
    @Autowired
    private MechanismServer mechanismServer;

    @Transactional
    @Override
    public void update_role(RoleUser roleUser) {
        userMapper.updateRole(roleUser);
    }

    @Override
    public UserDetails queryByOpenId(String openId) {
        User user = userMapper.queryByOpenIdUser(openId);
        // An unknown openId gives null rather than an error.
        if (user == null){
            //没有此用户
            return null;
        }
        UserDetails userDetails = new UserDetails();
        // BeanUtils.copyProperties copies only the properties whose names and types match on both
        // classes.
        BeanUtils.copyProperties(user,userDetails);
        //判断
        if (user.getRole().equals(UserProperties.ROLE_YB_MECHANISM)){
           userDetails.setMechanismStatus(true);
        }
        if (user.getRole().equals(UserProperties.ROLE_MECHANISM)){
            userDetails.setMechanismStatus(true);
            //查出机构
            MechanismDetails mechanismDetails = mechanismServer.queryByMe(user.getId());

            // A full mechanism user with no mechanism record is reported as a data error.
            if (mechanismDetails == null){
                ExceptionUtils.error(CommonCode.DATA_ERRORS);
            }
            userDetails.setMechanism(mechanismDetails);
        }
        //计算天数
        userDetails.setDays(DateTime.getDays(userDetails.getVolunteerTime()));
        return userDetails;
    }

    //更新用户信息
    @Transactional
    @Override
    public void update_user_data(UserDataUpdate userDataUpdate) {
        // Any exception from the mapper is replaced by USER_DATA_ERROR, so its own message is not
        // passed on.
        try{
            userDataMapper.updateUserData(userDataUpdate);
        }catch (Exception e){
            ExceptionUtils.error(UserCode.USER_DATA_ERROR);
        }
    }

    @Override
    public RolesUser get_role(Integer id) {
        return rolesMapper.getRole(id);
    }

    @Override
    @Transactional
    public void updateUser(PutUserFei putUserFei) {
        int i = userMapper.updateUser(putUserFei);
        // Zero affected rows means no user matched, which is reported as an update error.
        if (i == 0){
            ExceptionUtils.error(UserCode.USER_UPDATE_ERROR);
        }
    }
    //查询总天数
    @Override
    public Integer updateUserVolunteerTime(Long usId) {
        // queryById takes a list, so the single id is wrapped in a one-element list.
        List<Long> ids = new ArrayList<>();
        ids.add(usId);
        // Takes the first user returned. An empty result gives null, and the method then returns 0
        // days.
        User user = Optional.ofNullable(userMapper.queryById(ids)).orElse(null)
                .stream().findFirst().orElse(null);
        if (user == null){
            return 0;
        }
        return DateTime.getDays(user.getVolunteerTime());
    }

    @Transactional
    @Override
    public void updateUserDataReduce(UserDataUpdate userDataUpdate) {
        // This mirrors update_user_data but calls the reduce update, and any failure becomes
        // USER_DATA_ERROR.
        try{
            userDataMapper.updateUserDataReduce(userDataUpdate);
        }catch (Exception e){
            ExceptionUtils.error(UserCode.USER_DATA_ERROR);
        }
    }

}
