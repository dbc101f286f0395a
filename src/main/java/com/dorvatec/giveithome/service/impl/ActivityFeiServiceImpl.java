/*
 * Returns activity rows through ActivityFeiMapper. The mechanism-id lookup replaces a null or
 * empty mapper result with a new empty list, so callers never get null from it; the user-based
 * lookup passes the mapper's result through unchanged.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.entity.ActivityByUser;
import com.dorvatec.giveithome.entity.ActivityStatus;
import com.dorvatec.giveithome.mapper.ActivityFeiMapper;
import com.dorvatec.giveithome.service.ActivityFeiService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ActivityFeiServiceImpl implements ActivityFeiService {
    @Resource
    private ActivityFeiMapper activityFeiMapper;

    @Override
    public List<ActivityStatus> queryByMechanismId(Long mr_id) {
        List<ActivityStatus> activitiesIng = activityFeiMapper.queryByIdIng(mr_id);
        // CollectionUtils.isEmpty is true for both null and an empty list, so either case gives a
        // fresh mutable ArrayList.
        if (CollectionUtils.isEmpty(activitiesIng)){
            return new ArrayList<>();
        }
        return activitiesIng;
    }

    @Override
    public List<ActivityByUser> queryByActivityUser(List<Long> acs) {
        return activityFeiMapper.queryActivityByUser(acs);
    }
}
