/*
 * MyBatis mapper for a mechanism's stored counters: it reads them, raises or lowers them with a
 * MechanismDataUp, and clears one field by id.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.MechanismData;
import com.dorvatec.giveithome.entity.MechanismDataUp;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis creates the proxy that runs each named statement.
 */
@Mapper
public interface MechanismDataMapper {

    /**
     * 统计数量
     */
    MechanismData queryById(Long id);


    /**
     * 增加数量
     */
    void updateIn(MechanismDataUp mechanismDataUp);

    /**
     * Takes the same MechanismDataUp as updateIn.
     */
    void updateDe(MechanismDataUp mechanismDataUp);


    /**
     * Takes only the mechanism id.
     */
    void cleanVolunUntreated(Long id);
}
