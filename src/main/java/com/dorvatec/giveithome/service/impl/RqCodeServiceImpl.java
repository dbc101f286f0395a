package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.mapper.RqCodeMapper;
import com.dorvatec.giveithome.service.RqCodeService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 二维码相关信息
 */
@Service
public class RqCodeServiceImpl implements RqCodeService {

    @Resource private RqCodeMapper rqCodeMapper;

    /**
     * Looks up the QR code record by both the meId and the acId.
     */
    @Override
    public RqCode queryRqCode(Long meId, Long acId) {
        return rqCodeMapper.queryByMeIdAndAcId(meId, acId);
    }
}
