/*
 * Implements activity operations over ActivityMapper and MechanismMapper, and reaches the user and
 * image services through the injected UserFeiController and ImgFeiServer. Listings read one page
 * at offset pageNum * pageSize and wrap it in PageableDetails; the mixed listing also returns read
 * positions in the ended and not-started lists, so the next request can continue them. Write
 * methods run in transactions, and most first check that the activity exists, reporting
 * CommonCode.DATA_ERRORS through ExceptionUtils when it does not. Creating an activity ends by
 * creating its QR record, and deleting one ends by asking the image service to delete it.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.ActivityCode;
import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.ActiveRelationship;
import com.dorvatec.giveithome.entity.Activity;
import com.dorvatec.giveithome.entity.ActivityDetails;
import com.dorvatec.giveithome.entity.ActivityInfo;
import com.dorvatec.giveithome.entity.ActivityScreen;
import com.dorvatec.giveithome.entity.ActivityStatus;
import com.dorvatec.giveithome.entity.ActivityUpdate;
import com.dorvatec.giveithome.entity.ActivityUsers;
import com.dorvatec.giveithome.entity.ActivityUsersMail;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.ActivityMapper;
import com.dorvatec.giveithome.mapper.MechanismMapper;
import com.dorvatec.giveithome.properties.MechanismProperties;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ActivityService;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IGenerator;
import com.dorvatec.giveithome.utils.PageUtils;
import com.dorvatec.giveithome.utils.RqUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ActivityServiceImpl implements ActivityService {
    private static final Logger log = LoggerFactory.getLogger(ActivityServiceImpl.class);

    @Resource
    private ActivityMapper activityMapper;
    @Autowired
    private IGenerator iGenerator;
    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private UserFeiController userFeiController;
    @Resource
    private ImgFeiServer imgFeiServer;

    @Override
    public PageableDetails queryByActivityId(ActivityScreen activityScreen, Pageable pageable) {
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        // Both offsets must be present and fit in an int, or unboxing or toIntExact throws. They
        // are the client's read positions in the ended list (offSet) and the not-started list
        // (offSet1), used once the in-progress list runs out.
        Integer offSet = Math.toIntExact(activityScreen.getOffSet());
        Integer offSet1 = Math.toIntExact(activityScreen.getOffSet1());
        Long id = activityScreen.getId();
        Integer sta = activityScreen.getStatus();
        // A missing status selects the mixed listing (4), which fills one page from the
        // in-progress, ended and not-started lists in that order; 0, 1 and 2 pick a single list in
        // the switch below.
        if (sta == null){
            sta = 4;
        }
        List<ActivityStatus> activityStatuses = null;
        // total counts rows for the chosen status and id; with none, DATA_ERROR is reported before
        // any page is read.
        int total = activityMapper.queryCount(sta,id);
        if (total == 0) ExceptionUtils.error(CommonCode.DATA_ERROR);
        int totalPages = PageUtils.returnPages(total,pages);
        //将获取到的数据封装起来
        if (sta == 4){
            // 先调用正在进行中的数据
            activityStatuses = activityMapper.queryActivityIng(id,pageNum * pages,pages);
            // A full page of in-progress rows needs no filling from the other lists.
            if (activityStatuses.size() == pages){
                return new PageableDetails(pageNum,pages,total,totalPages,activityStatuses);
            }
            int pageNums = 0;
            int pagesize = 0;
            // If this page holds some in-progress rows, the rest comes from the start of the ended
            // list: pageSize 10 with 3 rows found reads 7 ended rows from offset 0. If it holds
            // none, the in-progress list is used up, and a whole page is read from the client's
            // offSet into the ended list.
            if (activityStatuses.size() != 0){
                offSet = pages - activityStatuses.size();
                pagesize = offSet;
            }else {
                pagesize = pages;
                pageNums = offSet;
            }
            // 用已结束的数据补全当前页
            List<ActivityStatus> activityStatusesEnd = activityMapper.queryActivityEnd(id,pageNums,pagesize);
            activityStatuses.addAll(activityStatusesEnd);
            // A full page needs no not-started rows.
            if (activityStatuses.size() == pages){
                // 指针往后移动
                offSet = pageNums + pagesize;
                return new PageableDetails(pageNum,pages,total,totalPages,offSet,activityStatuses);
            }
            // The page is still short, so offSet records how far the ended list has now been read;
            // in the example, 4 ended rows read from offset 0 give 4.
            offSet = activityStatusesEnd.size() + pageNums;
            pageNums = 0;
            // The same rule applies to the not-started list. After some ended rows it fills the
            // shortfall from offset 0 (10 - 3 - 4 = 3 rows in the example); otherwise it reads
            // pageSize minus the rows so far, starting at the client's offSet1.
            if (activityStatusesEnd.size() != 0){
                offSet1 = pagesize - activityStatusesEnd.size();
                pagesize = offSet1;
            }else {
                pagesize = pages - activityStatuses.size();
                pageNums = offSet1;
            }
            List<ActivityStatus> activityStatusesNot = activityMapper.queryActivityNot(id,pageNums,pagesize);
            // The second offset ends where the not-started list has been read up to.
            offSet1 = activityStatusesNot.size() + pageNums;
            // 用于之前的进行中的数据已经有了，这些是未开始的数据
            activityStatuses.addAll(activityStatusesNot);
            // The combined list is empty only when all three lists gave nothing for this page,
            // which reports DATA_ERROR.
            if (CollectionUtils.isEmpty(activityStatuses)) ExceptionUtils.error(CommonCode.DATA_ERROR);
            // Both read positions go back to the client, to be passed in again as offSet and
            // offSet1 for the next page; the example returns 4 and 3.
            return new PageableDetails(pageNum,pages,total,totalPages,offSet,offSet1,activityStatuses);
        }else {
            //当分类为未开始、正在进行中、已结束
            switch (sta){
                // Single-status listings use plain pageNum * pageSize offsets: 0 reads
                // queryActivityEnd, 1 reads queryActivityIng and 2 reads queryActivityNot.
                case 0 :activityStatuses = activityMapper.queryActivityEnd(id,pageNum * pages,pages);break;
                case 1 :activityStatuses = activityMapper.queryActivityIng(id,pageNum * pages,pages);break;
                case 2 :activityStatuses = activityMapper.queryActivityNot(id,pageNum * pages,pages);break;
            }
            // The client's offSet is echoed back unchanged here.
            return new PageableDetails(pageNum,pages,total,totalPages,offSet,activityStatuses);
        }
    }

    @Override
    public ActivityDetails queryByActivity(Long id) {
        //查询活动详情信息
        Activity activity = activityMapper.queryActivityDetails(id);
        if (activity == null) ExceptionUtils.error(CommonCode.DATA_ERRORS);
        //类型转换
        ActivityDetails convert = iGenerator.convert(activity, ActivityDetails.class);
        //查询该活动的机构信息
        Mechanism mechanism = mechanismMapper.queryByActivityMechanism(activity.getMechanismId());
        // The converted details get the name and picture of the mechanism found by the activity's
        // mechanismId; a missing mechanism reports DATA_ERRORS.
        if (mechanism == null) ExceptionUtils.error(CommonCode.DATA_ERRORS);
        //填充该机构的名字
        convert.setMe_name(mechanism.getName());
        //填充该机构的照片
        convert.setPicture(mechanism.getPicture());
        return convert;
    }

    /**
     * Unlike queryByActivity, this returns only the converted row from
     * queryActivityMechanismDetails, without the mechanism's name or picture.
     */
    @Override
    public ActivityDetails queryByActivityMechanism(Long id) {
        //查询活动详情信息
        Activity activity=  activityMapper.queryActivityMechanismDetails(id);

        if (activity == null)
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        return iGenerator.convert(activity,ActivityDetails.class);
    }

    @Override
    public Result queryActivityMail(Long id, Pageable pageable) {
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        Integer total = activityMapper.countActivityUserMe(id);
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        // Reads one page of participant relationships for the activity, then fetches all their
        // users from the user service in one call by id.
        List<ActiveRelationship> activeRelationships = activityMapper.queryActivityUserByMe(id,pageNum * pages,pages);
        List<Long> usIds = activeRelationships.stream().map(ActiveRelationship::getUsId).collect(Collectors.toList());
        List<UserSimple> userSimples = userFeiController.queryById(usIds);
        List<ActivityUsers> activityUsers = new ArrayList<>();
        // Joins each relationship to its user by id with a nested scan. A relationship whose user
        // is not returned still adds an ActivityUsers with no user and no sign, so the list keeps
        // one entry per relationship.
        activeRelationships.forEach(activeRelationship -> {
            ActivityUsers activityUser = new ActivityUsers();
            userSimples.forEach(userSimple -> {
                if (activeRelationship.getUsId().equals(userSimple.getId())){
                    activityUser.setUserSimple(userSimple);
                    activityUser.setSign(activeRelationship.getSign());
                }
            });
            activityUsers.add(activityUser);
        });
        // activityUsers is empty only when the page held no relationships, for example when
        // pageNum is past the last page.
        if (CollectionUtils.isEmpty(activityUsers)){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        // status0 is a separate count from countActivityStutus0 for the same id and is returned
        // beside the page.
        Integer status0 = activityMapper.countActivityStutus0(id);
        ActivityUsersMail activityUsersMail = new ActivityUsersMail();
        activityUsersMail.setActivityUsers(activityUsers);
        activityUsersMail.setStatus0(status0);
        // Ceiling division: total 25 with pageSize 10 gives 2, plus 1 for the remainder, so 3
        // pages; a pageSize of 0 throws ArithmeticException.
        int totalPages = total / pages;
        if (total % pages != 0){
            totalPages +=1;
        }
        return Result.success(new PageableDetails(pageNum,pages,total,totalPages,activityUsersMail));
    }

    @Override
    public List<ActivityStatus> queryByActivityIng(Long id, Integer size) {
        // This is page 0 of queryActivityIng, so it returns the first size in-progress rows for
        // the id.
        return activityMapper.queryActivityIng(id,0,size);
    }

    @Override
    @Transactional
    public void create(ActivityInfo activityInfo) {
        //将活动存入数据库；创建活动成功后，应该在机构的负责的活动数+1
        activityMapper.createActivity(activityInfo);
        // These run in one transaction: the activity is inserted, the mechanism's data row is
        // updated, and then a QR record is created for the activity's tempId with a fixed label as
        // its text.
        mechanismMapper.updateMechanismData(activityInfo.getMechanismId());
        createRq(activityInfo.getTempId(),"活动");
    }

    @Override
    @Transactional
    public void delete(Long id, Long mechanismId) {
        //查询活动是否存在
        Integer row = activityMapper.deleteActivityExistence(id,mechanismId);
        // deleteActivityExistence counts rows for this id and mechanismId pair; zero reports
        // DATA_ERRORS before any delete runs.
        if (row == 0){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //删除活动
        activityMapper.delete(id);
        //删除用户已参加的活动表
        activityMapper.deleteActivityData(id);
        //执行机构删除的活动方法
        mechanismMapper.updateMechanismDataD(mechanismId);
        //活动的二维码也应删除
        Integer st = imgFeiServer.deleteRqCode(id);
        // The remote QR deletion comes last, after the activity, its participant rows and the
        // mechanism update; a result of 0 reports ActivityCode.DELETE_ERROR.
        if (st == 0){
            ExceptionUtils.error(ActivityCode.DELETE_ERROR);
        }
    }

    @Override
    @Transactional
    public void update(ActivityUpdate activityUpdate) {
        //说明该活动存在，可以修改数据
        Integer row = activityMapper.queryActivityExistence(activityUpdate);
        // Zero matching rows reports DATA_ERRORS; otherwise update and update_re change the
        // details row and the basic row from the same ActivityUpdate.
        if (row == 0){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //修改活动详情信息
        activityMapper.update(activityUpdate);
        //修改活动基本信息
        activityMapper.update_re(activityUpdate);
    }

    @Override
    @Transactional
    public void singActivityUser(Long id, Long userId) {

        //先查询活动是否存在
        Activity activity = activityMapper.queryActivityDetails(id);
        // save takes the whole loaded Activity plus userId, so the activity is loaded first, and a
        // missing one reports DATA_ERRORS.
        if (activity == null) ExceptionUtils.error(CommonCode.DATA_ERRORS);
        activityMapper.save(activity,userId);
    }

    @Transactional
    public void createRq(Long id,String text){
        RqCode rqCode = imgFeiServer.queryRqCode(id);
        // A new record is built only when the image service returns one without an id for this
        // activity; one that already has an id reports DATA_ERRORS. The image path is
        // MechanismProperties.RQUrl followed by the id and ".jpg", so id 12 gives RQUrl +
        // "12.jpg".
        if (rqCode.getId() == null){
            rqCode = new RqCode();
            rqCode.setAcId(id);
            //活动二维码制作
            try {
                String url = MechanismProperties.RQUrl + id + ".jpg";
                rqCode.setPath(url);
                RqUtils.encode(text,null,url,true);
            }catch (Exception e){
                log.error("生成二维码失败");
                e.printStackTrace();
            }
            // An encoding failure is only logged, so the record and its path are still saved even
            // if no image was written.
            imgFeiServer.saveRqCode(rqCode);
        }else {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
    }

    @Override
    public RqCode queryRq(Long acId) {
        //查询机构正在发起的活动
        Long ingId = activityMapper.queryActivityGoIng(acId);
        // queryActivityGoIng must find a value for acId, or ACTIVITY_ERROR is reported before the
        // image service is asked.
        if (ingId == null){
            ExceptionUtils.error(ActivityCode.ACTIVITY_ERROR);
        }
        RqCode rqCode = imgFeiServer.queryRqCode(acId);
        // A null record from the image service reports DATA_ERRORS.
        if (rqCode == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        return rqCode;
    }

    @Override
    @Transactional
    public void SignActivity(Long ac_id, Long me_id, Long id) {
        //查询机构正在发起的活动
        Long ing = activityMapper.queryActivityGoIng(ac_id);
        if (ing == null){
            ExceptionUtils.error(ActivityCode.ACTIVITY_ERROR);
        }
        // The value from queryActivityGoIng must equal me_id; a mismatch reports DATA_ERRORS
        // before any sign-in is written.
        if (!ing.equals(me_id)) ExceptionUtils.error(CommonCode.DATA_ERRORS);
        //签到时间
        Date date = DateTime.getTime("yyyy-MM-dd");
        //签到活动
        activityMapper.SignActivity(ac_id,id,date);
        //查询活动的时间
        Activity activityInfo = activityMapper.queryActivityDetails(ac_id);
        //给用户添加志愿时长
        PutUserFei putUserFei = new PutUserFei();
        putUserFei.setId(id);
        // The volunteer time sent to the user service is DateTime.getDistanceTime2 of the
        // activity's goTime and endTime, read again after the sign-in row is written.
        putUserFei.setVolunteerTime(DateTime.getDistanceTime2(activityInfo.getGoTime(),activityInfo.getEndTime()));
        userFeiController.PutUserVolunteerTime(putUserFei);
    }

}
