/*
 * Stamps a complaint with the current time and returns whatever the mapper's save call returns.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.entity.ComplaintDO;
import com.dorvatec.giveithome.mapper.ComplaintMapper;
import com.dorvatec.giveithome.service.ComplaintService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ComplaintServiceImpl implements ComplaintService {

    @Resource
    private ComplaintMapper complaintMapper;

    @Override
    public Long saveComplaint(ComplaintDO complaint) {
        complaint.setCreateTime(new Date());
        return complaintMapper.save(complaint);
    }
}
