/*
 * Serves organization search, detail, the admin list, registration and volunteer creation, mostly
 * by delegating to MechanismMapper and a few services. queryByScreen caches a string list in Redis
 * under the key "Mechanism" and compares the requested city against it. When the filtered page is
 * short, it widens the filter one field at a time before counting and converting the rows.
 * Registration gives the owner ROLE_YB_MECHANISM, which MechanismFeiServiceImpl.success or error
 * later replaces with ROLE_MECHANISM or ROLE_USER.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.MechanismCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismById;
import com.dorvatec.giveithome.entity.MechanismByScreen;
import com.dorvatec.giveithome.entity.MechanismData;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.MechanismList;
import com.dorvatec.giveithome.entity.MechanismScreen;
import com.dorvatec.giveithome.entity.MechanismSing;
import com.dorvatec.giveithome.entity.MechanismVolunteer;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.VolunteerCreate;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.MechanismDataMapper;
import com.dorvatec.giveithome.mapper.MechanismMapper;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.service.MechanismService;
import com.dorvatec.giveithome.service.PetService;
import com.dorvatec.giveithome.service.VolunteerService;
import com.dorvatec.giveithome.utils.IGenerator;
import com.dorvatec.giveithome.utils.PageUtils;
import com.dorvatec.giveithome.utils.RedisUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class MechanismServiceImpl<T,Z> implements MechanismService {

    @Resource
    private MechanismMapper mechanismMapper;

    @Resource
    private ImgFeiServer imgFeiServer;

    @Autowired
    private IGenerator iGenerator;

    @Autowired
    private RedisUtils redisUtils;

    @Resource
    private UserFeiController userFeiController;

    @Resource
    private MechanismDataMapper mechanismDataMapper;

    @Resource
    private VolunteerService volunteerService;

    @Resource
    private PetService petService;

    /**
     * 根据筛查获取所有机构
     * @param mechanismScreen
     * @return
     */
    @Override
    public PageableDetails queryByScreen(MechanismScreen mechanismScreen,Pageable pageable) {
        //分页
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        //判断是否有总数
        Integer total = mechanismMapper.queryCount(mechanismScreen);
        // A filter matching nothing is reported as DATA_ERROR through ExceptionUtils.error before
        // any other query runs.
        if(total == 0){ ExceptionUtils.error(CommonCode.DATA_ERROR);}
        //查询按顺序的机构
        //redis中查是否有机构筛选
        List<MechanismList> mechanismList  = new ArrayList<>();
        // The list is loaded from queryPower only when the key is absent; while the key exists,
        // this method reads the cached list instead of querying again.
        if(!redisUtils.queryKey("Mechanism")){
            List<String> list = mechanismMapper.queryPower();
            redisUtils.setKey("Mechanism",list);
        }
        //获取条件，判断市
        List<String> powers = redisUtils.getRedis("Mechanism");
        // search becomes true when any cached entry equals the requested city; an AtomicBoolean is
        // used because the flag is set inside a lambda.
        AtomicBoolean search = new AtomicBoolean(false);
        powers.forEach(power->{
            if(power.equals(mechanismScreen.getCity())){
               search.set(true);
            }
        });
        List<MechanismList> privilege = new ArrayList<>();
        // When the city is not in the cached list, the queryPrivilege rows are loaded here and
        // later inserted at the front of the page.
        if(!search.get()){
            privilege = mechanismMapper.queryPrivilege();
        }

        //正常流程
        List<MechanismList> mechanisms = mechanismMapper.queryByScreen(mechanismScreen,pageNum * pages,pages);
        //判断是否数据充足
        if(CollectionUtils.isEmpty(mechanisms) || mechanisms.size() < pages){
            //判断是否为默认
            if(mechanismScreen.getDefaults()){
                //默认不足一页直接返回
                if(!CollectionUtils.isEmpty(mechanisms)){
                   int totalPages = PageUtils.returnPages(total,pageable.getPageSize());
                   List<MechanismByScreen> convert = iGenerator.convert(mechanisms, MechanismByScreen.class);
                    //开始封装
                    return new PageableDetails<>(pageNum,pages,total,totalPages,convert);
                }else {
                    ExceptionUtils.error(CommonCode.DATA_ERROR);
                }
            }
            //不为默认 顺序条件放宽
            MechanismScreen mechanismScreenNotSize = new MechanismScreen();
            // The copy keeps the original filter, because the loop below clears fields on
            // mechanismScreen itself, which is the caller's object; the copy also feeds
            // queryCountNotSize.
            BeanUtils.copyProperties(mechanismScreen,mechanismScreenNotSize);
            //判断条件重要性,县>市>省>机构类型
            int i = 1;
            // Each pass clears one more field (county, then city, then province, then organization
            // class) and reruns the query; pass 5 clears nothing. The loop ends at the first
            // non-empty result or after pass 5. For example, if only the county was too narrow,
            // pass 1 clears it and the query by city, province and class returns rows.
            while(true){
                switch (i){
                    case 1:mechanismScreen.setCounty("");break;
                    case 2:mechanismScreen.setCity("");break;
                    case 3:mechanismScreen.setProvince("");break;
                    case 4:mechanismScreen.setMeClass("");break;
                    default:break;
                }
                //不存在第一条
                if(CollectionUtils.isEmpty(mechanismList)){
                    mechanisms = mechanismMapper.queryByScreen(mechanismScreen,pageNum * pages,pages);
                }else {
                    mechanisms = mechanismMapper.queryByScreenNotSize(mechanismScreenNotSize,pageNum * pages,pages);
                }
                //查到数据或条件已全部放宽则结束
                if(!CollectionUtils.isEmpty(mechanisms) || i >= 5){
                    break;
                }
                mechanismList.addAll(mechanisms);
                i++;
            }
            //获取总数量
            total += mechanismMapper.queryCountNotSize(mechanismScreenNotSize);
            // Rows are copied into mechanismList before mechanisms is cleared, so clearing only
            // empties the old list object.
            mechanismList.addAll(mechanisms);
            mechanisms.clear();
            mechanisms = mechanismList;
        }
        //填充数据
        if(CollectionUtils.isEmpty(mechanisms)){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        //整合最新机构
        if(!search.get()){
            // Privileged rows go in front of the page rows, so the returned page can hold more
            // entries than the page size.
            mechanisms.addAll(0,privilege);
        }
        List<MechanismByScreen> convert = iGenerator.convert(mechanisms, MechanismByScreen.class);
        int totalPages = 0;
        // totalPages is total divided by the page size, rounded up: 23 rows at 10 per page give 2
        // plus 1 for the remainder, so 3.
        if(total % pageable.getPageSize() != 0){
            totalPages ++;
        }
        //尾页数
        totalPages += total / pageable.getPageSize();
        //开始封装
        return new PageableDetails<>(pageNum,pages,total,totalPages,convert);
    }

    /**
     * 根据动物机构ID
     * @param id
     * @return
     */
    @Override
    public MechanismById queryById(Long id) {
        //获取对象
        Mechanism mechanism = mechanismMapper.queryById(id);
        if(mechanism == null){
            return null;
        }
        MechanismById mechanismById = new MechanismById();
        BeanUtils.copyProperties(mechanism,mechanismById);
        //查询机构安置动物数量
        int count = petService.queryPlaceMeCount(id);
        // placeNum and placeMechanism are filled only when the organization has placed pets; with
        // a count of 0 they keep their defaults and queryPlaceMe is skipped.
        if(count > 0){
            mechanismById.setPlaceNum(count);
            mechanismById.setPlaceMechanism(petService.queryPlaceMe(id,5));
        }
        return mechanismById;
    }

    /**
     * 获取所有机构 管理员
     * @param pageable
     * @return
     */
    @Override
    public PageableDetails queryAllMechanism(Pageable pageable) {
        //分页
        Integer pageNum = pageable.getPageNumber();
        Integer pages = pageable.getPageSize();
        //判断是否有总数
        Integer total = mechanismMapper.queryALlMechanismCount();
        if(total == 0){ ExceptionUtils.error(CommonCode.DATA_ERROR);}

        //查询所有
        List<MechanismVolunteer> mechanismVolunteers = mechanismMapper.queryAllMechanismAndVolunteer(pageNum * pages,pages);

        //尾页
        int totalPages = 0;
        // Rounds up the same way as queryByScreen; 20 rows at 10 per page leave no remainder and
        // give exactly 2 pages.
        if(total % pageable.getPageSize() != 0){
            totalPages ++;
        }
        //尾页数
        totalPages += total / pageable.getPageSize();
        //开始封装
        return new PageableDetails<>(pageNum,pages,total,totalPages,mechanismVolunteers);
    }

    /**
     * 创建机构
     * @param mechanismSing
     */
    @Transactional
    @Override
    public void creatMechanism(MechanismSing mechanismSing) {
        //查询机构是否存在
        Integer existence = mechanismMapper.searchMechanismExistence(mechanismSing.getName());
        // A name already taken is reported as CREATE_MECHANISM before anything is written.
        if(existence > 0){ExceptionUtils.error(MechanismCode.CREATE_MECHANISM);}
        //创建机构
        Long createdId = mechanismMapper.create(mechanismSing);
        // createdId is checked only for null or 0; the counters row is then saved with the id read
        // from mechanismSing after create, not with createdId.
        if(createdId == null || createdId == 0L){ExceptionUtils.error(CommonCode.DATA_ERRORS);}
        mechanismMapper.MechanismDataSave(mechanismSing.getId());
        //待审批
        //进行更新操作
        RoleUser roleUser = new RoleUser();
        roleUser.setId(mechanismSing.getUserId());
        // The owner gets ROLE_YB_MECHANISM here, and approval or rejection replaces it later.
        roleUser.setRole(UserProperties.ROLE_YB_MECHANISM);
        userFeiController.update_role(roleUser);
    }

    /**
     * 更新机构
     * @param mechanismSing
     */
    @Override
    @Transactional
    public void updateMechanism(MechanismSing mechanismSing) {
        //更新机构信息
        Integer row = mechanismMapper.updateMechanism(mechanismSing);
        // Zero updated rows is reported as UPDATE_MECHANISM.
        if(row == 0){ExceptionUtils.error(MechanismCode.UPDATE_MECHANISM);}
    }

    /**
     * 查看机构数值
     * @param mechanismId
     * @return
     */
    @Override
    public MechanismData queryByData(Long mechanismId) {
        return mechanismDataMapper.queryById(mechanismId);
    }

    /**
     * 获取机构二维码
     * @param meId
     * @return
     */
    @Override
    public RqCode queryMechanism(Long meId) {
        //查询
        RqCode rqCode = imgFeiServer.queryRqCodeMe(meId);

        // Here a missing QR record shows up as a null result, whereas createRq in
        // MechanismFeiServiceImpl tests the returned record's id.
        if(rqCode == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //获取
        return rqCode;
    }

    /**
     * 义工创建
     * @param volunteerCreate
     */
    @Override
    @Transactional
    public void createVolunteer(VolunteerCreate volunteerCreate) {
        //查询机构
        String picture = mechanismMapper.queryByVolunteerId(volunteerCreate.getMe_id());
        // An empty picture for me_id is treated as a missing organization and reported as
        // DATA_ERRORS. Otherwise the picture is copied onto the request, the volunteer is created,
        // and the counters are raised through updateIn for the same me_id.
        if(StringUtils.isEmpty(picture)){ ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        volunteerCreate.setMePicture(picture);
        //创建
        volunteerService.create(volunteerCreate);
        //更新机构数据
        mechanismDataMapper.updateIn(MechanismDataUp.VolunteerUntreated(volunteerCreate.getMe_id(),true,true));

    }

    @Override
    public void deleteVolun(Long meId, Long id) {
        // Delegates removal to volunteerService with the organization id and volunteer id; no
        // counters are changed in this method.
        volunteerService.deleteVolu(meId,id);
    }


}
