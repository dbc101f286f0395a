/*
 * MyBatis mapper for mechanisms. It runs paged screen searches with matching counts, single
 * lookups, power and privilege lists, and a paged list of all mechanisms with volunteers. It also
 * handles registration, creation of the data row, updates and a volunteer lookup. Paged methods
 * take pageNum and pages beside their filter.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismList;
import com.dorvatec.giveithome.entity.MechanismScreen;
import com.dorvatec.giveithome.entity.MechanismSing;
import com.dorvatec.giveithome.entity.MechanismVolunteer;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis builds the implementation and runs the statement named after each method.
 */
@Mapper
public interface MechanismMapper {


    /**
     * 查询所有（根据搜索条件，普通身份）
     */
    List<MechanismList> queryByScreen(@Param("mechanismScreen") MechanismScreen mechanismScreen, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);

    /**
     * Single-row lookup; it gives null when no row matches and makes MyBatis throw if several do.
     */
    Mechanism queryById(Long id);


    /**
     * The screen is the lone argument here, so the statement reads its properties by bare name,
     * while queryByScreen reaches them through mechanismScreen.
     */
    Integer queryCount(MechanismScreen mechanismScreen);

    /**
     * 查询所有（根据搜索条件，普通身份  非比例匹配）
     */
    List<MechanismList> queryByScreenNotSize(@Param("mechanismScreen") MechanismScreen mechanismScreen, @Param("pageNum") Integer pageNum, @Param("pages") Integer pages);

    /**
     * Count partner of queryByScreenNotSize, with the same bare-property binding as queryCount.
     */
    Integer queryCountNotSize(MechanismScreen mechanismScreen);


    /**
     * Looks the mechanism up by the activity's mechanism id.
     */
    Mechanism queryByActivityMechanism(Long id);




    /**
     * 查询所有机构级别
     */
    List<String> queryPower();

    /**
     * 查询机构拥有权限
     */
    List<MechanismList> queryPrivilege();


    /**
     * 查询机构所有信息（请求）
     */
    List<MechanismVolunteer> queryAllMechanismAndVolunteer(@Param("pageNum") Integer pageNum, @Param("pages") Integer pages);

    /**
     * 查询机构所有信息————数量
     */
    Integer queryALlMechanismCount();


    /**
     * 查询机构是否（机构名称）存在
     */
    Integer searchMechanismExistence(String name);


    /**
     *  机构注册
     */
    Long create(MechanismSing mechanismSing);


    /**
     * 机构 存放数量
     */
    void MechanismDataSave(Long id);



    /**
     * 机构信息补录
     */
    Integer updateMechanism(MechanismSing mechanismSing);

    /**
     * Takes only the mechanism id.
     */
    void updateMechanismData(Long id);

    /**
     * Same single-id signature as updateMechanismData.
     */
    void updateMechanismDataD(Long id);
    /**
     * 查询志愿者信息，根据
     */
    String queryByVolunteerId(Long volunteerId);



}
