/*
 * Serves three kinds of pet listing (search-pet, search-people and place) and the adoption
 * agreement flow. Each listing joins a shared pet row from PetMapper with a per-kind row from
 * SearchMapper, PlaceMapper or AdoptionMapper. Read paths page or load rows through the mappers,
 * fetch images from imgFeiServer in one batch and join them in memory on image id. Detail views
 * also add the publisher's name and picture from mechanismServer or userFeiController. Create,
 * update and delete paths for listings are transactional and write the pet row before the kind
 * row. Creates and delPlace then change the user's counters and refresh the user data kept in
 * Redis for the current request.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.PetCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.controller.SearchPeoplePoster;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.Adoption;
import com.dorvatec.giveithome.entity.AdoptionAgreement;
import com.dorvatec.giveithome.entity.AdoptionAgreementDetails;
import com.dorvatec.giveithome.entity.AdoptionComplete;
import com.dorvatec.giveithome.entity.AdoptionCreate;
import com.dorvatec.giveithome.entity.AdoptionImg;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.PetDetails;
import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.PlaceCreate;
import com.dorvatec.giveithome.entity.PlaceDetails;
import com.dorvatec.giveithome.entity.PlaceDetailsS;
import com.dorvatec.giveithome.entity.PlaceLists;
import com.dorvatec.giveithome.entity.PlaceMechanism;
import com.dorvatec.giveithome.entity.PlacePoster;
import com.dorvatec.giveithome.entity.PlaceScreen;
import com.dorvatec.giveithome.entity.PlaceUpdate;
import com.dorvatec.giveithome.entity.Relationship;
import com.dorvatec.giveithome.entity.SearchAllList;
import com.dorvatec.giveithome.entity.SearchPeople;
import com.dorvatec.giveithome.entity.SearchPeopleCreate;
import com.dorvatec.giveithome.entity.SearchPeopleDetailsS;
import com.dorvatec.giveithome.entity.SearchPeopleList;
import com.dorvatec.giveithome.entity.SearchPeopleUpdate;
import com.dorvatec.giveithome.entity.SearchPet;
import com.dorvatec.giveithome.entity.SearchPetCreate;
import com.dorvatec.giveithome.entity.SearchPetDetailsS;
import com.dorvatec.giveithome.entity.SearchPetList;
import com.dorvatec.giveithome.entity.SearchPetPoster;
import com.dorvatec.giveithome.entity.SearchPetUpdate;
import com.dorvatec.giveithome.entity.SearchScreen;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDataUpdate;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.entity.VarietiesResultList;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.AdoptionMapper;
import com.dorvatec.giveithome.mapper.PetMapper;
import com.dorvatec.giveithome.mapper.PlaceMapper;
import com.dorvatec.giveithome.mapper.SearchMapper;
import com.dorvatec.giveithome.properties.PetProperties;
import com.dorvatec.giveithome.properties.RedisProperties;
import com.dorvatec.giveithome.service.PetService;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IGenerator;
import com.dorvatec.giveithome.utils.MyBeanUtils;
import com.dorvatec.giveithome.utils.PageUtils;
import com.dorvatec.giveithome.utils.RedisUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class PetServiceImpl implements PetService {

    /**
     * Source of the shared pet rows and of the count and page queries used by every paging method
     * here.
     */
    @Resource
    private PetMapper petMapper;
    /**
     * Turns image ids into Img records in batches, and supplies the path used by the three poster
     * methods.
     */
    @Resource
    private ImgFeiServer imgFeiServer;
    /**
     * Queried only when a pet's meId is non-zero, to show that mechanism's name and picture.
     */
    @Resource
    private MechanismServer mechanismServer;
    /**
     * Used both to read a publishing user's name and picture and to change and re-read that user's
     * counters.
     */
    @Resource
    private UserFeiController userFeiController;
    /**
     * Holds the search-pet and search-people rows, looked up by the same id as the pet row, plus
     * the relation query behind queryPlaceMe.
     */
    @Resource
    private SearchMapper searchMapper;
    @Resource
    private PlaceMapper placeMapper;
    @Resource
    private IGenerator iGenerator;
    @Resource
    private AdoptionMapper adoptionMapper;
    /**
     * Passed to redisUtils.updateUserData so refreshed user data is stored against the caller's
     * request. Spring injects a proxy that resolves to the request of the current thread.
     */
    @Resource
    private HttpServletRequest request;
    /**
     * Cache for the pet variety lists and for user data after a counter change.
     */
    @Resource
    private RedisUtils redisUtils;

    /**
     * Pages search-pet listings by counting matches first and then loading one page at offset
     * pageNumber * pageSize. For example, page 2 of size 10 reads from offset 20.
     */
    @Override
    public PageableDetails querySearchPet(SearchScreen searchScreen, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer total = petMapper.queryCountSearchPet(searchScreen);
        // A zero total is reported through ExceptionUtils.error with DATA_ERROR instead of being
        // returned as an empty page.
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<SearchPetList> searchPetLists = petMapper.querySearchPet(searchScreen, pageNumber * pageSize, pageSize);
        // Gathers the image id of every row on the page, so all thumbnails come back in one call
        // rather than one call per row.
        List<Long> ids = searchPetLists.stream().map(SearchPetList::getImgId).collect(Collectors.toList());
        List<Img> imgs = imgFeiServer.queryImagesByIds(ids);
        System.out.println(imgs);
        // Nested match of each image's keyId against each row's imgId. A matched row gets the
        // image path and has its imgId cleared, so the client receives a path, not an id. Rows
        // with no match keep their imgId and get no path. If several images share a key, the last
        // one wins.
        searchPetLists.forEach(searchPetList -> imgs.forEach(img -> {
            if (img.getKeyId().equals(searchPetList.getImgId())){
                searchPetList.setPath(img.getPath());
                System.out.println(img.getPath());
                searchPetList.setImgId(null);
            }
        }));
        // The page count comes from PageUtils through returnPages, using the same total and
        // pageSize as the queries.
        return new PageableDetails<>(pageNumber, pageSize, total, returnPages(total, pageSize), searchPetLists);
    }

    /**
     * Builds the detail view of one search-pet listing from its pet row and its search row. If
     * either one is missing, DATA_ERRORS is reported.
     */
    @Override
    public SearchPetDetailsS querySearchPetDetails(Long id) {
        Pet pet = petMapper.querySearchPetDetails(id);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPet searchPet = searchMapper.searchPetDetails(id);
        if (searchPet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPetDetailsS searchPetDetailsS = new SearchPetDetailsS(pet);
        // Copies the search row into the nested details object created by the SearchPetDetailsS
        // constructor. The full image list is then resolved from the search row's image field.
        MyBeanUtils.copyBeanNull(searchPet, searchPetDetailsS.getSearchPetDetails());
        List<Img> imgs = imgFeiServer.queryImagesByImgs(searchPet.getImgId());
        searchPetDetailsS.getSearchPetDetails().setImg(imgs);
        // A non-zero meId means a mechanism published the listing, so its name and picture are
        // shown. With meId 0, the publishing user is looked up by usId instead.
        if (pet.getMeId() != 0){
            Mechanism mechanism = mechanismServer.queryByMechanismId(pet.getMeId());
            searchPetDetailsS.setName(mechanism.getName());
            searchPetDetailsS.setImages(mechanism.getPicture());
        } else {
            UserSimple userSimple = userFeiController.queryUsById(pet.getUsId());
            searchPetDetailsS.setName(userSimple.getName());
            searchPetDetailsS.setImages(userSimple.getPicture());
        }
        return searchPetDetailsS;
    }

    /**
     * Same paging and image join as querySearchPet, over search-people rows and their own count
     * query.
     */
    @Override
    public PageableDetails querySearchPeople(SearchScreen searchScreen, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer total = petMapper.queryCountSearchPeople(searchScreen);
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<SearchPeopleList> searchPeopleLists = petMapper.querySearchPeople(searchScreen, pageNumber * pageSize, pageSize);
        List<Long> ids = searchPeopleLists.stream().map(SearchPeopleList::getImgId).collect(Collectors.toList());
        List<Img> imgs = imgFeiServer.queryImagesByIds(ids);
        // Same match rule as querySearchPet: the path is copied on a key match and imgId is then
        // cleared. Rows without a match keep their imgId.
        searchPeopleLists.forEach(searchPeopleList -> imgs.forEach(img -> {
            if (img.getKeyId().equals(searchPeopleList.getImgId())){
                searchPeopleList.setPath(img.getPath());
                searchPeopleList.setImgId(null);
            }
        }));
        return new PageableDetails<>(pageNumber, pageSize, total, returnPages(total, pageSize), searchPeopleLists);
    }

    /**
     * Same assembly as querySearchPetDetails, for a search-people listing, using the people
     * queries of both mappers.
     */
    @Override
    public SearchPeopleDetailsS querySearchPeopleDetails(Long id) {
        Pet pet = petMapper.querySearchPeopleDetails(id);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPeople searchPeople = searchMapper.searchPeopleDetails(id);
        if (searchPeople == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPeopleDetailsS searchPeopleDetails = new SearchPeopleDetailsS(pet);
        MyBeanUtils.copyBeanNull(searchPeople, searchPeopleDetails.getSearchPeopleDetails());
        List<Img> imgs = imgFeiServer.queryImagesByImgs(searchPeople.getImgId());
        searchPeopleDetails.getSearchPeopleDetails().setImg(imgs);
        if (pet.getMeId() != 0){
            Mechanism mechanism = mechanismServer.queryByMechanismId(pet.getMeId());
            searchPeopleDetails.setName(mechanism.getName());
            searchPeopleDetails.setImages(mechanism.getPicture());
        } else {
            UserSimple userSimple = userFeiController.queryUsById(pet.getUsId());
            searchPeopleDetails.setName(userSimple.getName());
            searchPeopleDetails.setImages(userSimple.getPicture());
        }
        return searchPeopleDetails;
    }

    /**
     * Pages the combined listing query pair queryCountSearchAll and querySearchAll, and joins
     * thumbnails the same way as querySearchPet.
     */
    @Override
    public PageableDetails querySearchAll(SearchScreen searchScreen, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer total = petMapper.queryCountSearchAll(searchScreen);
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<SearchAllList> searchAllLists = petMapper.querySearchAll(searchScreen, pageNumber * pageSize, pageSize);
        List<Long> ids = searchAllLists.stream().map(SearchAllList::getImgId).collect(Collectors.toList());
        List<Img> imgs = imgFeiServer.queryImagesByIds(ids);
        searchAllLists.forEach(searchAllList -> imgs.forEach(img -> {
            if (img.getKeyId().equals(searchAllList.getImgId())){
                searchAllList.setPath(img.getPath());
                searchAllList.setImgId(null);
            }
        }));
        return new PageableDetails<>(pageNumber, pageSize, total, returnPages(total, pageSize), searchAllLists);
    }

    /**
     * Returns the first n place relation rows of user id, starting at offset 0, as PetDetails with
     * their images attached.
     */
    @Override
    public List<PlaceMechanism> queryPlaceMe(Long id, Integer n) {
        // 先根据用户id, 查询出关系表的信息。
        List<Place> places = searchMapper.queryPlaceMe(id, 0, n);
        // An empty relation list reports DATA_ERROR. Finding relation rows but no pets reports
        // DATA_ERRORS instead.
        if (CollectionUtils.isEmpty(places)){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        // 根据关系表的信息，查询宠物的信息
        List<Long> collect = places.stream().map(Relationship::getPetId).collect(Collectors.toList());
        // 根据宠物表id，查询信息
        List<Pet> pets = petMapper.queryPlace(collect);
        if (CollectionUtils.isEmpty(pets)){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        // 查询所有的图片信息
        List<Long> imgs = places.stream().map(Relationship::getImgId).collect(Collectors.toList());
        // The image ids come from the same relation rows as the pet ids, so one batch call covers
        // every pet in the result.
        List<Img> img = imgFeiServer.queryImagesByIds(imgs);
        // 最后封装
        List<PlaceMechanism> placeMechanisms = new ArrayList<>();
        // The output follows the order of pets returned by queryPlace, not the order of the
        // relation rows. For each pet, its relation rows are found by petId and their images are
        // collected by keyId. If two relation rows point to the same pet, the later row's list
        // replaces the earlier one.
        pets.forEach(pet -> {
            PlaceMechanism placeMechanism = new PlaceMechanism();
            placeMechanism.setPetDetails(new PetDetails(pet));
            places.forEach(place -> {
                if (place.getPetId().equals(pet.getId())){
                    List<Img> imgList = new ArrayList<>();
                    img.forEach(placeImg -> {
                        if (placeImg.getKeyId().equals(place.getImgId())){
                            imgList.add(placeImg);
                        }
                    });
                    placeMechanism.getPetDetails().setImg(imgList);
                }
            });
            placeMechanisms.add(placeMechanism);
        });
        return placeMechanisms;
    }

    /**
     * Pages place listings and then loads the relation rows for the pet ids on this page, passing
     * PLACE_STATUS_1, to find each listing's image.
     */
    @Override
    public PageableDetails queryPlace(PlaceScreen placeScreen, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer total = petMapper.queryCountPlace(placeScreen);
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<PlaceLists> placeLists = petMapper.queryPlacesList(placeScreen, pageNumber * pageSize, pageSize);
        // 根据宠物表ID，查询关系表
        List<Long> collect = placeLists.stream().map(PlaceLists::getId).collect(Collectors.toList());
        // The relation query is keyed by the listing ids of this page only, so its size follows
        // the page size rather than the total.
        List<Place> places = placeMapper.queryByPlaces(collect, PetProperties.PLACE_STATUS_1);
        // 根据关系表的List集合，查询图片
        // 将图片ID放到集合
        List<Long> imgIdS = places.stream().map(Relationship::getImgId).collect(Collectors.toList());
        List<Img> imgs = imgFeiServer.queryImagesByIds(imgIdS);
        // Three-level join: a listing takes an image's path only when the image key equals a
        // relation row's imgId and that row's petId equals the listing id. When several
        // combinations match, the last path written stays. The work grows as listings × relation
        // rows × images.
        placeLists.forEach(placeList -> places.forEach(place -> imgs.forEach(img -> {
            if (img.getKeyId().equals(place.getImgId()) && place.getPetId().equals(placeList.getId())){
                placeList.setImgPath(img.getPath());
            }
        })));
        return new PageableDetails<>(pageNumber, pageSize, total, returnPages(total, pageSize), placeLists);
    }


    /**
     * Same assembly as querySearchPetDetails, built from the place row of the pet and the place
     * variant of the detail type.
     */
    @Override
    public PlaceDetailsS queryPlaceDetails(Long id) {
        Pet pet = petMapper.queryPlaceDetails(id);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        Place place = placeMapper.queryByDetails(id);
        if (place == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        PlaceDetailsS placeDetailsS = new PlaceDetailsS(pet);
        MyBeanUtils.copyBeanNull(place, placeDetailsS.getPlaceDetails());
        List<Img> imgs = imgFeiServer.queryImagesByImgs(place.getImgId());
        placeDetailsS.getPlaceDetails().setImg(imgs);
        if (pet.getMeId() != 0){
            Mechanism mechanism = mechanismServer.queryByMechanismId(pet.getMeId());
            placeDetailsS.setName(mechanism.getName());
            placeDetailsS.setImages(mechanism.getPicture());
        } else {
            UserSimple userSimple = userFeiController.queryUsById(pet.getUsId());
            placeDetailsS.setName(userSimple.getName());
            placeDetailsS.setImages(userSimple.getPicture());
        }
        return placeDetailsS;
    }

    /**
     * Saves a new search-pet listing: the pet row first, then the search row, then the user's
     * search-pet counter is raised by one.
     */
    @Override
    @Transactional
    public void createSearchPet(SearchPetCreate searchPetCreate) {
        searchPetCreate.setSubordinate(PetProperties.TYPE_SEARCH_PET);
        // The caller's createTime carries the listing's own date, so it is held aside. The pet row
        // is stamped with today's date in yyyy-MM-dd form, and the held value is restored before
        // the search row is saved. Both mappers receive the same object, so this order is what
        // gives the two rows different dates.
        Date loseTime = searchPetCreate.getCreateTime();
        searchPetCreate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        petMapper.saveSearchPet(searchPetCreate);
        // 寻宠表保存原来传入的时间
        searchPetCreate.setCreateTime(loseTime);
        searchMapper.save(searchPetCreate);
        // 修改用户数据表
        updateUserData(searchPetCreate.getUsId(), PetProperties.TYPE_SEARCH_PET);
    }

    /**
     * Sets the subordinate type to TYPE_SEARCH_PET before writing, whatever the caller sent. Both
     * row updates share one transaction.
     */
    @Override
    @Transactional
    public void updateSearchPet(SearchPetUpdate searchPetUpdate) {
        searchPetUpdate.setSubordinate(PetProperties.TYPE_SEARCH_PET);
        petMapper.updateSearchPet(searchPetUpdate);
        searchMapper.update(searchPetUpdate);
    }

    /**
     * Removes the pet row and the search row for id in one transaction. User counters are not
     * changed here.
     */
    @Override
    @Transactional
    public void deleteSearchPet(Long id) {
        petMapper.delete(id);
        searchMapper.delete(id);
    }

    /**
     * Sets the search row's status to 1. The pet row is left as it is.
     */
    @Override
    @Transactional
    public void updateSearchPetStatus(Long id) {
        searchMapper.updateStatus(id, 1);
    }

    /**
     * Same sequence as createSearchPet for a search-people listing. The caller's date is held
     * aside while the pet row gets today's date, then restored for the people row. Afterwards the
     * user's search-people counter is raised.
     */
    @Override
    @Transactional
    public void createSearchPeople(SearchPeopleCreate searchPeopleCreate) {
        searchPeopleCreate.setSubordinate(PetProperties.TYPE_SEARCH_PEOPLE);
        Date findTime = searchPeopleCreate.getCreateTime();
        searchPeopleCreate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        petMapper.saveSearchPeoplet(searchPeopleCreate);
        // 重新设置时间
        searchPeopleCreate.setCreateTime(findTime);
        searchMapper.savPeople(searchPeopleCreate);
        // 更新用户数据
        updateUserData(searchPeopleCreate.getUsId(), PetProperties.TYPE_SEARCH_PEOPLE);
    }

    /**
     * Sets the subordinate type to TYPE_SEARCH_PEOPLE, then updates the pet row and the people row
     * in one transaction.
     */
    @Override
    @Transactional
    public void updateSearchPeople(SearchPeopleUpdate searchPeopleUpdate) {
        searchPeopleUpdate.setSubordinate(PetProperties.TYPE_SEARCH_PEOPLE);
        petMapper.updateSearchPeople(searchPeopleUpdate);
        searchMapper.updatePeople(searchPeopleUpdate);
    }

    /**
     * Removes the pet row and the people row for id together. User counters are not changed here.
     */
    @Override
    @Transactional
    public void deleteSearchPeople(Long id) {
        petMapper.delete(id);
        searchMapper.deletePeople(id);
    }

    /**
     * Sets the search-people row's status to 1 with a single mapper call.
     */
    @Override
    public void updateSearchPeopleStatus(Long id) {
        searchMapper.updatePeopleStatus(id, 1);
    }

    /**
     * Saves a place listing. Unlike the search kinds, createTime is overwritten before either
     * save, so the pet row and the place row both carry today's date. The user's place counter is
     * then raised.
     */
    @Override
    @Transactional
    public void createPlace(PlaceCreate placeCreate) {
        placeCreate.setSubordinate(PetProperties.TYPE_PLACE_OUT_ADOPT);
        placeCreate.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        petMapper.savePlaceOutAdopt(placeCreate);
        placeMapper.savePlace(placeCreate);
        // 更新用户数据
        updateUserData(placeCreate.getUsId(), PetProperties.TYPE_PLACE_OUT_ADOPT);
    }

    /**
     * An edited place listing is always written back with PLACE_STATUS_1 and the place type,
     * whatever status the caller sent.
     */
    @Override
    @Transactional
    public void updatePlace(PlaceUpdate placeUpdate) {
        placeUpdate.setSubordinate(PetProperties.TYPE_PLACE_OUT_ADOPT);
        placeUpdate.setStatus(PetProperties.PLACE_STATUS_1);
        petMapper.updatePlace(placeUpdate);
        placeMapper.updatePlace(placeUpdate);
    }

    /**
     * Replaces the image on a pet's adoption record. The checks run in order: no adoption reports
     * AGREEMENT_1_ERROR, a non-zero adId reports AGREEMENT_2_ERROR, and a usId different from id
     * reports NOT_AUTH_OP_PET.
     */
    @Override
    @Transactional
    public void updateAdoptionImg(AdoptionImg adoptionImg, Long id) {
        // 判断
        Adoption adoption = queryAdoption(adoptionImg.getPetId());
        if (adoption == null){
            // 判断合同是否开始。
            ExceptionUtils.error(PetCode.AGREEMENT_1_ERROR);
        } else if (!adoption.getAdId().equals(0)){
            // 判断合同是否已结束
            ExceptionUtils.error(PetCode.AGREEMENT_2_ERROR);
        } else if (!adoption.getUsId().equals(id)){
            // 判断请求者是不是自己
            ExceptionUtils.error(PetCode.NOT_AUTH_OP_PET);
        }
        adoptionMapper.updateImgByPetId(adoptionImg.getImgId(), adoptionImg.getPetId());
    }

    /**
     * Opens an adoption for a place listing. The place must be found with PLACE_STATUS_1 and
     * belong to the adoption's usId, otherwise NOT_AUTH_OP_PET is reported.
     */
    @Override
    @Transactional
    public void createAdoption(AdoptionCreate adoptionCreate) {
        Place place = placeMapper.querySimPlaceById(adoptionCreate.getPetId(), PetProperties.PLACE_STATUS_1);
        Adoption adoption = adoptionCreate.getAdoption();
        if (place == null || !place.getUsId().equals(adoption.getUsId())){
            ExceptionUtils.error(PetCode.NOT_AUTH_OP_PET);
        }
        // 查询合同是否生成
        Integer count = adoptionMapper.queryByPlaceSu(adoptionCreate.getPetId());
        // If any agreement already exists for the pet, the method returns without writing, so
        // repeating the request adds no second adoption or agreement.
        if (count != 0){
            return;
        }
        adoption.setImgId(adoptionCreate.getImgId());
        adoption.setCreateTime(DateTime.getTime("yyyy-MM-dd"));
        adoptionMapper.save(adoption);
        // The adoption row is saved first, with the request's image id and today's date. Then the
        // agreement is saved with role PLACE_PEOPLE.
        adoptionCreate.setRole(PetProperties.PLACE_PEOPLE);
        adoptionMapper.saveAgreement(adoptionCreate);
    }

    /**
     * Completes an adoption: it stamps the adoption row with ad_id and today's date, and saves a
     * second agreement with role ADOPT_PEOPLE. It then asks placeMapper to move the place from
     * PLACE_STATUS_1 to PLACE_STATUS_2.
     */
    @Override
    @Transactional
    public void adoptionComplete(AdoptionComplete adoptionComplete) {
        adoptionMapper.updateAdIdByPetId(adoptionComplete.getAd_id(), adoptionComplete.getPetId(), DateTime.getTime("yyyy-MM-dd"));
        adoptionComplete.setRole(PetProperties.ADOPT_PEOPLE);
        adoptionMapper.saveAgreement_2(adoptionComplete);
        // 将放宠信息状态由 PLACE_STATUS_1 改为 PLACE_STATUS_2
        int count = placeMapper.updateStatus(adoptionComplete.getPetId(), PetProperties.PLACE_STATUS_1, PetProperties.PLACE_STATUS_2);
        // The adoption counter of the ad_id user is raised only when the status update reports
        // exactly one changed row. A result of 0 skips the counter update.
        if (count == 1){
            // 更新用户数据表。
            updateUserData(adoptionComplete.getAd_id(), PetProperties.TYPE_ADOPT);
        }
    }

    /**
     * updateAdoptionImg reads through this method and treats a null result as an agreement that
     * has not started.
     */
    @Override
    public Adoption queryAdoption(Long petId){
        return adoptionMapper.queryAdoptionById(petId);
    }


    /**
     * The scene of wxCodeUnLimit is parsed as the pet id with Long.valueOf, so a non-numeric scene
     * throws NumberFormatException before any lookup. The details are built like
     * querySearchPetDetails but without the publisher's name or picture. The poster path comes
     * from imgFeiServer.queryPetQrCode for the same wxCodeUnLimit.
     */
    @Override
    public SearchPetPoster querySearchPetPoster(WxCodeUnLimit wxCodeUnLimit) {
        Long petId = Long.valueOf(wxCodeUnLimit.getScene());
        Pet pet = petMapper.querySimpleSearchPet(petId);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPet searchPet = searchMapper.searchPetDetails(petId);
        if (searchPet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPetDetailsS searchPetDetailsS = new SearchPetDetailsS(pet);
        MyBeanUtils.copyBeanNull(searchPet, searchPetDetailsS.getSearchPetDetails());
        List<Img> imgs = imgFeiServer.queryImagesByImgs(searchPet.getImgId());
        searchPetDetailsS.getSearchPetDetails().setImg(imgs);
        SearchPetPoster searchPetPoster = new SearchPetPoster(searchPetDetailsS);
        searchPetPoster.setPath(imgFeiServer.queryPetQrCode(wxCodeUnLimit));
        return searchPetPoster;
    }

    /**
     * Same as querySearchPetPoster, using the search-people queries and poster type.
     */
    @Override
    public SearchPeoplePoster querySearchPeoplePoster(WxCodeUnLimit wxCodeUnLimit) {
        Long petId = Long.valueOf(wxCodeUnLimit.getScene());
        Pet pet = petMapper.querySimpleSearchPeople(petId);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPeople searchPeople = searchMapper.searchPeopleDetails(petId);
        if (searchPeople == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        SearchPeopleDetailsS searchPeopleDetails = new SearchPeopleDetailsS(pet);
        MyBeanUtils.copyBeanNull(searchPeople, searchPeopleDetails.getSearchPeopleDetails());
        List<Img> imgs = imgFeiServer.queryImagesByImgs(searchPeople.getImgId());
        searchPeopleDetails.getSearchPeopleDetails().setImg(imgs);
        SearchPeoplePoster searchPeoplePoster = new SearchPeoplePoster(searchPeopleDetails);
        searchPeoplePoster.setPath(imgFeiServer.queryPetQrCode(wxCodeUnLimit));
        return searchPeoplePoster;
    }

    /**
     * Place poster: loads the pet by the parsed scene id and copies its place row into
     * PlaceDetails. It then attaches the images and the path from queryPetQrCode.
     */
    @Override
    public PlacePoster queryPlacePoster(WxCodeUnLimit wxCodeUnLimit) {
        Long petId = Long.valueOf(wxCodeUnLimit.getScene());
        Pet pet = petMapper.querySimplePlace(petId);
        if (pet == null){
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        PlaceDetails placeDetails = new PlaceDetails(pet);
        Place place = placeMapper.queryByDetails(petId);
        MyBeanUtils.copyBeanNull(place, placeDetails);
        List<Img> imgs = imgFeiServer.queryImagesByImgs(place.getImgId());
        placeDetails.setImg(imgs);
        PlacePoster placePoster = new PlacePoster(placeDetails);
        placePoster.setPath(imgFeiServer.queryPetQrCode(wxCodeUnLimit));
        return placePoster;
    }

    /**
     * Cache-aside read. A cached value is returned only if it is a VarietiesResultList. Anything
     * else, including a missing key, rebuilds the lists from PetMapper and stores them under
     * PET_VARIETIES.
     */
    @Override
    public VarietiesResultList getPetVarieties(){
        Object varietiesObj = redisUtils.getRedis(RedisProperties.PET_VARIETIES);
        if (varietiesObj != null && varietiesObj instanceof VarietiesResultList){
            return (VarietiesResultList) varietiesObj;
        }
        VarietiesResultList result = getVarietiesResultList();
        redisUtils.setKey(RedisProperties.PET_VARIETIES, result);
        return result;
    }

    /**
     * Builds the cache value from two separate queries, one for the cat list and one for the dog
     * list.
     */
    private VarietiesResultList getVarietiesResultList(){
        VarietiesResultList varietiesResultList = new VarietiesResultList();
        varietiesResultList.setCat(petMapper.selectCatVarieties());
        varietiesResultList.setDog(petMapper.selectDogVarieties());
        return varietiesResultList;
    }

    /**
     * Counts place rows for user id through placeMapper, with no paging.
     */
    @Override
    public int queryPlaceMeCount(Long id) {
        return placeMapper.queryCountPlaceMe(id);
    }

    /**
     * Returns all agreement rows of a pet together with the adoption image path. A null or empty
     * list reports AGREEMENT_1_ERROR before the image lookup runs.
     */
    @Override
    public AdoptionAgreementDetails queryAdoptionAgreement(Long petId) {
        List<AdoptionAgreement> agreementList = adoptionMapper.queryAgreementById(petId);
        if (agreementList == null || agreementList.size() == 0){
            ExceptionUtils.error(PetCode.AGREEMENT_1_ERROR);
        }
        String imgPath = adoptionMapper.queryImgByPetId(petId);
        return new AdoptionAgreementDetails(agreementList, imgPath);
    }

    /**
     * Deletes a user's place listing and its adoption data. It refuses once the adoption has a
     * non-zero adId.
     */
    @Override
    @Transactional
    public void delPlace(Long petId, Long usId) {
        // The whole sequence runs while holding this bean's monitor, so concurrent delPlace calls
        // on the same instance run one at a time. The method's transaction wraps it as well.
        synchronized (this){
            // 1: 判断领养合同
            Adoption adoption = adoptionMapper.queryAdoptionById(petId);
            if (adoption != null && !adoption.getAdId().equals(0)){
                ExceptionUtils.error(PetCode.AGREEMENT_2_ERROR);
            }
            // 2: 删除宠物信息的表,不是本人的或已删除的不再往下处理
            if (petMapper.deleteUsPet(petId, usId) == 0){
                ExceptionUtils.error(CommonCode.DATA_ERRORS);
            }
            // 3: 删除放宠信息表
            placeMapper.deleteUsPet(petId, usId);
            // The adoption tables are cleared only when step 1 found an adoption row. Pets without
            // one skip that delete.
            if (adoption != null){
                // 4: 删除合同表
                adoptionMapper.deleteUsAll(petId, usId);
            }
            // 5：将用户的放宠数目减1
            updateUserDateReduce(usId, PetProperties.TYPE_PLACE_OUT_ADOPT);
        }
    }

    /**
     * Shared by all paging methods, so they compute page counts the same way through PageUtils.
     */
    public int returnPages(int total, int pageSize) {
        return PageUtils.returnPages(total, pageSize);
    }

    /**
     * 修改用户发布信息的数量
     * @param userId  用户id
     * @param type    发布类型
     */
    private void updateUserData(Long userId, Integer type){
        UserDataUpdate putUserData = new UserDataUpdate();
        putUserData.setId(userId);
        // Exactly one counter field is set, with the value 1, chosen by type. A type that matches
        // none of the five leaves every field unset but still sends the update to
        // userFeiController.
        if (type.equals(PetProperties.TYPE_SEARCH_PET)){
            putUserData.setSearchPet(1);
        } else if (type.equals(PetProperties.TYPE_SEARCH_PEOPLE)){
            putUserData.setSearchPeople(1);
        } else if (type.equals(PetProperties.TYPE_ASYLUM)){
            putUserData.setLoveNumber(1);
        } else if (type.equals(PetProperties.TYPE_PLACE_OUT_ADOPT)){
            putUserData.setPlaceNumber(1);
        } else if (type.equals(PetProperties.TYPE_ADOPT)){
            putUserData.setAdoptionNumber(1);
        }
        userFeiController.update_user_data(putUserData);
        // The user data is read back after the change and written to Redis for the current
        // request, so the cached copy shows the new counts.
        UserData userData = userFeiController.queryUserData(userId);
        // 更新redis
        redisUtils.updateUserData(request, userData);
    }

    /**
     * Builds the same one-field UserDataUpdate as updateUserData but sends it to
     * updateUserDataReduce. It then re-reads the user and refreshes Redis the same way. delPlace
     * uses it for the place counter.
     */
    private void updateUserDateReduce(Long userId, Integer type){
        UserDataUpdate putUserData = new UserDataUpdate();
        putUserData.setId(userId);
        if (type.equals(PetProperties.TYPE_SEARCH_PET)){
            putUserData.setSearchPet(1);
        } else if (type.equals(PetProperties.TYPE_SEARCH_PEOPLE)){
            putUserData.setSearchPeople(1);
        } else if (type.equals(PetProperties.TYPE_ASYLUM)){
            putUserData.setLoveNumber(1);
        } else if (type.equals(PetProperties.TYPE_PLACE_OUT_ADOPT)){
            putUserData.setPlaceNumber(1);
        } else if (type.equals(PetProperties.TYPE_ADOPT)){
            putUserData.setAdoptionNumber(1);
        }
        userFeiController.updateUserDataReduce(putUserData);
        // 重新查询数据
        UserData userData = userFeiController.queryUserData(userId);
        // 更新redis
        redisUtils.updateUserData(request, userData);
    }
}
