package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.controller.SearchPeoplePoster;
import com.dorvatec.giveithome.entity.Adoption;
import com.dorvatec.giveithome.entity.AdoptionAgreementDetails;
import com.dorvatec.giveithome.entity.AdoptionComplete;
import com.dorvatec.giveithome.entity.AdoptionCreate;
import com.dorvatec.giveithome.entity.AdoptionImg;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.PlaceCreate;
import com.dorvatec.giveithome.entity.PlaceDetailsS;
import com.dorvatec.giveithome.entity.PlaceMechanism;
import com.dorvatec.giveithome.entity.PlacePoster;
import com.dorvatec.giveithome.entity.PlaceScreen;
import com.dorvatec.giveithome.entity.PlaceUpdate;
import com.dorvatec.giveithome.entity.SearchPeopleCreate;
import com.dorvatec.giveithome.entity.SearchPeopleDetailsS;
import com.dorvatec.giveithome.entity.SearchPeopleUpdate;
import com.dorvatec.giveithome.entity.SearchPetCreate;
import com.dorvatec.giveithome.entity.SearchPetDetailsS;
import com.dorvatec.giveithome.entity.SearchPetPoster;
import com.dorvatec.giveithome.entity.SearchPetUpdate;
import com.dorvatec.giveithome.entity.SearchScreen;
import com.dorvatec.giveithome.entity.VarietiesResultList;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Search and place queries return paged results, while detail and create methods work on a single
 * record. The poster methods take a WxCodeUnLimit to build the mini program code.
 */
@Service
public interface PetService {


    /**
     * 通过寻宠信息查询寻宠和用户信息
     * @param searchPet 寻宠id或所在地
     * @return 寻宠信息
     */
    PageableDetails querySearchPet(SearchScreen searchPet, Pageable pageable);

    /**
     * 通过寻宠id查询寻宠信息详情
     * @param id 寻宠id
     * @return 寻宠信息详情和用户信息
     */
    SearchPetDetailsS querySearchPetDetails(Long id);

    /**
     * 通过寻人信息查询寻人和用户信息
     * @param searchPet 寻人id或所在地
     * @return 寻人信息
     */
    PageableDetails querySearchPeople(SearchScreen searchPet, Pageable pageable);

    /**
     * 通过寻人id查询寻人信息详情
     * @param id 寻人id
     * @return 寻人信息详情和用户信息
     */
    SearchPeopleDetailsS querySearchPeopleDetails(Long id);

    /**
     * 通过用户信息查询寻宠和寻人信息
     * @param searchPet 寻人id或所在地
     * @return 寻人信息
     */
    PageableDetails querySearchAll(SearchScreen searchPet, Pageable pageable);

    /**
     * 查询机构详情正在进行的送养
     */
    List<PlaceMechanism> queryPlaceMe(Long id, Integer n);


    /**
     * 通过放置信息查询放置信息
     * @param place 放置id或所在地
     * @return 放置信息
     */
    PageableDetails queryPlace(PlaceScreen place, Pageable pageable);

    /**
     * 通过放置id查询放置信息详情
     * @param id 放置id
     * @return 放置信息详情和用户信息
     */
    PlaceDetailsS queryPlaceDetails(Long id);

    /**
     * 寻宠创建
     * @param searchPet 结果集
     */
    void createSearchPet(SearchPetCreate searchPet);

    /**
     * 修改寻宠信息
     * @param petUpdate 做修改的寻宠信息
     */
    void updateSearchPet(SearchPetUpdate petUpdate);

    /**
     * 删除寻宠
     * @param id 寻宠信息
     */
    void deleteSearchPet(Long id);

    /**
     * 个人主页添加删除标识
     * @param id 寻宠ID
     */
    void updateSearchPetStatus(Long id);

    /**
     * 寻人创建
     * @param searchPeople 结果集
     */
    void createSearchPeople(SearchPeopleCreate searchPeople);

    /**
     * 修改寻人信息
     * @param searchPeopleUpdate 做修改的寻人信息
     */
    void updateSearchPeople(SearchPeopleUpdate searchPeopleUpdate);

    /**
     * 删除寻人
     * @param id 寻人信息
     */
    void deleteSearchPeople(Long id);

    /**
     * 寻人个人主页添加删除标识
     * @param id 寻人ID
     */
    void updateSearchPeopleStatus(Long id);

    /**
     * 放置创建
     * @param place 结果集
     */
    void createPlace(PlaceCreate place);

    /**
     * 修改放置信息
     * @param placeUpdate 做修改的信息
     */
    void updatePlace(PlaceUpdate placeUpdate);

    /**
     * 添加收养协议
     * @param adoptionImg 收养协议图片
     */
    void updateAdoptionImg(AdoptionImg adoptionImg, Long userId);

    /**
     * 创建领养
     * @param adoptionCreate 领养信息
     */
    void createAdoption(AdoptionCreate adoptionCreate);

    /**
     * 修改领养信息
     * @param adoptionCreate 做修改的领养信息
     */
    void adoptionComplete(AdoptionComplete adoptionCreate);

    /**
     * 通过宠物id查询领养信息
     * @param petId 宠物id
     * @return 领养信息
     */
    Adoption queryAdoption(Long petId);

    /**
     * 获取寻宠小程码
     */
    SearchPetPoster querySearchPetPoster(WxCodeUnLimit searchPetWxCodeUnLimit);

    /**
     * 获取寻人小程码
     */
    SearchPeoplePoster querySearchPeoplePoster(WxCodeUnLimit peopleWxCodeUnLimit);

    /**
     * 获取留养小程码
     */
    PlacePoster queryPlacePoster(WxCodeUnLimit placeWxCodeUnLimit);

    /**
     * 获取宠物品种
     */
    VarietiesResultList getPetVarieties();

    /**
     * 获取机构已发布放置总条数
     * @param id 机构id
     */
    int queryPlaceMeCount(Long id);

    /**
     * 获取领养协议图片信息
     * @param petId 宠物id
     */
    AdoptionAgreementDetails queryAdoptionAgreement(Long petId);

    /**
     * 删除留养或者是领养信息
     * @param petId 宠物id
     * @param usId 用户id
     */
    void delPlace(Long petId, Long usId);
}
