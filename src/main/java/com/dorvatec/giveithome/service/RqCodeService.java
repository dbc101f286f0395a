package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.RqCode;

import org.springframework.stereotype.Service;

/**
 * Returns the data needed to build an activity QR code, selected by both activity id and mechanism
 * id.
 */
@Service
public interface RqCodeService {

    /**
     * 查询生成活动二维码所需要的数据
     * @param meId 机构id
     * @param acId 活动id
     */
    RqCode queryRqCode(Long meId, Long acId);
}
