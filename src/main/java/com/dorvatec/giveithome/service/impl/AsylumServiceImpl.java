/*
 * Manages rescue records, each linked to a pet row, a set of remote images and a mechanism's
 * rescue count. Listing collects the pet ids from the matching rescue rows, counts and pages those
 * pets, then joins image paths through each rescue row's image id. Create writes the pet row first
 * and then the rescue row using the pet's id. Status changes follow the states 0 deleted, 1
 * awaiting adoption, 2 adopting and 3 adopted. Entering 2 adds an adoption place record and moves
 * the pet to the place category, and leaving 2 undoes both. Delete removes the rescue row and,
 * unless adoption data exists, its pet, place, images and count too.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.PetCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.entity.Asylum;
import com.dorvatec.giveithome.entity.AsylumCreate;
import com.dorvatec.giveithome.entity.AsylumDetails;
import com.dorvatec.giveithome.entity.AsylumInfo;
import com.dorvatec.giveithome.entity.AsylumScreen;
import com.dorvatec.giveithome.entity.AsylumStatus;
import com.dorvatec.giveithome.entity.AsylumUpdate;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.PetCreate;
import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.AdoptionMapper;
import com.dorvatec.giveithome.mapper.AsylumMapper;
import com.dorvatec.giveithome.mapper.PetMapper;
import com.dorvatec.giveithome.mapper.PlaceMapper;
import com.dorvatec.giveithome.properties.PetProperties;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.AsylumService;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IGenerator;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class AsylumServiceImpl implements AsylumService {

    @Resource
    private AsylumMapper asylumMapper;
    @Resource
    private PetMapper petMapper;
    @Resource
    private ImgFeiServer imgFeiService;
    @Autowired
    private IGenerator iGenerator;
    @Resource
    private MechanismServer mechanismServer;
    @Resource
    private PlaceMapper placeMapper;
    @Resource
    private AdoptionMapper adoptionMapper;
    //查询所有的救助数据
    @Override
    public PageableDetails queryByMechId(AsylumScreen asylumScreen, Integer pageNum, Integer pageSize) {
        //先查询它所管理的机构的id
        List<Asylum> asylums = asylumMapper.queryAsylumMeId(asylumScreen);
        // No matching rescue rows gives null rather than an empty page, so callers must handle
        // null.
        if (CollectionUtils.isEmpty(asylums)){
            return null;
        }
        //获取相应的id
        List<Long> petIdS = asylums.stream().map(Asylum::getPetId).collect(Collectors.toList());
        //在查询总数
        Integer counts = petMapper.queryCountAsylum(petIdS, asylumScreen);
        if (counts == 0){
            return null;
        }
        // The offset is pageNum * pageSize, so pageNum is zero-based: page 0 with size 10 reads
        // rows 0 to 9, and page 2 reads from row 20.
        List<Pet> pets = petMapper.queryByAsylum(petIdS, asylumScreen, (pageNum*pageSize), pageSize);
        if (CollectionUtils.isEmpty(pets)){
            return null;
        }
        // Rounds up: 25 rows with page size 10 gives 25 / 10 = 2, and the remainder 5 adds a third
        // page.
        int totalPages = counts / pageSize;
        if (counts % pageSize != 0){
            totalPages ++;
        }
        //查询图片
        //获取相应的图片数据
        List<Long> imgId = asylums.stream().map(Asylum::getImgId).collect(Collectors.toList());
        //远程接口
        List<Img> imgs = imgFeiService.queryImagesByIds(imgId);
        // Images are fetched for every rescue row found, not only the current page, and an empty
        // reply is reported as a data error.
        if (CollectionUtils.isEmpty(imgs)) {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //加工数据
        List<AsylumInfo> convert = iGenerator.convert(pets, AsylumInfo.class);
        // For each pet, find the rescue row with the same pet id, then the image whose key id
        // matches that row's image id. The last match wins, and a pet with no match keeps an unset
        // path.
        convert.forEach(info -> {
            asylums.forEach(asylum->{
                if(asylum.getPetId().equals(info.getId())){
                    imgs.forEach(img -> {
                        if (img.getKeyId().equals(asylum.getImgId())){
                            info.setPath(img.getPath());
                        }
                    });
                }
            });

        });
        return new PageableDetails<>(pageNum,pageSize,counts,totalPages,convert);
    }

    //新增三级数据
    @Transactional
    @Override
    public void create(AsylumCreate asylumCreate) {
        //生成时间
        asylumCreate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        //写入数据
        //从属顶级直接写3
        asylumCreate.setSubordinate(PetProperties.TYPE_ASYLUM);
        // The create time and subordinate type are set before the conversion so that the pet row
        // gets them. The pet's id is read back after petMapper.save and passed to the rescue
        // insert, so the pet must be saved first.
        PetCreate petCreate = iGenerator.convert(asylumCreate, PetCreate.class);
        //插入二级表
        petMapper.save(petCreate);
        //插入三级表
        asylumMapper.save(asylumCreate, petCreate.getId());
        //修改机构的救助信息
        mechanismServer.updateMechanismData(MechanismDataUp.AsylumNumber(asylumCreate.getMeId(), true, true));
    }


    //修改三级数据
    @Transactional
    @Override
    public void update(AsylumUpdate asylumUpdate) {
        //先查询
        Integer existence = asylumMapper.queryExistence(asylumUpdate.getId());
        // A zero count for the rescue id is reported as a data error before any write.
        if (existence == 0){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        asylumUpdate.setSubordinate(PetProperties.TYPE_ASYLUM);
        // Every update also overwrites the create time with today's date.
        asylumUpdate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        PetCreate petCreate = iGenerator.convert(asylumUpdate, PetCreate.class);
        // The rescue row and the pet row are updated inside one transaction.
        asylumMapper.update(asylumUpdate);
        petMapper.update(petCreate);
    }

    @Override
    @Transactional
    public void delete(Long id, Long meId) {
        Asylum asylum = asylumMapper.queryExistences(id);
        if (asylum == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        // Only the mechanism that owns the record may delete it.
        if (!asylum.getMeId().equals(meId)) {
            ExceptionUtils.error(PetCode.NOT_AUTH_DEL_DATA);
        }
        //删除本身
        asylumMapper.delete(id);
        //删除详情
        //判断是否存在领养
        Integer count = 0;
        // Adoption rows are looked up only for status 3. For any other status the count stays 0,
        // so the full cascade runs.
        if (asylum.getStatus().equals(3L)) {
            //领养数据
            count = adoptionMapper.queryByPlaceSu(id);
        }
        // When an adopted rescue still has adoption rows, only the rescue row is deleted, and the
        // pet, images and mechanism count stay as they are.
        if (count == 0) {
            //删除动物
            petMapper.delete(id);
            //更新机构救助数量
            mechanismServer.updateMechanismData(MechanismDataUp.AsylumNumber(meId, true, false));
            //删除信息
            //如果为2，删除领养救助数据
            if (asylum.getStatus().equals(2L)) {
                // Status 2 means a place record was made by upStatus2, so it is removed here.
                placeMapper.delete(meId, id);
            }
            //级联删除图片
            Result result = imgFeiService.deleteKeyId(meId, asylum.getImgId());
            // A non-success code from the remote image delete is reported as a data error.
            if (!result.getCode().equals(CommonCode.SUCCESS.code())) {
                ExceptionUtils.error(CommonCode.DATA_ERRORS);
            }
        }

    }

    @Transactional
    @Override
    public void updateStatus(AsylumStatus asylumStatus) {
        Asylum asylum = asylumMapper.queryByAsylumStatus(asylumStatus.getId());
        if (asylum == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        //查询是否为此人数据
        if(!asylum.getMeId().equals(asylumStatus.getMeId())){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        // statust is the stored state and status is the requested one. Comparing them to long
        // literals unboxes, so the values are compared as numbers.
        Long statust = asylum.getStatus();
        Long status = asylumStatus.getStatus();
        //已删除
        if (statust == 0L){
            ExceptionUtils.error(PetCode.ASYLUM_DEL_ERROR);
        }
        //当前状态是待领养
        if (statust == 1L){
            // From 1, moving to 2 creates the place record. Moving to 0 or 3 needs no side step
            // and goes straight to the status write.
            if (status == 1L){
                ExceptionUtils.error(PetCode.ASYLUM_1_ERROR);
            }
            if (status == 2L){
                //改变
                upStatus2(asylum,asylumStatus);
            }
        }
        //领养中
        if (statust == 2L){
            if (status == 2L){
                ExceptionUtils.error(PetCode.ASYLUM_2_ERROR);
            }
            // Leaving 2 for any other state removes the place record, if there is one, and sets
            // the pet's category back to rescue.
            if (status == 3L || status == 0L || status == 1L){
                //判断领养表是否存在
                Integer existence = placeMapper.queryByAsylum(asylumStatus.getMeId(),asylumStatus.getId());
                if(existence > 0){
                    placeMapper.delete(asylumStatus.getMeId(),asylumStatus.getId());
                    //变更数据顶级分类
                    petMapper.updateSubordinate(asylum.getPetId(),PetProperties.TYPE_ASYLUM);
                }
            }
        }
        //已被领养
        if (statust == 3L){
            // Moving from 3 back to 2 is allowed only when no adoption rows exist for this rescue.
            // Moving to 3, 1 or 0 is rejected.
            if (status == 2L){
                //需要判断是否有领养中的
                Integer count  = adoptionMapper.queryByPlaceSu(asylumStatus.getId());
                if (count == 0){
                    upStatus2(asylum,asylumStatus);
                }else {
                    ExceptionUtils.error(PetCode.ASYLUM_ADOPTION_ERROR);
                }
            }
            if (status == 3L){
                ExceptionUtils.error(PetCode.ASYLUM_3_ERROR);
            }
            if (status == 1L || status == 0L){
                ExceptionUtils.error(PetCode.ASYLUM_ADOPTION_ERROR);
            }
        }
        // Every accepted transition, including 0 or 3 from state 1, ends with this status write.
        asylumMapper.updateAsylumStatus(asylumStatus.getId(),status);
    }

    /**
     * Builds the adoption place record from the rescue row plus the owning mechanism's user id,
     * phone and wechat, with a fixed condition text and today's date. It then moves the pet into
     * the place category. Calls from updateStatus run inside that method's transaction.
     */
    @Transactional
    public void upStatus2(Asylum asylum,AsylumStatus asylumStatus){
        Mechanism mechanism = mechanismServer.queryByMechanismAsylum(asylumStatus.getMeId());
        Place place = iGenerator.convert(asylum, Place.class);
        place.setUsId(mechanism.getUserId());
        place.setPhone(mechanism.getPhone());
        place.setWechat(mechanism.getWechat());
        place.setCondition("领养条件,请向该机构咨询");
        place.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        placeMapper.saveAsylum(place);
        //变更数据顶级分类
        petMapper.updateSubordinate(asylum.getPetId(),PetProperties.TYPE_PLACE_OUT_ADOPT);
    }

    @Override
    public AsylumDetails queryByAsylumDetails(Long id) {
        Pet pet = petMapper.queryByAsylumDetails(id);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        // The rescue row is looked up by the pet's id, not by the id that was passed in.
        Asylum asylum = asylumMapper.queryByAsylumDetails(pet.getId());
        AsylumDetails asylumDetails = iGenerator.convert(pet, AsylumDetails.class);
        asylumDetails.setRescuerWechat(asylum.getRescuerWechat());
        asylumDetails.setRescuerImg(asylum.getRescuerImg());
        asylumDetails.setRescuerPhone(asylum.getRescuerPhone());
        asylumDetails.setStatus(asylum.getStatus());
        // Image data comes from the remote image service using the rescue row's image id.
        asylumDetails.setImgs(imgFeiService.queryImagesByImgs(asylum.getImgId()));
        return asylumDetails;
    }
}
