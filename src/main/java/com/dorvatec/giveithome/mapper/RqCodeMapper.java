package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.RqCode;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Looks up the QR code record for one organisation and mini-program pair. The parameter names must
 * match the placeholders used in the mapped SQL.
 */
@Mapper
public interface RqCodeMapper {
    /**
     *
     * @param meId 机构ID
     * @param acId 小程序 ID
     * @return
     */
    RqCode queryByMeIdAndAcId(@Param("me_id") Long meId,@Param("ac_id") Long acId);
}
