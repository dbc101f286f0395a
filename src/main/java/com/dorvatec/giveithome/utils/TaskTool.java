/*
 * Hands PetMapper.updateAllDataMeId off to the taskExecutor pool so the caller returns without
 * waiting for the database update.
 */
package com.dorvatec.giveithome.utils;

import com.dorvatec.giveithome.mapper.PetMapper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class TaskTool {

    private final static Logger log = LoggerFactory.getLogger(TaskTool.class);

    @Resource
    private PetMapper petMapper;

    @Async("taskExecutor")
    public void updateAllDataMeId(Long userId, Long meId) {
        petMapper.updateAllDataMeId(userId, meId);
    }
}
