package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.MechanismById;
import com.dorvatec.giveithome.entity.MechanismData;
import com.dorvatec.giveithome.entity.MechanismScreen;
import com.dorvatec.giveithome.entity.MechanismSing;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.VolunteerCreate;

import org.springframework.data.domain.Pageable;

/**
 * Mechanism operations take a Spring Pageable for paging. createVolunteer takes the same
 * VolunteerCreate type as VolunteerService.create.
 */
public interface MechanismService{


    /**
     * 通过机构名称或机构地址查询机构信息
     * @param mechanism 对象输入机构名称,机构地址
     * @param pageable 分页参数
     */
    PageableDetails queryByScreen(MechanismScreen mechanism, Pageable pageable);

    /**
     * 通过机构Id查询机构
     * @param id 机构id
     * @return 机构信息
     */
    MechanismById queryById(Long id);


    /**
     * 查询所有机构
     * @param pageable 分页参数
     */
    PageableDetails queryAllMechanism(Pageable pageable);

    /**
     * 创建机构信息
     * @param mechanismSing 机构信息
     */
    void creatMechanism(MechanismSing mechanismSing);

    /**
     * 修改机构信息
     * @param mechanismSing 机构信息
     */
    void updateMechanism(MechanismSing mechanismSing);

    /**
     * 数据概括
     * @param mechanismId 机构Id
     * @return 结果集
     */
    MechanismData queryByData(Long mechanismId);

    /**
     * 机构生成二维码
     * @param mechanismId 机构ID
     * @return 二维码信息
     */
    RqCode queryMechanism(Long mechanismId);

    /**
     * 申请成为志愿者
     * @param createVolunteer 加入信息
     */
    void createVolunteer(VolunteerCreate createVolunteer);

    /**
     * 删除志愿者
     * @param mechanismId 机构id
     * @param volunteerId 志愿者id
     */
    void deleteVolun(Long mechanismId, Long volunteerId);
}
