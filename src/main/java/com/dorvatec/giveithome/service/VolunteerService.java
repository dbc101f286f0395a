package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.VolunteerCreate;
import com.dorvatec.giveithome.entity.VolunteerDetails;
import com.dorvatec.giveithome.entity.VolunteerExamine;
import com.dorvatec.giveithome.entity.VolunteerExamineDetails;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Volunteer records are keyed by both volunteer id and mechanism id. Approving, rejecting and
 * deleting all need both ids to find the single application.
 */
@Service
public interface VolunteerService{

    /**
     * 通过用户id查询用户信息
     * @param id 用户id
     */
    List<VolunteerExamine> queryById(Long id);

    /**
     * 通过机构id查询该机构下过审的志愿者和未申请志愿者
     * @param statusList 过审的志愿者
     * @param id 机构id
     * @return 分页封装类
     */
    PageableDetails queryVolunteerListAndToExamine(List<String> statusList, Long id, Pageable pageable);

    /**
     * 通过机构id查询该机构下申请志愿者的用户
     * @param id 机构id
     * @return 分页封装类
     */
    PageableDetails queryVolunteerListToExamine(Long id, Pageable pageable);

    /**
     * 通过机构id 志愿者id查询志愿者详细
     *
     * @param mechanismId  机构ID
     * @param volunteerId  志愿者id
     * @return 志愿者信息详细
     */
    VolunteerDetails queryVolunteerDetails(Long mechanismId, Long volunteerId);

    /**
     * 通过机构id 志愿者id查询志愿者详细
     *
     * @param mechanismId  机构ID
     * @param volunteerId  志愿者id
     * @return 志愿者信息详细
     */
    VolunteerExamineDetails queryVolunteerExamineDetails(Long mechanismId, Long volunteerId);

    /**
     * 新增志愿者审核
     * @param createVolunteer 志愿者参数
     */
    void create(VolunteerCreate createVolunteer);

    /**
     * 删除志愿者信息
     * @param mechanismId  机构id
     * @param volunteerId  志愿者id
     */
    void deleteVolu(Long mechanismId,Long volunteerId);

    /**
     * 通过志愿者机构需要两个参数
     * @param volunteerId 志愿者
     * @param mechanismId 机构
     */
    void successVolunteer(Long volunteerId,Long mechanismId);

    /**
     * 驳回志愿者申请，需要通过志愿者和机构来删除
     * @param volunteerId 志愿者 ID
     * @param mechanismId  机构ID
     */
    void ErrorVolunteer(Long volunteerId,Long mechanismId);

}
