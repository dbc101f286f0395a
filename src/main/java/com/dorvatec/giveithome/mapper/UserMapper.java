/*
 * MyBatis mapper with two groups of methods. One group reads and writes users keyed by id, id
 * list, open id or uuid. The other reads the copy1 and Sreach_people types from the move package,
 * alongside lookups and writes that take current types such as User, Pet, Place, Img, SearchPeople
 * and SearchPet. Several lookups return a single Long or String for an entity or string key.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.RoleUser;
import com.dorvatec.giveithome.entity.SearchPeople;
import com.dorvatec.giveithome.entity.SearchPet;
import com.dorvatec.giveithome.entity.User;
import com.dorvatec.giveithome.entity.UserPerfect;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.entity.Varieties;
import com.dorvatec.giveithome.entity.move.Img_copy1;
import com.dorvatec.giveithome.entity.move.Pet_copy1;
import com.dorvatec.giveithome.entity.move.Search_pet_copy1;
import com.dorvatec.giveithome.entity.move.Sreach_people;
import com.dorvatec.giveithome.entity.move.User_copy1;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMapper {
    Long save(User user);

    void updateRole(RoleUser roleUser);

    /**
     * The whole list binds under the single name id for the mapped statement.
     */
    List<User> queryById(@Param("id") List<Long> ids);

    int queryByOpenId(String openId);

    int perface(UserPerfect userPerfect);

    /**
     * Uses the same open id key as queryByOpenId, but returns the User itself rather than an int.
     */
    User queryByOpenIdUser(String openId);

    int updateUser(PutUserFei putUserFei);

    UserSimple queryByUserSimple(Long id);

    List<User> queryRole3();

    void createData(Long id);

    Integer queryByUuid(String uuid);


    /**
     * volunteerTime is a Double, so fractional time values reach the statement as given.
     */
    void updateUserVolunteerTime(@Param("usId") Long usId,@Param("volunteerTime") Double volunteerTime);

    List<User_copy1> selectuser_copy1();

    Long istuer(User user);

    List<Pet_copy1> setlectpet_copy1();

    Long selectopid(String openId);

    Long istpet(Pet pet);

    Long selectvaesid(Varieties varieties);

    Long selectid1(Pet pet);

    void istpla(Place place);

    void istimg(Img img);

    Long selectimgid(Img logo);

    String selectpathbyfilname(String images);

    List<Img_copy1> selectimg(String id);

    List<Sreach_people> selectschp();

    Long selectid2(Pet pet);

    List<Img_copy1> selectSimg(String id);

    Long selectidbyimg(Long id);

    void istschp(SearchPeople searchPeople);

    String setpathbyfile(String logo);

    String selectfilenamebyid(String id);

    List<Search_pet_copy1> selectsearchall();

    void istschpet(SearchPet searchPet);
}
