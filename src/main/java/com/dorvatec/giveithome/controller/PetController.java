/*
 * Exposes the /pets REST endpoints for lost-pet posts, owner-search posts, adoption listings
 * (places), adoption agreements, poster data and pet varieties. Every handler delegates to
 * PetService and answers with Result.success. Read endpoints pass filter objects bound from query
 * parameters, or a path id, straight through. Create and update endpoints first resolve the
 * caller's UserDetails from the current request through redisUtils, then stamp ownership and
 * contact data onto the incoming body before handing it to the service. Agreement completion runs
 * its read-check-write sequence while holding a lock on this controller instance.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.PetCode;
import com.dorvatec.giveithome.entity.Adoption;
import com.dorvatec.giveithome.entity.AdoptionComplete;
import com.dorvatec.giveithome.entity.AdoptionCreate;
import com.dorvatec.giveithome.entity.AdoptionImg;
import com.dorvatec.giveithome.entity.PlaceCreate;
import com.dorvatec.giveithome.entity.PlaceScreen;
import com.dorvatec.giveithome.entity.PlaceUpdate;
import com.dorvatec.giveithome.entity.SearchPeopleCreate;
import com.dorvatec.giveithome.entity.SearchPeopleUpdate;
import com.dorvatec.giveithome.entity.SearchPetCreate;
import com.dorvatec.giveithome.entity.SearchPetUpdate;
import com.dorvatec.giveithome.entity.SearchScreen;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.PetService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "宠物模块")
@RestController
@RequestMapping("/pets")
public class PetController {
    private final static Logger log = LoggerFactory.getLogger(PetController.class);
    /**
     * Performs all lookups and persistence; this controller only adapts HTTP input and the session
     * user to its calls.
     */
    @Autowired
    private PetService petService;
    @Resource
    private RedisUtils redisUtils;

    /**
     * Injected into a singleton controller, so Spring supplies a proxy that resolves to the
     * request being handled on the current thread; this is what lets redisUtils.getHeader see each
     * caller's own headers.
     */
    @Resource
    private HttpServletRequest request;

    @ApiOperation("查询全部")
    @GetMapping(value = "/querySearchAllList", name = "查询全部")
    public Result getSearchAll(SearchScreen searchScreen, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        return Result.success(petService.querySearchAll(searchScreen, pageable));
    }

    @ApiOperation("寻宠列表")
    @GetMapping(value = "/querySearchPetList", name = "寻宠列表")
    public Result getSearch_Pet(SearchScreen searchScreen, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        return Result.success(petService.querySearchPet(searchScreen, pageable));
    }

    @ApiOperation("寻主列表")
    @GetMapping(value = "/querySearchPeopleList", name = "寻主列表")
    public Result getSearch_People(SearchScreen searchScreen, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        return Result.success(petService.querySearchPeople(searchScreen, pageable));
    }

    /**
     * The id must convert to Long; a non-numeric path segment fails binding, and the service is
     * never called.
     */
    @ApiOperation("查看寻宠详情")
    @GetMapping(value = "/querySearchPetDetails/{id}")
    public Result getSearch_PetDetails(@PathVariable Long id) {
        return Result.success(petService.querySearchPetDetails(id));
    }

    @ApiOperation("查看寻主详情")
    @GetMapping(value = "/querySearchPeopleDetails/{id}")
    public Result getSearch_PeopleDetails(@PathVariable Long id) {
        return Result.success(petService.querySearchPeopleDetails(id));
    }

    @ApiOperation("查询机构详情正在进行的送养")
    @GetMapping(value = "/queryPlaceMe/{id}/{n}", name = "查询机构详情正在进行的送养")
    public Result queryPlaceMe(@PathVariable Long id, @PathVariable Integer n) {
        return Result.success(petService.queryPlaceMe(id, n));
    }

    /**
     * PlaceScreen carries the listing filters and is bound from the query string in the same way
     * as SearchScreen.
     */
    @ApiOperation("查看送养列表")
    @GetMapping(value = "/queryPlaces", name = "查看送养列表")
    public Result queryPlace(PlaceScreen placeScreen, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        return Result.success(petService.queryPlace(placeScreen, pageable));
    }

    @ApiOperation("查看领养详情")
    @GetMapping(value = "/queryPlaceDetails/{id}")
    public Result queryPlaceDetails(@PathVariable Long id) {
        return Result.success(petService.queryPlaceDetails(id));
    }

    /**
     * Client-supplied usId, meId and contact fields are overwritten from the session user, so the
     * stored post always reflects who published it.
     */
    @ApiOperation("发布寻宠")
    @PostMapping(value = "/createSearchPet", name = "发布寻宠")
    public Result createSearchPet(@RequestBody SearchPetCreate searchPetCreate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        searchPetCreate.setUsId(userDetails.getId());
        // For a mechanism-role user, the post is attributed to the mechanism: its id becomes meId,
        // and its WeChat and phone replace the user's own.
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            searchPetCreate.setMeId(userDetails.getMechanism().getId());
            searchPetCreate.setWechat(userDetails.getMechanism().getWechat());
            searchPetCreate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            // 0L is stored as meId whenever the publisher is not acting as a mechanism, so every
            // post carries a meId.
            searchPetCreate.setMeId(0L);
            searchPetCreate.setWechat(userDetails.getWechat());
            searchPetCreate.setPhone(userDetails.getPhone());
        }
        petService.createSearchPet(searchPetCreate);
        return Result.success();
    }

    /**
     * Contact fields are refreshed from the session user on every edit, using the same role rule
     * as creation. meId is not touched here.
     */
    @ApiOperation("修改寻宠")
    @PutMapping(value = "/updateSearchPet", name = "修改寻宠")
    public Result updateSearchPet(@RequestBody SearchPetUpdate searchPetUpdate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        searchPetUpdate.setUsId(userDetails.getId());
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            searchPetUpdate.setWechat(userDetails.getMechanism().getWechat());
            searchPetUpdate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            searchPetUpdate.setWechat(userDetails.getWechat());
            searchPetUpdate.setPhone(userDetails.getPhone());
        }
        petService.updateSearchPet(searchPetUpdate);
        return Result.success();
    }

    /**
     * Access is governed by the CheckLoginStatus annotation; only the path id reaches the service.
     */
    @ApiOperation("删除寻宠")
    @DeleteMapping(value = "/deleteSearchPet/{id}")
    @CheckLoginStatus
    public Result deleteSearchPet(@PathVariable Long id) {
        petService.deleteSearchPet(id);
        return Result.success();
    }

    /**
     * Marks the lost-pet post as resolved through updateSearchPetStatus; the request carries
     * nothing but the id.
     */
    @ApiOperation("找到宠物了")
    @PutMapping(value = "/searchPetSuccess/{id}")
    @CheckLoginStatus
    public Result SearchPetSuccess(@PathVariable Long id) {
        petService.updateSearchPetStatus(id);
        return Result.success();
    }

    /**
     * Owner-search posts get the same session stamping as createSearchPet: usId always, and meId
     * plus contacts by role.
     */
    @ApiOperation("发布寻主")
    @PostMapping(value = "/createSearchPeople", name = "发布寻主")
    public Result createSearchPeople(@RequestBody SearchPeopleCreate searchPeopleCreate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        searchPeopleCreate.setUsId(userDetails.getId());
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            searchPeopleCreate.setMeId(userDetails.getMechanism().getId());
            searchPeopleCreate.setWechat(userDetails.getMechanism().getWechat());
            searchPeopleCreate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            searchPeopleCreate.setMeId(0L);
            searchPeopleCreate.setWechat(userDetails.getWechat());
            searchPeopleCreate.setPhone(userDetails.getPhone());
        }
        petService.createSearchPeople(searchPeopleCreate);
        return Result.success();
    }

    /**
     * Mirrors updateSearchPet: usId and contacts come from the session, and meId is left
     * unchanged.
     */
    @ApiOperation("修改寻主")
    @PutMapping(value = "/updateSearchPeople", name = "修改寻主")
    public Result updateSearchPeople(@RequestBody SearchPeopleUpdate searchPeopleUpdate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        searchPeopleUpdate.setUsId(userDetails.getId());
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            searchPeopleUpdate.setWechat(userDetails.getMechanism().getWechat());
            searchPeopleUpdate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            searchPeopleUpdate.setWechat(userDetails.getWechat());
            searchPeopleUpdate.setPhone(userDetails.getPhone());
        }
        petService.updateSearchPeople(searchPeopleUpdate);
        return Result.success();
    }

    @ApiOperation("删除寻主")
    @DeleteMapping(value = "/deleteSearchPeople/{id}")
    @CheckLoginStatus
    public Result deleteSearchPeople(@PathVariable Long id) {
        petService.deleteSearchPeople(id);
        return Result.success();
    }

    /**
     * Marks the owner-search post as resolved; gated only by CheckLoginStatus.
     */
    @ApiOperation("找到主人了")
    @PutMapping(value = "/searchPeopleSuccess/{id}")
    @CheckLoginStatus
    public Result SearchPeopleSuccess(@PathVariable Long id) {
        petService.updateSearchPeopleStatus(id);
        return Result.success();
    }

    @ApiOperation("发布领养")
    @PostMapping(value = "/createPlace", name = "发布领养")
    public Result createPlace(@Valid @RequestBody PlaceCreate petCreate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        petCreate.setUsId(userDetails.getId());
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            petCreate.setMeId(userDetails.getMechanism().getId());
            petCreate.setWechat(userDetails.getMechanism().getWechat());
            petCreate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            petCreate.setMeId(0L);
            petCreate.setWechat(userDetails.getWechat());
            petCreate.setPhone(userDetails.getPhone());
        }
        petService.createPlace(petCreate);
        return Result.success();
    }

    /**
     * Only WeChat and phone are overwritten from the session here, chosen by the same mechanism or
     * personal rule.
     */
    @ApiOperation("修改领养")
    @PutMapping(value = "/updatePlace", name = "修改领养")
    public Result updatePlace(@Valid @RequestBody PlaceUpdate placeUpdate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            placeUpdate.setWechat(userDetails.getMechanism().getWechat());
            placeUpdate.setPhone(userDetails.getMechanism().getPhone());
        } else {
            placeUpdate.setWechat(userDetails.getWechat());
            placeUpdate.setPhone(userDetails.getPhone());
        }
        petService.updatePlace(placeUpdate);
        return Result.success();
    }

    /**
     * The caller's user id is passed alongside petId, so the service receives who is deleting and
     * not just what.
     */
    @ApiOperation("删除送养")
    @DeleteMapping(value = "/delPlace/{petId}", name = "删除送养")
    public Result delPlace(@PathVariable Long petId) {
        UserDetails userDetails = redisUtils.getHeader(request);
        petService.delPlace(petId, userDetails.getId());
        return Result.success();
    }

    /**
     * The sender's user id travels with the image data, so the service knows who is changing the
     * agreement images.
     */
    @ApiOperation("领养协议创建-送养方修改图片信息")
    @PutMapping(value = "/updateAdoptionImg", name = "领养协议创建-送养方修改图片信息")
    public Result updateAdoptionImg(@Valid @RequestBody AdoptionImg adoptionImg) {
        UserDetails userDetails = redisUtils.getHeader(request);
        petService.updateAdoptionImg(adoptionImg, userDetails.getId());
        return Result.success();
    }

    /**
     * Builds the sender side of an agreement. adId starts at 0, the value adoptionComplete treats
     * as "no adopter yet".
     */
    @ApiOperation("领养协议创建-送养方")
    @PostMapping(value = "/createAdoption", name = "领养协议创建-送养方")
    public Result adoptionCreate(@Valid @RequestBody AdoptionCreate adoptionCreate) {
        UserDetails userDetails = redisUtils.getHeader(request);
        Adoption adoption = new Adoption();
        adoption.setPetId(adoptionCreate.getPetId());
        adoption.setUsId(userDetails.getId());
        adoption.setAdId(0);

        // The agreement is tied to the mechanism when a mechanism user creates it; otherwise meId
        // is 0.
        if (userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            adoption.setMeId(userDetails.getMechanism().getId());
        } else {
            adoption.setMeId(0L);
        }

        // The assembled Adoption rides inside the request object, so the service receives the pet,
        // the sender and the client fields together.
        adoptionCreate.setAdoption(adoption);
        petService.createAdoption(adoptionCreate);
        return Result.success();
    }

    /**
     * Lets a second user claim an open agreement for a pet and records them as the adopter.
     */
    @ApiOperation("领养协议完成-领养方")
    @PostMapping(value = "/adoptionComplete", name = "领养协议完成-领养方")
    public Result adoptionComplete(@Valid @RequestBody AdoptionComplete adoptionComplete) {
        UserDetails userDetails = redisUtils.getHeader(request);
        // Locking on the controller, which Spring holds as one shared instance, serialises the
        // lookup, checks and write. Two callers on this instance cannot both see adId 0 and both
        // complete it.
        synchronized (this) {
            Adoption adoption = petService.queryAdoption(adoptionComplete.getPetId());
            // Three conditions are reported with distinct PetCode values: no agreement for the
            // pet, an agreement whose adId is already non-zero (taken), and a caller who is the
            // sender (usId equals the caller).
            if (adoption == null) {
                ExceptionUtils.error(PetCode.AGREEMENT_1_ERROR);
            } else if (!adoption.getAdId().equals(0)) {
                ExceptionUtils.error(PetCode.AGREEMENT_2_ERROR);
            } else if (adoption.getUsId().equals(userDetails.getId())) {
                ExceptionUtils.error(PetCode.AGREEMENT_3_ERROR);
            }
            // The adopter id always comes from the session, never from the body.
            adoptionComplete.setAd_id(userDetails.getId());
            petService.adoptionComplete(adoptionComplete);
        }
        return Result.success();
    }

    /**
     * Returns the agreement for a pet to any caller who passes CheckLoginStatus.
     */
    @ApiOperation("查询领养协议")
    @GetMapping(value = "/queryPetAgreement/{petId}", name = "领养协议完成-领养方")
    @CheckLoginStatus
    public Result queryAdoptionAgreement(@PathVariable Long petId) {
        return Result.success(petService.queryAdoptionAgreement(petId));
    }



    /**
     * The three poster endpoints use POST because WxCodeUnLimit arrives as a JSON body; each
     * passes it unchanged to the matching service method.
     */
    @ApiOperation("查看寻宠海报信息")
    @PostMapping(value = "/querySearchPetPoster", name = "查看寻宠海报信息")
    public Result querySearchPetPoster(@RequestBody WxCodeUnLimit wxCodeUnLimit){
        return Result.success(petService.querySearchPetPoster(wxCodeUnLimit));
    }

    @ApiOperation("查看寻主海报信息")
    @PostMapping(value = "/querySearchPeoplePoster", name = "查看寻主海报信息")
    public Result querySearchPeoplePoster(@RequestBody WxCodeUnLimit wxCodeUnLimit){
        return Result.success(petService.querySearchPeoplePoster(wxCodeUnLimit));
    }

    @ApiOperation("查看领养海报信息")
    @PostMapping(value = "/queryPlacePoster", name = "查看领养海报信息")
    public Result queryPlacePoster(@RequestBody WxCodeUnLimit wxCodeUnLimit){
        return Result.success(petService.queryPlacePoster(wxCodeUnLimit));
    }

    /**
     * Takes no input and returns the variety list from the service as it stands.
     */
    @ApiOperation("拉取宠物品类列表")
    @GetMapping(value = "/getPetVarieties", name = " 拉取宠物品类列表")
    public Result getPetVarieties() {
        return Result.success(petService.getPetVarieties());
    }

}
