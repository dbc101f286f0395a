package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.PutUser;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.UserPerfect;
import com.dorvatec.giveithome.entity.UserSimple;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * User operations. perfact and updateUser take the HttpServletRequest so that the implementation
 * can read the request.
 */
@Service
public interface UserService{

    /**
     * 创建新用户并返回用户信息
     * @param user 用户信息
     * @return 结果集
     */
    UserDetails create(UserInfo user);

    /**
     * 用户添加信息
     * @param userPerfect 用户信息
     * @param request 请求
     */
    void perfact(UserPerfect userPerfect, HttpServletRequest request);

    /**
     * 创建或更新用户token 返回基础的信息
     * @param user 用户信息
     */
    UserDetails updateUser(PutUser user, HttpServletRequest request);

    /**
     * 通过登录用户查询领养信息
     * @return 领养消息
     */
    PageableDetails queryByAdoption(Long user, Pageable pageable);

    /**
     * 通过放置信息查询放置信息
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails queryByPlace(Long user, Pageable pageable);

    /**
     * 通过放置信息查询放置信息历史
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails queryByPlaceHistory(Long user, Pageable pageable);

    /**
     * 寻人
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails searchPeople(Long user, Pageable pageable);

    /**
     * 寻人历史
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails searchPeopleHistory(Long user, Pageable pageable);

    /**
     * 用户跳转到个人活动页数据
     * @param userId 用户Id
     * @return 个人活动信息
     */
    UserData queryUserData(Long userId);

    /**
     * 寻宠
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails searchPet(Long user, Pageable pageable);

    /**
     * 寻宠历史
     * @param user 用户openid
     * @return 用户信息
     */
    PageableDetails searchPetHistory(Long user, Pageable pageable);

    /**
     * 查询我参加的活动
     * @param userId 用户id
     * @return 我参加的活动
     */
    PageableDetails queryMyActivity(Long userId, Long offSet, Pageable pageable);

    /**
     * 查询过去的活动
     * @param userId 用户id
     * @return 过去的活动
     */
    PageableDetails queryMyActivityHistory(Long userId, Long offSet, Pageable pageable);

    /**
     * 通过用户ID查询名字和头像
     * @param createrId 创建者IDList
     * @return 用户简单VO
     */
    List<UserSimple> queryByIds(List<Long> createrId);

    /**
     * 查询登录人的信息
     * @param userId 用户id
     */
    UserSimple queryById(Long userId);

    /**
     * 条件查询用户信息
     */
    List<User> queryRole3();

    /**
     * 将原用户表的数据导入新用户表
     */
    int moveuser();

    /**
     * Like moveuser, this copies legacy rows and returns an int count.
     */
    int movepet();

    /**
     * Like moveuser, this copies legacy rows and returns an int count.
     */
    int movespeop();

    /**
     * Like moveuser, this copies legacy rows and returns an int count.
     */
    int movespet();

    /**
     * Removes the details stored for the given user id.
     */
    void removeUserDetails(Long id);
}
