/*
 * MyBatis mapper that reads Check entries as a Set, which holds equal entries once, and inserts
 * UserLog records.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Check;
import com.dorvatec.giveithome.entity.UserLog;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SettingMapper {
    Set<Check> queryUrls();

    /**
     * 添加日志
     */
    void insertLog(UserLog userLog);

}
