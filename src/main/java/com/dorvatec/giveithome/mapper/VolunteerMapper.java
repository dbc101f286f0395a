package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Volunteer;
import com.dorvatec.giveithome.entity.VolunteerCreate;
import com.dorvatec.giveithome.entity.VolunteerExamine;
import com.dorvatec.giveithome.entity.VolunteerListExamine;
import com.dorvatec.giveithome.entity.VolunteerUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 志愿者 Mapper
 */
@Mapper
public interface VolunteerMapper {

    /**
     * 查询单个或多个状态 志愿者
     * @param id
     * @return
     */
    List<VolunteerExamine> queryStatusById(Long id);

    /**
     * 查询待审核 列表
     * @param volunTeerList
     * @param meId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<VolunteerListExamine> queryStatusByVolunteer(@Param("sps") List<String> volunTeerList,@Param("me_id") Long meId,@Param("pageNum") Integer pageNum,@Param("pageSize") Integer pageSize);

    /**
     * 查询 审核列表的 总数据数
     * @param volunTeerList
     * @param meId
     * @return
     */
    Integer countStatusByVolunteer(@Param("sps") List<String> volunTeerList,@Param("me_id") Long meId);

    /**
     * 查询 待审核 的数据数
     * @param meId
     * @return
     */
    Integer countStatus0(Long meId);

    /**
     * 查询 已审核 列表
     * @param meId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<VolunteerListExamine> queryStatusVolunteer(@Param("me_id") Long meId, @Param("pageNum") Integer pageNum, @Param("pageSize") Integer pageSize);

    /**
     * 查询详情
     * @param id
     * @return
     */
    Volunteer queryDetails(Long id);

    /**
     *  查询 多个专业详情
     * @param sps
     * @return
     */
    List<String> querySpecialityDetails(@Param("list") List<String> sps);

    /**
     * 查询 志愿者 审核详情
     * @param id
     * @return
     */
    Volunteer queryExamineDetails(Long id);

    /**
     * 注册
     * @param volunteerCreate
     */
    void createVolun(VolunteerCreate volunteerCreate);

    /**
     * 机构删除
     */
    void delete(@Param("meId") Long meId, @Param("id") Long id);

    /**
     * 查询是否已注册
     * @param id
     * @return
     */
    Integer queryExistence(@Param("me_id") Long meId,@Param("us_id") Long usId);

    /**
     * 机构 通过审核
     * @param meId
     * @param id
     */
    void updateVolunteerStatusYes(@Param("meId") Long meId, @Param("id") Long id);

    /**
     * 机构 审核拒绝
     * @param meId
     * @param id
     */
    void deleteVoluStatusNo(Long meId, Long id);

    /**
     * 查询 志愿者 名称
     * @param meId
     * @return
     */
    List<VolunteerUser> queryVolunTeerS(Long meId);

    /**
     * 查询志愿者 id
     * @param id
     * @param meId
     * @return
     */
    Long queryUserId(@Param("id")  Long id,@Param("meId") Long meId);

}
