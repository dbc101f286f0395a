/*
 * Inserts one complaint row, binding usId, imgId, content and createTime from ComplaintDO's
 * properties; the returned Long is the number of rows inserted, not a generated key.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.ComplaintDO;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ComplaintMapper {

    /**
     * 添加投诉表
     */
    @Insert("insert into `complaint`(us_id,img_id,content,create_time) values(#{usId}, #{imgId}, #{content}, #{createTime})")
    public Long save(ComplaintDO complaintDO);
}
