package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.PageableDetails;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Each query comes as a current and a history pair keyed by user id. Page position and size come
 * from the Pageable.
 */
@Service
public interface PetFeiService{

    /**
     * 通过用户id查找领养信息
     * @param userId 用户id
     * @return 领养信息
     */
    PageableDetails queryByUserAdop(Long userId, Pageable pageable);

    /**
     * 通过用户id查找放置信息
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails queryByPlaceUs(Long userId, Pageable pageable);

    /**
     * 通过用户id查找放置信息历史
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails queryByPlaceHistory(Long userId, Pageable pageable);

    /**
     * 通过用户id查找寻人
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails searchPeople(Long userId, Pageable pageable);

    /**
     * 通过用户id查找寻人历史
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails searchPeopleHistory(Long userId, Pageable pageable);

    /**
     * 通过用户id查找寻宠
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails searchPet(Long userId, Pageable pageable);

    /**
     * 通过用户id查找寻宠历史
     * @param userId 用户id
     * @return 信息
     */
    PageableDetails searchPetHistory(Long userId, Pageable pageable);


}
