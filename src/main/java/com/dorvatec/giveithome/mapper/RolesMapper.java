/*
 * MyBatis mapper that reads one user's roles by an Integer id.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.RolesUser;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis builds the proxy that runs getRole.
 */
@Mapper
public interface RolesMapper {

    /**
     * 更具用户id
     */
    RolesUser getRole(Integer id);

}
