/*
 * MyBatis mapper that reads a QR-code path by id and writes a PetQrCode record.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.PetQrCode;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis implements both methods from the statements that share their names.
 */
@Mapper
public interface PetQrCodeMapper {

    /**
     * 查询二维码地址
     */
    String queryQrCodePath(Long id);

    /**
     * 修改或添加二维码
     */
    void updateQrCode(PetQrCode petQrCode);

}
