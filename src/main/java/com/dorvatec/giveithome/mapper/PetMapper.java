/*
 * MyBatis mapper for pets and the posts built around them. It covers pet lookups, variety lists,
 * and searches for lost pets, for people and across all posts, each with a count and a paged list.
 * It also covers adoption-centre pet lists, placement records, and inserts and updates for each
 * post type. Count and list methods come in pairs over the same screen object, so both should
 * receive the same filter for totals to match the pages. List results are empty rather than null
 * when nothing matches.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.AsylumScreen;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.PetCreate;
import com.dorvatec.giveithome.entity.PlaceCreate;
import com.dorvatec.giveithome.entity.PlaceDetails;
import com.dorvatec.giveithome.entity.PlaceLists;
import com.dorvatec.giveithome.entity.PlaceScreen;
import com.dorvatec.giveithome.entity.PlaceUpdate;
import com.dorvatec.giveithome.entity.SearchAllList;
import com.dorvatec.giveithome.entity.SearchPeopleCreate;
import com.dorvatec.giveithome.entity.SearchPeopleList;
import com.dorvatec.giveithome.entity.SearchPeopleUpdate;
import com.dorvatec.giveithome.entity.SearchPetCreate;
import com.dorvatec.giveithome.entity.SearchPetList;
import com.dorvatec.giveithome.entity.SearchPetUpdate;
import com.dorvatec.giveithome.entity.SearchScreen;
import com.dorvatec.giveithome.entity.Varieties;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis proxies this interface, so each method runs the statement with its name.
 */
@Mapper
public interface PetMapper {
    /**
     * 查询单个便成员
     */
    List<Pet> queryByUsPet(@Param("pets") List<Long> collect);

    /**
     * 查询宠物品种Id
     */
    String queryPetVarieties(Long id);

    /**
     * 查询宠物所有品种
     */
    List<Varieties> queryPetVarietiesS();


    /**
     * 查询找宠帖子数量
     */
    Integer queryCountSearchPet(SearchScreen searchScreen);

    /**
     * Paged list for queryCountSearchPet: the SearchScreen is named search, plus pageNum and
     * pageSize.
     */
    List<SearchPetList> querySearchPet(@Param("search") SearchScreen search, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);


    /**
     * Single-row lookup: null when no row matches, and a MyBatis error if more than one does.
     */
    Pet querySearchPetDetails(Long id);

    /**
     * 查询找人数量
     */
    Integer queryCountSearchPeople(SearchScreen searchScreen);

    /**
     * Paged list for queryCountSearchPeople, with the same search, pageNum and pageSize arguments.
     */
    List<SearchPeopleList> querySearchPeople(@Param("search") SearchScreen search, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * Returns a Pet, like querySearchPetDetails, and follows the same single-row rules.
     */
    Pet querySearchPeopleDetails(Long id);


    /**
     * The screen is the lone argument, so the statement reads its properties by bare name.
     */
    Integer queryCountSearchAll(SearchScreen searchScreen);

    /**
     * Paged list for queryCountSearchAll; here the same screen is reached through the name search.
     */
    List<SearchAllList> querySearchAll(@Param("search") SearchScreen search, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);


    /**
     * 查询领养中心内宠物数据List<Pet>
     * 可与其相关联
     * 领养种类、品种匹配并查询，查询指定领养中心品种所有数据
     */
    List<Pet> queryByAsylum(@Param("petIdS") List<Long> petIdS, @Param("asylumScreen") AsylumScreen asylumScreen, @Param("pageNum") Integer pageNum, @Param("pageSize") Integer pageSize);

    /**
     * 查询领养中心内宠物数据>>数量
     * 可与其相关联
     */
    Integer queryCountAsylum(@Param("petIdS") List<Long> petIdS, @Param("asylumScreen") AsylumScreen asylumScreen);

    /**
     * 根据宠物id查询宠物基本信息
     */
    Pet queryByAsylumDetails(Long petId);

    /**
     * 添加一条领养中心内宠物
     */
    void save(PetCreate petCreate);


    /**
     * 修改一只宠物的信息
     */
    void update(PetCreate petCreate);

    /**
     * 根据petId伪删除一个未存在宠物
     */
    void delete(Long id);


    /**
     * Batch lookup over ids passed as collect.
     */
    List<Pet> queryPlace(@Param("collect") List<Long> collect);

    /**
     * 查询成功领养数量
     */
    Integer queryByPlaceSu(Long id);

    /**
     * Count for queryPlaces; the screen is bare here but named placeScreen in queryPlaces.
     */
    Integer queryCountPlace(PlaceScreen placeScreen);

    /**
     * Paged list for queryCountPlace, with pageNum and pageSize as ints.
     */
    List<Pet> queryPlaces(@Param("placeScreen") PlaceScreen placeScreen, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * 查询机构领养统计的文章-根据状态与搜索信息搜索
     */
    List<PlaceLists> queryPlacesList(@Param("placeScreen") PlaceScreen placeScreen, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * 根据petId，更改此宠物Subordinate字段的值
     */
    void updateSubordinate(@Param("petId") Long petId, @Param("status") int status);


    /**
     * 点击查看机构统计帖子信息>>查看详情，包括下架原因
     */
    Pet queryPlaceDetails(Long id);


    /**
     * 用户 添加 找宠帖子
     */
    void saveSearchPet(SearchPetCreate searchPetCreate);

    /**
     * 用户 更改 找宠帖子
     */
    void updateSearchPet(SearchPetUpdate searchPetUpdate);


    /**
     * 用户 找人帖子  添加
     */
    void saveSearchPeoplet(SearchPeopleCreate searchPeopleCreate);

    /**
     * 用户 找人 修改测片 *联系方式
     */
    void updateSearchPeople(SearchPeopleUpdate searchPeopleUpdate);


    /**
     * 提交领养
     */
    void savePlaceOutAdopt(PlaceCreate placeCreate);

    /**
     * Takes the same PlaceUpdate type that PlaceMapper.updatePlace accepts.
     */
    void updatePlace(PlaceUpdate placeUpdate);

    /**
     * 重新编辑 查询找宠
     */
    Pet querySimpleSearchPet(Long id);

    /**
     * 重新编辑 查询找人
     */
    Pet querySimpleSearchPeople(Long id);

    /**
     * 重新编辑 救助
     */
    Pet querySimplePlace(Long id);

    /**
     * 修改领养中心 > 把领养到领养中心所有出售宠物指向现在指向的领养中心
     */
    void updateAllDataMeId(@Param("userId") Long userId, @Param("meId") Long meId);

    /**
     * Takes no arguments and returns the cat varieties.
     */
    List<Varieties> selectCatVarieties();

    /**
     * Takes no arguments and returns the dog varieties, mirroring selectCatVarieties.
     */
    List<Varieties> selectDogVarieties();


    /**
     * 领养到机构宠物未查看详情
     */
    List<PlaceDetails> queryByUsPlaceDetails(@Param("pets") List<Long> pets);

    /**
     * 机构删除领养，宠物
     */
    int deleteUsPet(@Param("id") Long petId, @Param("usId") Long usId);
}
