/*
 * MyBatis mapper for the img table. It inserts images, looks them up by id, key id or path list,
 * deletes them in batches, and rewrites a stored path.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Img;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * MyBatis supplies the implementation; the annotated method carries its SQL inline.
 */
@Mapper
public interface ImgMapper {

    /**
     * 新增图片
     */
    Long save(Img img);


    /**
     * Inserts like save but returns nothing.
     */
    void saveById(Img img);


    /**
     * 添加图片（机构）
     */
    Long saveMechanism(Img img);

    /**
     * 查询根据Id
     */
    Img queryById(Long id);

    /**
     * 根据关键字Id查询所有图片
     */
    List<Img> queryByKeyId(Long keyId);

    /**
     * 删除根据Id
     */
    void deleteById(@Param("ids") List<Img> ids);

    /**
     * 查询根据Id
     */
    Long queryByIds(Long id);

    /**
     * Like deleteById, takes Img objects rather than bare ids, under the name ids.
     */
    void deleteByKey_Id(@Param("ids") List<Img> ids);

    /**
     * 批量查询path
     */
    List<Img> queryByPathList(@Param("pathList") List<Img> pathList);

    /**
     * 更新
     */
    @Update( {"update img set path = #{path} where id = #{id}"})
    void updatePathById(@Param("id") Long imgId, @Param("path") String path);


}
