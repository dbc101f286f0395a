/*
 * Serves organization-side reads and the admin approval workflow. It builds an organization's home
 * page from its row, counters, activities and volunteers, and it pages a user's current and past
 * activity participation across two relation tables. It also moves applicants through approval or
 * rejection. Approval and rejection both load the organization first, change its row, rewrite the
 * owner's role through userFeiController, and then handle QR codes or images through imgFeiServer.
 * The two activity pagers use one scheme: rows from the "1" query come first, and when that query
 * runs short the "0" query fills the page. The position reached in the "0" query is returned as
 * offSet for the caller to send back with the next request.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.ActiveRelationship;
import com.dorvatec.giveithome.entity.ActivityByUser;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismApply;
import com.dorvatec.giveithome.entity.MechanismData;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.MechanismDetails;
import com.dorvatec.giveithome.entity.MechanismImgIds;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.VolunteerExamine;
import com.dorvatec.giveithome.entity.VolunteerUser;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.ActivityFeiMapper;
import com.dorvatec.giveithome.mapper.MechanismDataMapper;
import com.dorvatec.giveithome.mapper.MechanismFeiMapper;
import com.dorvatec.giveithome.mapper.VolunteerMapper;
import com.dorvatec.giveithome.properties.MechanismProperties;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.service.ActivityFeiService;
import com.dorvatec.giveithome.service.MechanismFeiService;
import com.dorvatec.giveithome.service.VolunteerService;
import com.dorvatec.giveithome.utils.PageUtils;
import com.dorvatec.giveithome.utils.RqUtils;
import com.dorvatec.giveithome.utils.TaskTool;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class MechanismFeiServiceImpl implements MechanismFeiService {

    private static final Logger log = LoggerFactory.getLogger(MechanismFeiServiceImpl.class);
    @Resource
    private MechanismFeiMapper mechanismFeiMapper;

    @Resource
    private MechanismDataMapper mechanismDataMapper;

    @Resource
    private ActivityFeiMapper activityFeiMapper;

    @Autowired
    private ActivityFeiService activityFeiService;

    @Autowired
    private VolunteerService volunteerService;

    /**
     * Remote user service, used here to list applicants, change a user's role and remove a user's
     * other applications.
     */
    @Resource
    private UserFeiController userFeiController;

    @Resource
    private ImgFeiServer imgFeiServer;

    @Resource
    private VolunteerMapper volunteerMapper;

    /**
     * Used only by success, which passes it the owner's user id and the approved organization id.
     */
    @Resource
    private TaskTool taskTool;

    /**
     * 根据用户ID查询机构主页数据
     * @param id
     * @return
     */
    @Override
    public MechanismDetails queryByMe(Long id) {
        // Looks up the organization owned by the given user id; the MechanismData lookup below
        // uses the organization's own id, not the user id.
        Mechanism mechanism = mechanismFeiMapper.queryByMe(id);
        if(mechanism == null){ return null;}
        Long mr_id = mechanism.getId();
        MechanismDetails mechanismDetails = new MechanismDetails();
        BeanUtils.copyProperties(mechanism,mechanismDetails);
        MechanismData mechanismData = mechanismDataMapper.queryById(mechanism.getId());
        // With no counters row, the page gets a zeroed MechanismData for this organization and
        // returns early, so activities and volunteers are never loaded in that case.
        if(mechanismData == null){
            mechanismDetails.setMechanismData(new MechanismData(mechanism.getId(),0,0,0,0,0,0));
            return mechanismDetails;
        }

        mechanismDetails.setMechanismData(mechanismData);
        //如果活动数大于0
        if(mechanismData.getActivityNumber() > 0){
            mechanismDetails.setActivities(activityFeiService.queryByMechanismId(mr_id));
        }
        //如果义工数大于0
        if(mechanismData.getVolunteerNumber() > 0){
            List<VolunteerExamine> volunteers = volunteerService.queryById(mr_id);
            //填充
            mechanismDetails.setVolunteers(volunteers);
        }
        return mechanismDetails;
    }

    /**
     * 查看参与过的活动
     * @param id 用户ID
     * @param offSets 开始搜索位置
     * @param pageable 分页插件
     * @return
     */
    @Override
    public PageableDetails queryUserActivity(Long id, Long offSets,Pageable pageable) {
        //获取页码
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        //查看分页开始
        int offSet = Math.toIntExact(offSets);
        //判断总数
        Integer count = activityFeiMapper.countUserActivityRelationship(id);
        // A user with no relations at all gets null, while a page past the end of both queries
        // gets an empty PageableDetails below.
        if(count == 0){ return null;}
        //查询2个表
        List<ActiveRelationship> activeRelationships = activityFeiMapper.queryByUserActiveRelation1(id, pageNumber * pageSize, pageSize);
        // The fallback triggers below 10 rows regardless of pageSize. For example, on page 0 the
        // first query gives 7 rows, so the second is read from 0 for 3 rows, and if it returns 3
        // the new offSet is 3. On page 1 the first query is empty, so the second is read from the
        // caller's offSet 3 for 10 rows, and a full result makes the returned offSet 13.
        if(CollectionUtils.isEmpty(activeRelationships) || activeRelationships.size() < 10){
            int pageNums = 0;
            int pagesize = 0;
            if(activeRelationships.size() != 0){
                offSet = 10 - activeRelationships.size();
                pagesize = offSet;
            }else {
                pagesize = 10;
                pageNums = offSet;
            }
            List<ActiveRelationship> activeRelationships1 = activityFeiMapper.queryByUserActiveRelation0(id, pageNums, pagesize);
            //获取集合长度进行判断，下一页从第二个表已读到的位置继续
            if(activeRelationships1.size() != pagesize){
               offSet = activeRelationships1.size() + pageNums;
            }else{
              offSet = pageNums + pagesize;
            }
            // Second-query rows are appended after the first-query rows, keeping that order in the
            // page.
            activeRelationships.addAll(activeRelationships1);
        }

        if(CollectionUtils.isEmpty(activeRelationships)){
            return new PageableDetails();
        }

        //获取活动名称
        List<Long> activityIds = activeRelationships.stream().map(ActiveRelationship::getAcId).collect(Collectors.toList());
        List<ActivityByUser> activityByUsers = activityFeiService.queryByActivityUser(activityIds);
        //获取活动对应机构头像地址
        List<Long> mechanismIds = activityByUsers.stream().map(ActivityByUser::getMechanismId).collect(Collectors.toList());
        List<MechanismImgIds> mechanismImgIds = mechanismFeiMapper.queryByMeChanismActiveImg(mechanismIds);
        //遍历赋值
        activeRelationships.forEach(
                //活动关系
                activeRelationship -> activityByUsers.forEach(
                        //活动
                        activityByUser -> {
                            // The name comes only from the activity whose id equals the relation's
                            // acId; with no match the relation's name stays unset.
                            if(activeRelationship.getAcId().equals(activityByUser.getId())){
                                activeRelationship.setName(activityByUser.getName());
                            }
                            //机构ID
                            mechanismImgIds.forEach(mechanismImg->{
                                if (mechanismImg.getId().equals(activityByUser.getMechanismId())){
                                    activeRelationship.setMechanism_img(mechanismImg.getPicture());
                                }
                            });
                        }
                )
        );
        //开始分页
        return returnPageable(pageNumber,pageSize,count,offSet,activeRelationships);
    }

    /**
     * 查询用户活动记录
     * @param id 用户ID
     * @return
     */
    @Override
    public PageableDetails queryUserActivityHistory(Long id, Long offSets,Pageable pageable) {
        //获取页码
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        //查看分页开始
        int offSet = Math.toIntExact(offSets);
        //判断总数
        Integer count = activityFeiMapper.countUserActivityRelationshipHistory(id);
        // Uses the same two-table scheme as queryUserActivity, but with the history count and the
        // History1/History0 queries; the 10-row threshold and the offSet handling match it line
        // for line.
        if(count == 0){ return null;}
        //查询2个表
        List<ActiveRelationship> activeRelationships = activityFeiMapper.queryByUserActiveRelationHistory1(id, pageNumber * pageSize, pageSize);
        if(CollectionUtils.isEmpty(activeRelationships) || activeRelationships.size() < 10){
            int pageNums = 0;
            int pagesize = 0;
            if(activeRelationships.size() != 0){
                offSet = 10 - activeRelationships.size();
                pagesize = offSet;
            }else {
                pagesize = 10;
                pageNums = offSet;
            }
            List<ActiveRelationship> activeRelationships1 = activityFeiMapper.queryByUserActiveRelationHistory0(id, pageNums, pagesize);
            //获取集合长度进行判断，下一页从第二个表已读到的位置继续
            if(activeRelationships1.size() != pagesize){
                offSet = activeRelationships1.size() + pageNums;
            }else{
                offSet = pageNums + pagesize;
            }
            activeRelationships.addAll(activeRelationships1);
        }
        if(CollectionUtils.isEmpty(activeRelationships)){
            return new PageableDetails();
        }


        //获取活动名称
        List<Long> activityIds = activeRelationships.stream().map(ActiveRelationship::getAcId).collect(Collectors.toList());
        // Uses the same batch lookups and in-place name and picture filling as queryUserActivity.
        List<ActivityByUser> activityByUsers = activityFeiService.queryByActivityUser(activityIds);
        //获取活动对应机构头像地址
        List<Long> mechanismIds = activityByUsers.stream().map(ActivityByUser::getMechanismId).collect(Collectors.toList());
        List<MechanismImgIds> mechanismImgIds = mechanismFeiMapper.queryByMeChanismActiveImg(mechanismIds);
        //遍历赋值
        activeRelationships.forEach(
                //活动关系
                activeRelationship -> activityByUsers.forEach(
                        //活动
                        activityByUser -> {
                            if(activeRelationship.getAcId().equals(activityByUser.getId())){
                                activeRelationship.setName(activityByUser.getName());
                            }
                            //机构ID
                            mechanismImgIds.forEach(mechanismImg->{
                                if (mechanismImg.getId().equals(activityByUser.getMechanismId())){
                                    activeRelationship.setMechanism_img(mechanismImg.getPicture());
                                }
                            });
                        }
                )
        );
        //开始分页
        return returnPageable(pageNumber,pageSize,count,offSet,activeRelationships);
    }

    /**
     * 根据用户发起的收养消息
     * @param mes 用户所选机构ID
     * @return
     */
    @Override
    public List<Mechanism> queryByUserAdoption(List<Long> mes) {
        return mechanismFeiMapper.queryByUserAdoption(mes);
    }

    /**
     * 检测动物机构机构是否存在
     * @param userId
     * @return
     */
    @Override
    public Long queryById(Long userId) {
        Long mechanismId = mechanismFeiMapper.queryById(userId);
        // Returns -1 instead of null when the user owns no organization, so callers test for -1.
        if(mechanismId == null){ return -1L;}
        return mechanismId;
    }

    @Override
    public Mechanism queryByMechanismId(Long me_id) {
        return mechanismFeiMapper.queryByMeSimiple(me_id);
    }

    /**
     * 查询所有机构待加入
     * @return
     */
    @Override
    public PageableDetails queryMechanismApply (Pageable pageable) {
        //分页
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        //获取所有用户申请
        List<User> users = userFeiController.queryRole3Ids();
        // Applicants are the users returned by queryRole3Ids; an empty list is reported as
        // DATA_ERROR through ExceptionUtils.error.
        if(CollectionUtils.isEmpty(users)){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        //返回类型初始化
        List<Long> ids = users.stream().map(User::getId).collect(Collectors.toList());
        //查询成功总数
        Integer total = users.size();

        //查询机构分页
        List<Mechanism> mechanismList = mechanismFeiMapper.queryBy3MechanismApply(ids,pageNumber * pageSize,pageSize);
        // Each organization is paired with the user whose id equals its userId; total and
        // totalPages count applicant users, not organization rows.
        List<MechanismApply> mechanismApplies = new ArrayList<>();
        mechanismList.forEach(mechanism -> {
            MechanismApply mechanismApply = new MechanismApply();
            users.forEach(user -> {
                // If no user matches, an empty MechanismApply is still added, so the result keeps
                // one entry per organization row.
                if(mechanism.getUserId().equals(user.getId())){
                    mechanismApply.setUser(user);
                    mechanismApply.setMechanism(mechanism);
                }
            });
            mechanismApplies.add(mechanismApply);
        });

        int totalPages = PageUtils.returnPages(total,pageSize);
        return new PageableDetails<>(pageNumber,pageSize,total,totalPages,mechanismApplies);
    }


    /**
     * 成功入驻
     * @param meId
     */
    @Override
    @Transactional
    public void success(Long meId) {
        // Approval loads the organization first so that its owner's userId is available for the
        // role change and cleanup; a missing organization is reported as DATA_ERRORS.
        Mechanism mechanism = mechanismFeiMapper.queryByIdExistence(meId);
        if(mechanism == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //机构成功
        mechanismFeiMapper.updatePower(meId);
        //更新用户角色
        RoleUser roleUser = new RoleUser();
        roleUser.setId(mechanism.getUserId());
        roleUser.setRole(UserProperties.ROLE_MECHANISM);
        // After the owner is set to ROLE_MECHANISM, createRq builds the QR code and reports
        // DATA_ERRORS if this organization already has one. The owner's other applications are
        // then removed, and updateAllDataMeId receives the owner's user id and this organization
        // id.
        userFeiController.update_role(roleUser);
        //生成机构二维码
        createRq(mechanism.getId(),"机构");
        //删除其他申请
        userFeiController.removeUserDetails(mechanism.getUserId());
        //更新属于自己权限键
        taskTool.updateAllDataMeId(mechanism.getUserId(),meId);
    }

    /**
     * 不通过
     * @param meId
     */
    @Override
    @Transactional
    public void error(Long meId) {
        // The row is loaded before the delete so that its userId and picture are still at hand for
        // the role reset and image removal that follow.
        Mechanism mechanism = mechanismFeiMapper.queryByIdExistence(meId);
        if(mechanism == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //删除机构
        mechanismFeiMapper.delete(meId);
        //更新用户角色
        RoleUser roleUser = new RoleUser();
        roleUser.setId(mechanism.getUserId());
        // A rejected owner goes back to ROLE_USER.
        roleUser.setRole(UserProperties.ROLE_USER);
        userFeiController.update_role(roleUser);
        //过期机构图片
        imgFeiServer.delete(mechanism.getPicture());
    }

    /**
     * 修改机构数值
     * @param mechanismDataUp
     */
    @Override
    @Transactional
    public void upMechanismData(MechanismDataUp mechanismDataUp) {
        // inOrDe picks the direction: true runs updateIn and false runs updateDe, both with the
        // same MechanismDataUp.
        if(mechanismDataUp.getInOrDe()){
            mechanismDataMapper.updateIn(mechanismDataUp);
        }else {
            mechanismDataMapper.updateDe(mechanismDataUp);
        }
    }

    /**
     * 根据用户ID查询申请义工记录
     * @param us_id
     * @return
     */
    @Override
    public List<VolunteerUser> queryVolunteer(Long us_id) {
        List<VolunteerUser> volunteerUsers = volunteerMapper.queryVolunTeerS(us_id);
        if(CollectionUtils.isEmpty(volunteerUsers)){
            // Returns an empty list, not null, when the user has no volunteer applications.
            return new ArrayList<>();
        }
        //收集机构ID
        List<Long> meIds = volunteerUsers.stream().map(VolunteerUser::getMeId).collect(Collectors.toList());
        //查询对应机构名称和图片
        List<Mechanism> mechanismList = mechanismFeiMapper.queryByMechanism(meIds);
        //添加至集合中
        volunteerUsers.forEach(volunteerUser -> {

           mechanismList.forEach(mechanism -> {
               // Each application receives the name and picture of the organization whose id
               // equals its meId; applications with no matching organization keep those fields
               // unset.
               if(mechanism.getId().equals(volunteerUser.getMeId())){
                   volunteerUser.setMeName(mechanism.getName());
                   volunteerUser.setPicture(mechanism.getPicture());
               }
           });
        });
        return volunteerUsers;
    }

    @Override
    public Mechanism queryByMechanismAsylum(Long me_id) {
        return mechanismFeiMapper.queryByMechanismByAsylum(me_id);
    }

    /**
     * 统一分页操作
     * @param pageNumber
     * @param pageSize
     * @param <T>
     * @return
     */
    public <T> PageableDetails returnPageable(int pageNumber, Integer pageSize, Integer count,Integer offSet,List<T> list){
        //尾页数
        int totalPages = PageUtils.returnPages(count,pageSize);
        // totalPages comes from PageUtils.returnPages over count and pageSize. Unlike the
        // constructor used in queryMechanismApply, this one also carries offSet, so the client can
        // request the next page from the right position in the second query.
        return new PageableDetails<>(pageNumber,pageSize,count,totalPages,offSet,list);
    }


    /**
     * 生成二维码
     * @param meId
     */
    @Transactional
    public void createRq(Long meId,String text) {
        //首先判断是否存在MechanismId
        RqCode rqCode = imgFeiServer.queryRqCodeMe(meId);
        // A returned RqCode with no id means this organization has no QR record yet; an existing
        // record is reported as DATA_ERRORS instead of being regenerated.
        if(rqCode.getId() == null){
            //不存在
            rqCode = new RqCode();
            rqCode.setMeId(meId);
            //调用二维码插件生成
            try {
                // The image path is RQUrl followed by the organization id and ".jpg", so id 42
                // gives RQUrl + "42.jpg". The path is set before encoding, so it is kept even if
                // encoding fails.
                String url = MechanismProperties.RQUrl + meId + ".jpg";
                rqCode.setPath(url);
                //存放路径
                RqUtils.encode(text,null, url,true);
            }catch (Exception e){
                // Encoding failures are logged and swallowed, so the record is still saved and the
                // enclosing approval continues.
                log.error("生成二维码失败");
                e.printStackTrace();
            }

            //存放数据库
            String savedPath = imgFeiServer.saveRqCodeMe(rqCode);
            //赋值二维码连接
            rqCode.setPath(savedPath);
        }else {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
    }
}
