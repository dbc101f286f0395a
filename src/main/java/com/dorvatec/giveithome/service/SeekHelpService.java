/*
 * Declares the seek-help operations: one detail lookup by id returning a SeekHelpVO, two paged
 * listings returning PageableDetails, and five void writes taking a DTO, a DO or an id.
 */
package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDImgDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpStatusDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpVO;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public interface SeekHelpService {

    SeekHelpVO querySeekHelpDetailById(Long id);

    /**
     * Pages through records selected by user id, with page number and size taken from the
     * Pageable.
     */
    PageableDetails queryByUserId(Long userId, Pageable pageable);

    /**
     * Pages through records selected by mechanism id.
     */
    PageableDetails queryByMeId(Long meId, Pageable pageable);

    void create(SeekHelpDTO seekHelpDTO);

    void updateMeRemark(SeekHelpDO seekHelpDO);

    void delete(Long helpId);

    void updateStatus(SeekHelpStatusDTO statusDTO);

    void updateSeekHelpDImg(SeekHelpDImgDTO imgDto);
}
