package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDataUpdate;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户数据接口
 */
@Mapper
public interface UserDataMapper {
    /**
     * 查询数据
     * @param id
     * @return
     */
    UserData findById(Long id);

    /**
     * 更新数据
     * @param userDataUpdate
     */
    void updateUserData(UserDataUpdate userDataUpdate);

    /**
     * 减少数据
     * @param userDataUpdate
     */
    void updateUserDataReduce(UserDataUpdate userDataUpdate);
}
