/*
 * MyBatis mapper for adoptions and their agreement records. It covers paged progress lists with
 * matching counts, inserts of adoptions and agreements, lookups by id and cleanup of agreements.
 * It also reads and relinks a pet's image. updateAdIdByPetId and deleteUsAll take id pairs under
 * @Param names; the other methods bind a single value or object.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Adoption;
import com.dorvatec.giveithome.entity.AdoptionAgreement;
import com.dorvatec.giveithome.entity.AdoptionComplete;
import com.dorvatec.giveithome.entity.AdoptionCreate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis generates this interface's implementation, so each method call runs the statement with
 * the same id.
 */
@Mapper
public interface AdoptionMapper {

    /**
     * 查询领养进度
     */
    List<Adoption> queryByUsAdopTion(@Param("id") Long id,@Param("pageNumber") int pageNumber,@Param("pageSize") int pageSize);

    /**
     * 查询领养进度数量
     */
    Integer countByUsAdoption(Long id);

    /**
     * 机构查询成功领养数量
     */
    Integer queryByPlaceSu(Long id);

    /**
     * 添加一个领养
     */
    void save(Adoption adoption);

    /**
     * 为领养添加 一个同意
     */
    void saveAgreement(AdoptionCreate adoptionCreate);

    /**
     * 为领养添加 一个儿完成
     */
    void saveAgreement_2(AdoptionComplete adoptionComplete);

    /**
     * 同意填写的id
     */
    void updateAdIdByPetId(@Param("adId") Long adId, @Param("petId") Long petId, @Param("createTime") Date createTime);

    /**
     * 查询领养根据id
     */
    Adoption queryAdoptionById(Long id);

    /**
     * 根据领养id 同意 未完成
     */
    List<AdoptionAgreement> queryAgreementById(Long id);

    /**
     * 删除以完成领养中多余同意表
     */
    void deleteUsAll(@Param("petId") Long petId, @Param("usId") Long usId);

    /**
     * 查询就数据需要修改的img
     */
    String queryImgByPetId(Long id);

    /**
     * 修改ig表 通过ID
     */
    void updateImgByPetId(@Param("imgId") Long imgId, @Param("petId") Long petId);
}
