/*
 * Manages volunteers for the organisation given by meId: paging applicants, showing details only
 * when the volunteer belongs to that meId, and creating, approving, rejecting and removing
 * volunteers. Paging turns Pageable's page number and size into an offset of pageNum * size, which
 * goes to the mapper together with the size. Approval calls MechanismDataMapper.updateIn and
 * removal calls updateDe, each with MechanismDataUp.Volunteer(meId, true, null). Approval also has
 * UserFeiController drop the user's cached details.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.MechanismCode;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.Volunteer;
import com.dorvatec.giveithome.entity.VolunteerCreate;
import com.dorvatec.giveithome.entity.VolunteerDetails;
import com.dorvatec.giveithome.entity.VolunteerExamine;
import com.dorvatec.giveithome.entity.VolunteerExamineDetails;
import com.dorvatec.giveithome.entity.VolunteerListExamine;
import com.dorvatec.giveithome.entity.VolunteerReq;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.ActivityMapper;
import com.dorvatec.giveithome.mapper.MechanismDataMapper;
import com.dorvatec.giveithome.mapper.VolunteerMapper;
import com.dorvatec.giveithome.service.VolunteerService;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IGenerator;
import com.dorvatec.giveithome.utils.PageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class VolunteerServiceImpl implements VolunteerService {

    @Resource
    private VolunteerMapper volunteerMapper;

    @Resource
    private ActivityMapper activityMapper;

    @Autowired
    private IGenerator iGenerator;

    @Resource
    private MechanismDataMapper mechanismDataMapper;

    @Resource
    private UserFeiController userFeiController;


    @Override
    public List<VolunteerExamine> queryById(Long mr_id) {
        List<VolunteerExamine> volunteers = volunteerMapper.queryStatusById(mr_id);
        // Callers get an empty list rather than null when nothing matches.
        if (CollectionUtils.isEmpty(volunteers)) {
            return new ArrayList<>();
        }
        return volunteers;
    }

    @Override
    public PageableDetails queryVolunteerListAndToExamine(List<String> sps, Long meId, Pageable pageable) {
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        // An empty filter list reaches the mapper as null, the same as no filter.
        if (CollectionUtils.isEmpty(sps)) {
            sps = null;
        }
        Integer total = volunteerMapper.countStatusByVolunteer(sps, meId);
        // With no match the page is all zeros with a null list, but status0 is still counted, so
        // the pending count is returned even then.
        if (total == 0) {
            VolunteerReq req = new VolunteerReq();
            Integer status0 = volunteerMapper.countStatus0(meId);
            req.setListExamineList(null);
            req.setStatus0(status0);
            return new PageableDetails<>(0, 0, 0, 0, req);
        }
        // The offset is pageNum * size, so page 2 with size 10 starts at row 20.
        List<VolunteerListExamine> listExamines = volunteerMapper.queryStatusByVolunteer(sps, meId, pageNum * pages, pages);
        Integer status0 = volunteerMapper.countStatus0(meId);
        int totalPages = PageUtils.returnPages(total, pages);
        VolunteerReq req = new VolunteerReq();
        req.setListExamineList(listExamines);
        req.setStatus0(status0);
        return new PageableDetails<>(pageNum, pages, total, totalPages, req);
    }

    @Override
    public PageableDetails queryVolunteerListToExamine(Long meId, Pageable pageable) {
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        Integer total = volunteerMapper.countStatus0(meId);
        // Unlike the filtered query, having no pending volunteers is reported as DATA_ERROR.
        if (total == 0) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<VolunteerListExamine> listExamines = volunteerMapper.queryStatusVolunteer(meId, pageNum * pages, pages);
        int totalPages = 0;
        // 计算总页码
        if (total % pageable.getPageSize() != 0) {
            totalPages += 1;
        }
        // With 25 pending at size 10, the remainder 5 adds 1 and 25 / 10 adds 2, giving 3 pages.
        totalPages += total / pageable.getPageSize();
        // Runs only after the page has been read, and only when at least one volunteer is pending.
        mechanismDataMapper.cleanVolunUntreated(meId);
        return new PageableDetails<>(pageNum, pages, total, totalPages, listExamines);
    }

    @Override
    public VolunteerDetails queryVolunteerDetails(Long meId, Long volunteerId) {
        Volunteer volunteer = volunteerMapper.queryDetails(volunteerId);
        if (volunteer == null) {
            ExceptionUtils.error(MechanismCode.VOLUNTEER_NOT_DATA);
        }
        // A volunteer belonging to another meId is refused with USER_NOT_AUTH; meId must not be
        // null.
        if (!meId.equals(volunteer.getMeId())) {
            ExceptionUtils.error(MechanismCode.USER_NOT_AUTH);
        }
        VolunteerDetails details = iGenerator.convert(volunteer, VolunteerDetails.class);
        // 擅长领域
        String[] split = volunteer.getSpeciality().split(",");
        // Speciality is a comma-separated list, so "1,3" becomes ["1", "3"], which the mapper
        // turns into names.
        List<String> list = Arrays.asList(split);
        List<String> volunteerSps = volunteerMapper.querySpecialityDetails(list);
        // 设置 擅长领域
        details.setSpecialitys(volunteerSps);
        // 设置 我申领的活动
        Integer count = activityMapper.queryCountActivityNumber(volunteer.getUserId());
        // A null count from the mapper is shown as 0 activities.
        if (count == null) {
            count = 0;
        }
        details.setActivityNumber(count);
        return details;
    }

    @Override
    public VolunteerExamineDetails queryVolunteerExamineDetails(Long meId, Long volunteerId) {
        // Uses queryExamineDetails rather than queryDetails, and a missing row is reported as
        // DATA_ERRORS.
        Volunteer volunteer = volunteerMapper.queryExamineDetails(volunteerId);
        if (volunteer == null) {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        if (!meId.equals(volunteer.getMeId())) {
            ExceptionUtils.error(MechanismCode.USER_NOT_AUTH);
        }
        VolunteerExamineDetails details = iGenerator.convert(volunteer, VolunteerExamineDetails.class);
        // 擅长领域
        String[] split = volunteer.getSpeciality().split(",");
        List<String> list = Arrays.asList(split);
        List<String> volunteerSps = volunteerMapper.querySpecialityDetails(list);
        // 设置 擅长领域
        details.setSpecialitys(volunteerSps);
        return details;
    }

    @Override
    @Transactional
    public void create(VolunteerCreate volunteerCreate) {
        // Allows one volunteer row for each me_id and us_id pair; any existing row is refused with
        // USER_NOT_VOLUNTEER.
        Integer count = volunteerMapper.queryExistence(volunteerCreate.getMe_id(), volunteerCreate.getUs_id());
        if (count != 0) {
            ExceptionUtils.error(MechanismCode.USER_NOT_VOLUNTEER);
        }
        volunteerCreate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        volunteerMapper.createVolun(volunteerCreate);
    }

    @Override
    @Transactional
    public void deleteVolu(Long meId, Long vuId) {
        Volunteer volunteer = volunteerMapper.queryDetails(vuId);
        if (volunteer == null) {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        if (!volunteer.getMeId().equals(meId)) {
            ExceptionUtils.error(MechanismCode.USER_NOT_D_AUTH);
        }
        // Deletes only after the ownership check above, and passes both meId and vuId to the
        // mapper.
        volunteerMapper.delete(meId, vuId);
        mechanismDataMapper.updateDe(MechanismDataUp.Volunteer(meId,true,null));
    }

    @Override
    @Transactional
    public void successVolunteer(Long vo_id, Long me_id) {
        // 查询出当前志愿者所对应的用户id
        Long us_id = volunteerMapper.queryUserId(vo_id,me_id);
        // An unknown vo_id and me_id pair does nothing and reports no error.
        if (us_id != null) {
            volunteerMapper.updateVolunteerStatusYes(me_id, vo_id);
            mechanismDataMapper.updateIn(MechanismDataUp.Volunteer(me_id,true,null));
            // 清除用户缓存
            userFeiController.removeUserDetails(us_id);
        }

    }

    @Override
    public void ErrorVolunteer(Long vo_id, Long me_id) {
        // Passes both ids to the mapper without a lookup or ownership check, and changes no
        // counters.
        volunteerMapper.deleteVoluStatusNo(me_id, vo_id);
    }
}
