/*
 * Manages user accounts and forwards a user's listing queries to other services. Sign-up rejects
 * an openId that is already used, gives the user a fresh short UUID and the ordinary role, saves
 * the row and then creates its data row from the new id. Profile updates find the caller through
 * the UserDetails cached in Redis for the request, write through UserMapper, then refresh that
 * cache entry. Paged queries delegate to PetFeiServer or MechanismServer. The move methods copy
 * rows from copy tables into users, pets, places, search records and images.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.FeiCode;
import com.dorvatec.giveithome.code.UserCode;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.controller.PetFeiServer;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.PutUser;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.SearchPeople;
import com.dorvatec.giveithome.entity.SearchPet;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.UserPerfect;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.entity.Varieties;
import com.dorvatec.giveithome.entity.move.Img_copy1;
import com.dorvatec.giveithome.entity.move.Pet_copy1;
import com.dorvatec.giveithome.entity.move.Search_pet_copy1;
import com.dorvatec.giveithome.entity.move.Sreach_people;
import com.dorvatec.giveithome.entity.move.User_copy1;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.UserDataMapper;
import com.dorvatec.giveithome.mapper.UserMapper;
import com.dorvatec.giveithome.properties.PetProperties;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.service.FeiUserService;
import com.dorvatec.giveithome.service.UserService;
import com.dorvatec.giveithome.utils.Base64Utils;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IGenerator;
import com.dorvatec.giveithome.utils.RedisUtils;
import com.dorvatec.giveithome.utils.UUIDUtils;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Resource
    private UserMapper userMapper;

    @Resource
    private UserDataMapper userDataMapper;

    /**
     * Controller beans used here as plain services, each returning a PageableDetails for the paged
     * queries below.
     */
    @Resource
    private PetFeiServer petFeiServer;

    @Autowired
    private FeiUserService feiUserService;

    @Resource
    private MechanismServer mechanismServer;

    @Autowired
    private IGenerator iGenerator;

    /**
     * Holds each logged-in user's UserDetails, which is read and rewritten through the
     * HttpServletRequest.
     */
    @Autowired
    private RedisUtils redisUtils;



    @Override
    @Transactional
    public UserDetails create(UserInfo userInfo) {
        // The openId must be new: a count above zero goes to ExceptionUtils.error with
        // USER_EXISTENCE before anything is written.
        Integer count = userMapper.queryByOpenId(userInfo.getOpenId());
        if (count > 0) {
            ExceptionUtils.error(UserCode.USER_EXISTENCE);
        }
        User user = new User();
        // Only matching properties are copied; uuid, role and volunteer time are set after the
        // copy, so they replace anything copied.
        BeanUtils.copyProperties(userInfo, user);
         user.setUuid(getUUID());
        user.setRole(UserProperties.ROLE_USER);
        // The volunteer time is today's date as text in yyyy-MM-dd form.
        user.setVolunteerTime(DateTime.getTime("yyyy-MM-dd"));
        userMapper.save(user);
        // user.getId() is read after save, so it must carry the new row's key by then; the data
        // row is created only after the user row exists.
        userMapper.createData(user.getId());
        return iGenerator.convert(user, UserDetails.class);
    }

    /**
     * Draws short UUIDs until one has no matching user, recursing once per collision, with one
     * query per attempt.
     */
    private String getUUID() {
        String uuid = UUIDUtils.generateShortUuid();
        Integer count = userMapper.queryByUuid(uuid);
        if (count > 0) {
            return getUUID();
        }
        return uuid;
    }

    @Override
    @Transactional
    public void perfact(UserPerfect userPerfect, HttpServletRequest request) {
        // The caller is taken from the cached UserDetails, and its id replaces any id that came in
        // the request body.
        UserDetails userDetails = redisUtils.getHeader(request);
        userPerfect.setId(userDetails.getId());
        // Zero updated rows is reported as USER_UPDATE_ERROR, and the cache is then left as it
        // was.
        int i = userMapper.perface(userPerfect);
        if (i == 0) {
            ExceptionUtils.error(UserCode.USER_UPDATE_ERROR);
        }
        // Copies the new values onto the cached details and stores them again, so later reads from
        // the cache see the update.
        BeanUtils.copyProperties(userPerfect,userDetails);
        redisUtils.upUserDetails(request,userDetails);
    }

    @Override
    @Transactional
    public UserDetails updateUser(PutUser putUser,HttpServletRequest request) {
        String openId = redisUtils.getHeader(request).getOpenId();
        PutUserFei putUserFei = new PutUserFei();
        // The openId is set after the copy, so the row updated is always the caller's and never
        // one named in putUser.
        BeanUtils.copyProperties(putUser,putUserFei);
        putUserFei.setOpenId(openId);
        int i = userMapper.updateUser(putUserFei);
        if (i == 0) {
            ExceptionUtils.error(UserCode.USER_UPDATE_ERROR);
        }
        // Re-reads the whole user instead of patching the cache, so the cache gets every column as
        // stored.
        UserDetails userDetails = feiUserService.queryByOpenId(openId);
        redisUtils.upUserDetails(request,userDetails);
        // The openId is cleared only after upUserDetails has been called, so it is left out of the
        // response.
        userDetails.setOpenId(null);
        return userDetails;
    }

    @Override
    public PageableDetails queryByAdoption(Long id, Pageable pageable) {
        // This and the paged queries below pass id and pageable straight through and report a null
        // result as DATA_ERROR; an empty page that is not null is returned as it is.
        PageableDetails pageableDetails = petFeiServer.queryByAdoptionUs(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails queryByPlace(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.queryByPlaceUs(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails queryByPlaceHistory(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.queryByPlaceHistory(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails searchPeople(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.searchPeople(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails searchPeopleHistory(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.searchPeopleHistory(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public UserData queryUserData(Long id) {
        // Reads directly from UserDataMapper; a missing row is reported as FEI_ERROR, not the
        // DATA_ERROR the paged queries use.
        UserData userData = userDataMapper.findById(id);
        if (userData == null) {
            ExceptionUtils.error(FeiCode.FEI_ERROR);
        }
        return userData;
    }

    @Override
    public PageableDetails searchPet(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.searchPet(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails searchPetHistory(Long id, Pageable pageable) {
        PageableDetails pageableDetails = petFeiServer.searchPetHistory(id, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails queryMyActivity(Long id, Long offSet, Pageable pageable) {
        // offSet is forwarded unchanged to MechanismServer along with the pageable.
        PageableDetails pageableDetails = mechanismServer.queryUserActivity(id, offSet, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public PageableDetails queryMyActivityHistory(Long id, Long offSet, Pageable pageable) {
        PageableDetails pageableDetails = mechanismServer.queryUserActivityHistory(id, offSet, pageable);
        if (pageableDetails == null) {
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        return pageableDetails;
    }

    @Override
    public List<UserSimple> queryByIds(List<Long> ids) {
        // Loads full User rows, then IGenerator converts each one to UserSimple.
        List<User> byId = userMapper.queryById(ids);
       return iGenerator.convert(byId,UserSimple.class);
    }

    @Override
    public UserSimple queryById(Long id) {
        // Unlike queryByIds, the mapper builds the UserSimple itself, and its result is returned
        // without a check.
        return userMapper.queryByUserSimple(id);
    }

    @Override
    public List<User> queryRole3() {
        return userMapper.queryRole3();
    }

    @Override
    public int moveuser() {
        // Copies every row of the user copy table into users, each with its data row as sign-up
        // makes it; the picture is fixed to "1", and the return value is always 0.
        List<User_copy1> user_copy1List = userMapper.selectuser_copy1();
        for (User_copy1 u:user_copy1List
        ) {
            User user = new User();
            // The old userId is stored as openId; the other move methods pass old publisher ids to
            // selectopid.
            user.setOpenId(u.getUserId());
            user.setName(u.getUserNickName());
            user.setPhone(u.getUserPhone());
            user.setPicture("1");
             userMapper.istuer(user);
            // user.getId() is read right after istuer, so the data row gets the id that istuer
            // left on the object.
            userMapper.createData(user.getId());

        }

        return 0;
    }

    @Override
    public int movepet() {
        // For each old adoption post, writes a pet, a place record pointing at it, and one image
        // row for each old image with the post's file name.
        List<Pet_copy1> pet_copy1s = userMapper.setlectpet_copy1();
        for (Pet_copy1 p:pet_copy1s
             ) {
            Pet pet = new Pet();
            // selectopid is called three times per post with the same publisher id, one query each
            // time.
            pet.setUsId(userMapper.selectopid(p.getPublisherId()));
            pet.setName(p.getPetName());
            pet.setAge(p.getPetAge());
            pet.setCreateTime(p.getPetPushDate());
            // Every copied post becomes a pet of type TYPE_PLACE_OUT_ADOPT.
            pet.setSubordinate(PetProperties.TYPE_PLACE_OUT_ADOPT);
            pet.setDescribe(p.getPetAboutMe());
            pet.setSterilization(p.getPetSterilization());
            pet.setVaccine(p.getPetVaccine());
            pet.setSex(p.getPetSex());
            pet.setType(p.getPetCategory());
            userMapper.istpet(pet);
            Place place = new Place();
            // The new pet id is fetched back with selectid1 after istpet, not taken from the pet
            // object.
            place.setPetId(userMapper.selectid1(pet));
            long usId = userMapper.selectopid(p.getPublisherId());
            place.setUsId(usId);
            place.setWechat(p.getContactsWechat());
            place.setCreateTime(p.getPetPushDate());
            place.setPhone(p.getContactsPhone());
            // The file name must parse as a long, for example "123" gives img id 123; otherwise
            // Long.valueOf throws NumberFormatException.
            place.setImgId(Long.valueOf(p.getFileName()));
           userMapper.istpla(place);
            // Each image keyId is parsed the same way from a file name equal to the post's, so it
            // matches the place's imgId.
            List<Img_copy1> img_copy1s= userMapper.selectimg(p.getFileName());
            for (Img_copy1 img_copy1:img_copy1s
                 ) {
                Img i = new Img();
                i.setPath(img_copy1.getPath());
                i.setKeyId(Long.valueOf(img_copy1.getFileName()));
                i.setUsId(userMapper.selectopid(p.getPublisherId()));
                userMapper.istimg(i);
            }

        }


        return 0;
    }

    @Override
    public void removeUserDetails(Long id) {
        // Passes deleteByPrefix the Base64 encoding of the id's decimal text, so id 42 uses the
        // encoding of "42".
        redisUtils.deleteByPrefix(Base64Utils.encodeToString(id.toString()));
    }

    @Override
    public int movespeop() {
        // Old search-people posts become pets of type TYPE_SEARCH_PEOPLE with name and age "0" and
        // sterilization and vaccine "未知", then a SearchPeople row and its images.
        List<Sreach_people> sreach_peopleList = userMapper.selectschp();
        for (Sreach_people s:sreach_peopleList
             ) {
            Pet pet = new Pet();
            pet.setUsId(userMapper.selectopid(s.getAppleId()));
            pet.setName("0");
            pet.setAge("0");
            pet.setCreateTime(s.getPublishTime());
            pet.setSubordinate(PetProperties.TYPE_SEARCH_PEOPLE);
            pet.setDescribe(s.getPetMessage());
            pet.setSterilization("未知");
            pet.setVaccine("未知");
            pet.setSex(s.getPetSex());
            pet.setType(s.getPetCategory());
            Varieties v = new Varieties();
            v.setName(s.getPetVarieties());
            // The variety name is looked up as an id with selectvaesid and stored on the pet as
            // text.
            Long varieties = userMapper.selectvaesid(v);
            pet.setVarieties(String.valueOf(varieties));
            userMapper.istpet(pet);
            SearchPeople  searchPeople =new SearchPeople();
            searchPeople.setUsId(userMapper.selectopid(s.getAppleId()));
            // The pet id is fetched back with selectid2 after istpet.
            searchPeople.setPetId(userMapper.selectid2(pet));
            searchPeople.setWechat(s.getPublisherWechat());
            searchPeople.setCreateTime(s.getPublishTime());
            searchPeople.setCity(s.getFindCityArea());
            searchPeople.setCounty(s.getFindCountyArea());
            searchPeople.setProvince("");
            searchPeople.setAddress(s.getFindDetailedArea());
            searchPeople.setPhone(s.getPublisherPhone());
            // A true state maps to status 1, anything else to 0.
            if (s.getSearchMasterState()){
                searchPeople.setStatus(1);
            }else {
                searchPeople.setStatus(0);
            }
            // selectfilenamebyid runs twice with the same pet id: here for the imgId and again
            // below to find the images.
            searchPeople.setImgId(Long.valueOf(userMapper.selectfilenamebyid(s.getPetId())));
            userMapper.istschp(searchPeople);
            List<Img_copy1> img_copy1s =userMapper.selectimg(userMapper.selectfilenamebyid(s.getPetId()));
            for ( Img_copy1 img_copy1:img_copy1s
            ) {
                Img i = new Img();
                i.setPath(img_copy1.getPath());
                i.setKeyId(Long.valueOf(img_copy1.getFileName()));
                i.setUsId(userMapper.selectopid(s.getAppleId()));
                userMapper.istimg(i);
            }
        }

        return 0;
    }

    @Override
    public int movespet() {
        // Old search-pet posts become pets of type TYPE_SEARCH_PET, then a SearchPet row and one
        // image row for each old image.
        List<Search_pet_copy1> search_pet_copy1s = userMapper.selectsearchall();
        for (Search_pet_copy1 s:search_pet_copy1s
             ) {
            Pet pet = new Pet();
            pet.setUsId(userMapper.selectopid(s.getAppleId()));
            pet.setName(s.getSearchPetName());
            pet.setAge(s.getSearchPetAge());
            pet.setCreateTime(s.getPublishTime());
            pet.setSubordinate(PetProperties.TYPE_SEARCH_PET);
            // The special advice text is stored both as the pet's description and as the search
            // record's exhort.
            pet.setDescribe(s.getSpecialAdvice());
            pet.setSterilization("未知");
            pet.setVaccine("未知");
            pet.setSex(s.getSearchPetSex());
            pet.setType(s.getSearchPetCategory());
            Varieties v = new Varieties();
            v.setName(s.getSearchPetVarieties());
            Long varieties = userMapper.selectvaesid(v);
            pet.setVarieties(String.valueOf(varieties));
            userMapper.istpet(pet);
            SearchPet searchPet = new SearchPet();
            searchPet.setUsId(userMapper.selectopid(s.getAppleId()));
             userMapper.selectid2(pet);
            searchPet.setPetId(userMapper.selectid2(pet));
            searchPet.setWechat(s.getPublisherWechat());
            searchPet.setCreateTime(s.getPublishTime());
            searchPet.setCity(s.getLoseCityArea());
            searchPet.setCounty(s.getLoseCountyArea());
            searchPet.setProvince("");
            searchPet.setAddress(s.getLoseDetailedArea());
            searchPet.setPhone(s.getPublisherPhone());
            searchPet.setExhort(s.getSpecialAdvice());
            if (s.getSearchPetState().equals("ture")){
                searchPet.setStatus(1);
            }else {
                searchPet.setStatus(0);
            }
            // The file name found for the old search pet id must parse as a long, both for the
            // imgId here and for each image keyId below.
            searchPet.setImgId(Long.valueOf(userMapper.selectfilenamebyid(s.getSearchPetId())));
            userMapper.istschpet(searchPet);
            List<Img_copy1> img_copy1s =userMapper.selectimg(userMapper.selectfilenamebyid(s.getSearchPetId()));
            for ( Img_copy1 img_copy1:img_copy1s
            ) {
                Img i = new Img();
                i.setPath(img_copy1.getPath());
                i.setKeyId(Long.valueOf(img_copy1.getFileName()));
                i.setUsId(userMapper.selectopid(s.getAppleId()));
                userMapper.istimg(i);
            }

        }






        return 0;
    }


}
