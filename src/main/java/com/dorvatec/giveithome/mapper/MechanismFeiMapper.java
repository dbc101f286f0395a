/*
 * MyBatis mapper for mechanism lookups. It reads single mechanisms by id, runs batch queries over
 * id lists passed as mes, ids or collect, and offers a paged basic-info list. It also activates a
 * mechanism's power and deletes a mechanism.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismImgIds;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis implements each method through the statement with the matching id.
 */
@Mapper
public interface MechanismFeiMapper {

    /**
     * 搜索机构
     */
    Mechanism queryByMe(Long mId);


    /**
     * 查看机构活动数量、等级
     */
    List<MechanismImgIds> queryByMeChanismActiveImg(@Param("mes") List<Long> mes);




    /**
     * 查询机构 点赞、收藏
     */
    List<Mechanism> queryByUserAdoption(@Param("mes") List<Long> mes);



    /**
     * 查询机构或指定机构是否存在
     */
    Long queryById(Long id);


    /**
     * 查看机构简单信息
     */
    Mechanism queryByMeSimiple(Long id);

    /**
     * 查询3个基本信息
     */
    List<Mechanism> queryBy3MechanismApply(@Param("ids") List<Long> ids, @Param("pageNumber") Integer pageNumber, @Param("pageSize") Integer pageSize);


    /**
     * 查询机构是否存在
     */
    Mechanism queryByIdExistence(Long id);

    /**
     * 变更权限（激活）
     */
    void updatePower(Long meId);

    /**
     * 删除机构（简单删除）
     */
    void delete(Long id);

    /**
     * Batch lookup whose ids the statement reads under the name collect; a list result is empty
     * rather than null when nothing matches.
     */
    List<Mechanism> queryByMechanism(@Param("collect") List<Long> collect);

    /**
     * Finds the mechanism by its id, as the asylum record holds it.
     */
    Mechanism queryByMechanismByAsylum(Long id);
}
