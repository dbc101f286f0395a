package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.ActivityByUser;
import com.dorvatec.giveithome.entity.ActivityStatus;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Spring does not create beans from interfaces, so calls made through this type are served by
 * whichever bean implements it.
 */
@Service
public interface ActivityFeiService{

    /**
     * 通过机构ID查询进行中的活动
     * @param mechanismId 机构ID
     * @return 结果集
     */
    List<ActivityStatus> queryByMechanismId(Long mechanismId);

    /**
     * 通过我的id查询我参加过的活动
     * @param activityIdList id
     * @return 结果集
     */
    List<ActivityByUser> queryByActivityUser(List<Long> activityIdList);


}
