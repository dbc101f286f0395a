/*
 * MyBatis mapper for activities. It covers paged lists of a mechanism's activities, detail
 * lookups, sign-ups and their counts, creation, existence checks, deletes, restores and check-in.
 * Methods with several arguments name each one with @Param. Single-argument methods bind the lone
 * value, or the object's properties, directly.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.ActiveRelationship;
import com.dorvatec.giveithome.entity.Activity;
import com.dorvatec.giveithome.entity.ActivityInfo;
import com.dorvatec.giveithome.entity.ActivityStatus;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityMapper {

    /**
     *在mRid所拥有活动列表
     */
    List<ActivityStatus> queryActivityEnd(@Param("id") Long id, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);
    /**
     * The End, Ing and Not lists share one argument shape: id, pageNum and pages.
     */
    List<ActivityStatus> queryActivityIng(@Param("id") Long id, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);
    /**
     * Counts with a separate sta value beside the id; a single object result gives null when no
     * row comes back.
     */
    int queryCount(@Param("sta") Integer sta,@Param("id") Long id);
    List<ActivityStatus> queryActivityNot(@Param("id") Long id, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);

    /**
     * 点击查看在mRid所拥有活动中
     */
    Activity queryActivityDetails(Long id);

    /**
     * 机构点击查看自己举办活动详情
     */
    Activity queryActivityMechanismDetails(Long id);

    /**
     * 查看自己报名的活动
     */
    List<ActiveRelationship> queryActivityUserByMe(@Param("id") Long id, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);

    /**
     * 查看自己报名的活动  数量
     */
    Integer countActivityUserMe(Long id);

    /**
     * 我身为志愿者报名活动  数量
     */
    Integer countActivityStutus0(Long id);

    /**
     * 我创建此活动，同时为
     */
    Integer queryCountActivityNumber(Long id);

    /**
     * 创建活动
     */
    Integer createActivity(ActivityInfo activityInfo);

    /**
     * 查询活动是否存在 - 存在已删除数据进行修改
     */
    Integer deleteActivityExistence(@Param("id") Long id,@Param("mechanismId") Long mechanismId);

    /**
     * 直接删除活动全部数据
     */
    void delete(Long id);

    /**
     * 单独删除 - 或指定项删除
     */
    void deleteActivityData(Long id);

    /**
     * 查询活动是否存在
     */
    Integer queryActivityExistence(ActivityInfo activityInfo);

    /**
     * 直接修改 - 包括信息，数据
     */
    void update(ActivityInfo activityInfo);

    /**
     * 创建活动  原活动存在被删除的数据
     */
    void save(@Param("activity") Activity activity, @Param("userId") Long userId);

    /**
     * 修改时 -> 进行数据恢复
     */
    void update_re(ActivityInfo activityInfo);

    /**
     * 用户查询自己创建的进行中的活动
     */
    Long queryActivityGoIng(Long id);

    /**
     * 用户进行签到
     */
    void SignActivity(@Param("ac_id") Long ac_id, @Param("id") Long id, @Param("date") Date date);
}
