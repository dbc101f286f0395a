package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.ActivityDetails;
import com.dorvatec.giveithome.entity.ActivityInfo;
import com.dorvatec.giveithome.entity.ActivityScreen;
import com.dorvatec.giveithome.entity.ActivityStatus;
import com.dorvatec.giveithome.entity.ActivityUpdate;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.result.Result;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * A Spring Pageable carries the page number, page size and sort, and list queries here return
 * their rows wrapped in PageableDetails.
 */
public interface ActivityService{

    /**
     * 通过活动id或机构id查询活动信息
     * @param activity 对象输入活动信息获取的活动信息
     * @param pageable 分页实体
     * @return 活动和机构信息
     */
    PageableDetails queryByActivityId(ActivityScreen activity, Pageable pageable);

    /**
     * 通过活动id查询活动信息详情
     * @param activityId 活动id
     * @return 活动信息详情
     */
    ActivityDetails queryByActivity(Long activityId);

    /**
     * 通过机构id查询所有活动信息
     * @param activityId 机构id
     * @return 活动信息
     */
    ActivityDetails queryByActivityMechanism(Long activityId);

    /**
     * 通过活动id查询报名参与者
     * @param activityId 活动id
     * @param pageable 分页参数
     */
    Result queryActivityMail(Long activityId,Pageable pageable);

    /**
     * 查询所有进行中的活动
     * @param id 机构id
     * @param size 条数
     */
    List<ActivityStatus> queryByActivityIng(Long id, Integer size);

    /**
     * 添加活动信息
     * @param activity 活动信息
     */
    void create(ActivityInfo activity);

    /**
     * 删除用户活动表里相关的数据
     * @param activityId 活动id
     * @param mechanismId 机构id
     */
    void delete(Long activityId,Long mechanismId);

    /**
     * 修改活动信息
     * @param updateActivity 活动
     */
    void update(ActivityUpdate updateActivity);

    /**
     * 通过活动id机构证明添加用户
     * @param activityId 活动id
     * @param userId 用户id
     */
    void singActivityUser(Long activityId, Long userId);

    /**
     * 活动生成二维码
     * @param activityId 活动id
     * @return 二维码信息
     */
    RqCode queryRq(Long activityId);

    /**
     * 报名活动
     *
     * @param activityId  活动Id
     * @param mechanismId 机构Id
     * @param userId 用户Id
     */
    void SignActivity(Long activityId, Long mechanismId,Long userId);
}
