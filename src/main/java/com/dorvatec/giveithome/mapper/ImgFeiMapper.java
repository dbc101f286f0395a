/*
 * MyBatis mapper for reading images by lists of ids and for storing, querying and deleting QR-code
 * records. List arguments are named with @Param, so statements can loop over them.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.mapper.utils.More;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

/**
 * MyBatis proxies the interface; each method runs the statement matching its name.
 */
@Mapper
public interface ImgFeiMapper {

    /**
     * 查询多个领养中心信息
     */
    List<Img> queryAsylumImgS(@Param("ids") List<Long> ids);


    /**
     * Takes the image ids under the name imgIds; a list return is empty, not null, when no rows
     * match.
     */
    List<Img> queryByImgIds(@Param("imgIds") List<Long> imgIds);


    /**
     * Its SQL is built at call time by More.more from the same imgIds list that queryByImgIds
     * takes.
     */
    @SelectProvider(type = More.class,method = "more")
    List<Img> queryByImgIds1(@Param("imgIds") List<Long> imgIds);




    /**
     * 查询Img是否存在 -> 存在返回Id，不存在返回null
     */
    List<Img> queryImages(Long id);


    /**
     * 查询领养中心图片存不存在
     * 根据机构id与图片id查询
     */
    RqCode queryRqCode(Long id);
    /**
     * 根据机构id与图片id保存
     */
    void saveRq(RqCode rqCode);
    /**
     * 删除
     */
    Integer deleteRqCode(Long id);


    /**
     * 级别用户二维码查询
     */
    RqCode queryRqCodeMe(Long id);

    /**
     * 添加或修改couser级别用户二维码
     */
    void saveRqMe(RqCode rqCode);
}
