/*
 * MyBatis mapper for adoption centres. It creates, updates and deletes centres, checks whether one
 * exists, reads a centre's details and status, and updates that status. save takes both a create
 * object and an id, so it names them with @Param.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Asylum;
import com.dorvatec.giveithome.entity.AsylumCreate;
import com.dorvatec.giveithome.entity.AsylumScreen;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Every method here is implemented by MyBatis from the statement that shares its name.
 */
@Mapper
public interface AsylumMapper {

    /**
     * 根据领养中心id，查询领养中心详情
     */
    Asylum queryByAsylumDetails(Long id);

    /**
     * 根据领养中心v创建者Id与机构id-机构创建活动，无法搜索所有领养中心-必须是机构的
     */
    List<Asylum> queryAsylumMeId(@Param("asylumScreen") AsylumScreen asylumScreen);

    /**
     * 添加一个全新的领养中心
     */
    void save(@Param("asylumCreate") AsylumCreate asylumCreate, @Param("id") Long id);

    /**
     * 查询是否存在相同名称的领养中心-存在(修改    为  启用状态)/不存在 添加
     */
    Integer queryExistence(Long id);

    /**
     * 修改领养中心
     */
    void update(AsylumCreate asylumCreate);

    /**
     * Returns a whole Asylum row, or null when none matches, while queryExistence returns an
     * Integer for the same kind of id.
     */
    Asylum queryExistences(Long id);

    /**
     * 根据机构id，伪创建一个为删除的活动
     */
    void delete(Long id);

    /**
     * 查询领养中心 状态
     */
    Asylum queryByAsylumStatus(Long id);

    /**
     * 修改领养中心
     */
    void updateAsylumStatus(@Param("id") Long id, @Param("status") Long status);
}
