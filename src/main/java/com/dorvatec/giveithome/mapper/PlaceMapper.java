/*
 * MyBatis mapper for placement records. It counts and pages a user's current and historical
 * placements, inserts, updates and deletes them, looks them up by pet or id list, and changes
 * their status. updateStatus takes both a current and a new status and returns an int.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.PlaceCreate;
import com.dorvatec.giveithome.entity.PlaceUpdate;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Each method runs the MyBatis statement with the same name.
 */
@Mapper
public interface PlaceMapper {

    /**
     * 查询个人领养进度数量
     */
    Integer countByUsAPlace(Long id);



    /**
     * 查询个人领养进度数量
     */
    Integer countByUsAPlaceHistory(Long id);
    /**
     * 查询用户领养进度
     */
    List<Place> queryByPlaceUs(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);

    /**
     * History counterpart of queryByPlaceUs, with the same id, pageNum and pageSize.
     */
    List<Place> queryByPlaceHistoryUs(@Param("id") Long id,@Param("pageNum") int pageNum,@Param("pageSize") int pageSize);

    /**
     * Inserts a Place, binding its properties by bare name.
     */
    void saveAsylum(Place place);

    /**
     * 添加领养机构刑事案件->领养中心  查询状态
     */
    Integer queryByAsylum(@Param("meId") Long meId,@Param("id") Long id);

    /**
     * Takes the same meId and id pair as queryByAsylum.
     */
    void delete(@Param("meId") Long meId,@Param("id") Long id);

    /**
     * Filters the ids passed as collect by an extra status value.
     */
    List<Place> queryByPlaces(@Param("collect") List<Long> collect,@Param("status") Integer status);

    /**
     * Single-row lookup by pet id; null when nothing matches.
     */
    Place queryByDetails(Long petId);

    /**
     * 救助中转机构
     */
    void savePlace(PlaceCreate placeCreate);

    /**
     * Update counterpart of savePlace, taking a PlaceUpdate.
     */
    void updatePlace(PlaceUpdate placeUpdate);

    /**
     * 重新编辑 宠物领养查询mid信息
     */
    Place querySimPlaceById(@Param("petId") Long petId, @Param("status") Integer status);

    /**
     * 级联删除，(错误)修改共用表时  为2机构
     */
    int updateStatus(@Param("petId") Long petId,@Param("curStatus") Integer curStatus, @Param("status") Integer status);

    /**
     * 查询自己救助中数量
     */
    int queryCountPlaceMe(Long id);


    /**
     * Takes a pet id and user id pair, like PetMapper.deleteUsPet, but returns nothing.
     */
    void deleteUsPet(@Param("petId") Long petId, @Param("usId") Long usId);



}
