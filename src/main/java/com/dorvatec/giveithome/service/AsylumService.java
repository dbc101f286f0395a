package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.AsylumCreate;
import com.dorvatec.giveithome.entity.AsylumDetails;
import com.dorvatec.giveithome.entity.AsylumScreen;
import com.dorvatec.giveithome.entity.AsylumStatus;
import com.dorvatec.giveithome.entity.AsylumUpdate;
import com.dorvatec.giveithome.entity.PageableDetails;

import org.springframework.stereotype.Service;

/**
 * The paged query here takes plain Integer page values rather than a Pageable.
 */
@Service
public interface AsylumService{

    /**
     * 通过用户id查询自己下的宠物
     * @param id 用户id
     * @return 宠物
     */
    AsylumDetails queryByAsylumDetails(Long id);

    /**
     * 通过机构id或宠物id模糊查询宠物信息
     * @param asylumScreen 对象输入机构或宠物信息
     * @param pageNum 第几页
     * @param pageSize 每页多少条
     * @return 结果集
     */
    PageableDetails queryByMechId(AsylumScreen asylumScreen, Integer pageNum, Integer pageSize);

    /**
     * 创建宠物
     * @param create 宠物参数
     */
    void create(AsylumCreate create);

    /**
     * 修改宠物
     * @param update 修改的宠物参数
     */
    void update(AsylumUpdate update);

    /**
     * 删除宠物ID
     * @param asylumId 宠物ID
     * @param mechanismId 机构ID
     */
    void delete(Long asylumId, Long mechanismId);

    /**
     * 修改宠物状态
     * @param asylumStatus 宠物状态
     */
    void updateStatus(AsylumStatus asylumStatus);
}
