/*
 * MyBatis mapper for reading activity lists and a user's activity relationships. Each method runs
 * the statement whose id matches its name. @Param names are the keys those statements use to read
 * the arguments.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.ActiveRelationship;
import com.dorvatec.giveithome.entity.ActivityByUser;
import com.dorvatec.giveithome.entity.ActivityStatus;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityFeiMapper {

    /**
     * 查询进行中活动
     */
    List<ActivityStatus> queryByIdIng(Long id);
    /**
     * Unlike queryByIdIng, this method and queryByIdEng name their arguments, so the statement
     * reads the id as mr_id and the second value as size.
     */
    List<ActivityStatus> queryByIdNot(@Param("mr_id") Long id,@Param("size") Integer size);
    List<ActivityStatus> queryByIdEng(@Param("mr_id") Long id,@Param("size") Integer size);

    /**
     * 根据Ids查询活动
     */
    List<ActivityByUser> queryActivityByUser(@Param("acs") List<Long> acs);

    /**
     * 查询 用户状态为 待处理与未通过 活动Id
     */
    Integer countUserActivityRelationship(Long id);

    Integer countUserActivityRelationshipHistory(Long id);
    /**
     * 查询 用户活动已通过 历史记录
     */
    List<ActiveRelationship> queryByUserActiveRelation0(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);

    /**
     * The 0/1 and History0/History1 variants share one signature (id, pageNum, pageSize); the
     * caller chooses which variant to run.
     */
    List<ActiveRelationship> queryByUserActiveRelation1(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);

    List<ActiveRelationship> queryByUserActiveRelationHistory0(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);

    List<ActiveRelationship> queryByUserActiveRelationHistory1(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);
}
