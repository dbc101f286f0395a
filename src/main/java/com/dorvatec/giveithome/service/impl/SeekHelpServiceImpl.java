/*
 * Serves seek-help records: one by id, a user's or a mechanism's records a page at a time, and
 * create, update and delete calls passed through to SeekHelpMapper. Every read goes through
 * seekHelpDOToVO, which copies the record into a SeekHelpVO and, for each reference id that is not
 * null, asks the image, user or mechanism client for the data to attach. A listed page therefore
 * resolves these per row, up to four client calls for each record.
 */
package com.dorvatec.giveithome.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.controller.UserFeiController;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.UserSimple;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDImgDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpStatusDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpVO;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.SeekHelpMapper;
import com.dorvatec.giveithome.service.SeekHelpService;
import com.dorvatec.giveithome.utils.PageUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class SeekHelpServiceImpl implements SeekHelpService{

    /**
     * The image, user and mechanism clients are used only while turning a record into a
     * SeekHelpVO.
     */
    @Resource private SeekHelpMapper seekHelpMapper;
    @Resource private ImgFeiServer imgFeiClient;
    @Resource private UserFeiController userFeiClient;
    @Resource private MechanismServer mechanismFeiClient;

    @Override
    public SeekHelpVO querySeekHelpDetailById(Long id) {
        SeekHelpDO seekHelpDO = seekHelpMapper.querySeekHelpById(id);
        return seekHelpDOToVO(seekHelpDO);
    }

    private SeekHelpVO seekHelpDOToVO(SeekHelpDO seekHelpDO){
        // A missing record yields null, so querySeekHelpDetailById returns null for an unknown id.
        if(seekHelpDO == null){
            return null;
        }
        SeekHelpVO seekHelpVO = new SeekHelpVO();
        // Matching properties are copied first; the lookups below then add the image paths, user
        // and mechanism.
        BeanUtils.copyProperties(seekHelpDO, seekHelpVO);
        if(seekHelpDO.getImgId() != null){
            List<Img> imgs = imgFeiClient.queryImagesByImgs(seekHelpDO.getImgId());
            // The list is checked non-empty first, so findFirst has an element; only that image's
            // path is kept.
            if(imgs != null && !imgs.isEmpty()){
                seekHelpVO.setImgPath(imgs.stream().findFirst().orElse(null).getPath());
            }
        }
        if(seekHelpDO.getDonationImgId() != null){
            // Same rule for the donation image: only the first returned image's path is used.
            List<Img> imgs = imgFeiClient.queryImagesByImgs(seekHelpDO.getDonationImgId());
            if(imgs != null && !imgs.isEmpty()){
                seekHelpVO.setDonationImgPath(imgs.stream().findFirst().orElse(null).getPath());
            }
        }
        if(seekHelpDO.getUsId() != null){
            UserSimple userSimple = userFeiClient.queryUsById(seekHelpDO.getUsId());
            // A null user or mechanism from the client leaves that field as the property copy left
            // it.
            if(userSimple != null){
                seekHelpVO.setUserSimple(userSimple);
            }
        }
        if(seekHelpDO.getMeId() != null){
            Mechanism mechanism = mechanismFeiClient.queryByMechanismId(seekHelpDO.getMeId());
            if(mechanism != null){
                seekHelpVO.setMechanism(mechanism);
            }
        }
        return seekHelpVO;
    }

    @Override
    public PageableDetails queryByUserId(Long userId, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();

        // Counts by user with the mechanism filter null; queryByMeId uses the same mapper query
        // with the filters swapped.
        Integer total = seekHelpMapper.queryCountSeekHelp(userId, null);
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<SeekHelpDO> seekHelpDOList = seekHelpMapper.querySeekHelp(userId, null, pageNumber * pageSize, pageSize);
        List<SeekHelpVO> seekHelpVOList = seekHelpDOList.stream().map(this::seekHelpDOToVO).collect(Collectors.toList());
        // This page also carries the page count from returnPages; queryByMeId builds its page
        // without it.
        return new PageableDetails<>(pageNumber,pageSize,total, returnPages(total,pageSize),seekHelpVOList);
    }

    @Override
    public void updateSeekHelpDImg(SeekHelpDImgDTO seekHelpDImgDTO) {
        seekHelpMapper.updateSeekHelpDImg(seekHelpDImgDTO.getId(),seekHelpDImgDTO.getDonationImgId());
    }

    @Override
    public PageableDetails queryByMeId(Long meId, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();

        Integer total = seekHelpMapper.queryCountSeekHelp(null, meId);
        // A zero count is reported as DATA_ERROR through ExceptionUtils.error.
        if (total == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        List<SeekHelpDO> seekHelpDOList = seekHelpMapper.querySeekHelp(null, meId, pageNumber * pageSize, pageSize);
        List<SeekHelpVO> seekHelpVOList = seekHelpDOList.stream().map(this::seekHelpDOToVO).collect(Collectors.toList());
        return new PageableDetails<>(pageNumber,pageSize,total,seekHelpVOList);
    }

    @Override
    public void create(SeekHelpDTO seekHelpDTO) {
        SeekHelpDO seekHelpDO = new SeekHelpDO();
        BeanUtil.copyProperties(seekHelpDTO,seekHelpDO);
        // The creation time is set after the property copy, so it replaces any time the DTO
        // carried.
        seekHelpDO.setCreateTime(new Date());
        seekHelpMapper.insertSeekHelp(seekHelpDO);
    }

    @Override
    public void updateMeRemark(SeekHelpDO seekHelpDO) {
        seekHelpMapper.updateMeRemark(seekHelpDO.getId(),seekHelpDO.getMeRemark());
    }

    @Override
    public void delete(Long id) {
        // A null id is ignored and no mapper call is made.
        if(id == null){
            return;
        }
        seekHelpMapper.delete(id);
    }

    @Override
    public void updateStatus(SeekHelpStatusDTO seekHelpStatusDTO) {
        seekHelpMapper.updateStatus(seekHelpStatusDTO.getId(),seekHelpStatusDTO.getStatus());
    }

    /**
     * Delegates the page-count calculation to PageUtils; only queryByUserId uses it.
     */
    private int returnPages(int total, int pageSize) {
        return PageUtils.returnPages(total, pageSize);
    }
}
