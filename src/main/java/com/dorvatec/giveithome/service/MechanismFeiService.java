package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.MechanismDetails;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.VolunteerUser;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface MechanismFeiService{

    /**
     * 通过登陆用户id查询自己的机构信息
     * @param userId 传的用户id
     * @return 用户机构信息
     */
    MechanismDetails queryByMe(Long userId);

    /**
     * 通过登陆用户ID查找机构id，在查找自己的待审核的活动
     * @param userId 用户id
     * @param offSet 偏移值
     * @param pageable 分页参数
     * @return 活动，分页实体
     */
    PageableDetails queryUserActivity(Long userId,Long offSet,Pageable pageable);

    /**
     * 通过登陆用户ID查找机构id，在查找自己的审核过的活动
     * @param userId 用户id
     * @param offSet 偏移值
     * @param pageable 分页实体
     * @return 活动，分页实体
     */
    PageableDetails queryUserActivityHistory(Long userId,Long offSet, Pageable pageable);

    /**
     * 通过用户ID查询领养的机构
     * @param mes 机构id
     */
    List<Mechanism> queryByUserAdoption(List<Long> mes);

    /**
     * 通过用户id查询机构id
     * @param userId 用户id
     * @return 机构id
     */
    Long queryById(Long userId);

    /**
     * 通过机构id查询机构信息
     * @param mechanismId 机构id
     * @return 机构信息
     */
    Mechanism queryByMechanismId(Long mechanismId);

    /**
     * 通过机构id查询自己的待审核的机构
     * @param pageable 分页参数
     * @return 机构申请
     */
    PageableDetails queryMechanismApply(Pageable pageable);

    /**
     * 删除机构申请，更新机构用户关系
     * @param mechId 机构 ID
     */
    void success(Long mechId);

    /**
     * 修改机构申请状态
     * @param mechId 机构Id
     */
    void error(Long mechId);

    /**
     * 同步更新机构数据
     */
    void upMechanismData(MechanismDataUp mechanism);

    /**
     * 通过用户ID查询申请义工记录
     *
     * @param us_id 用户ID
     * @return  义工信息
     */
    List<VolunteerUser> queryVolunteer(Long us_id);

    /**
     * 通过机构Id查询机构VO
     * @param mechanismId 机构id
     * @return 机构信息
     */
    Mechanism queryByMechanismAsylum(Long mechanismId);
}
