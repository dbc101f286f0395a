/*
 * Pairs a pet's search details with the publisher's name and avatar, so the two travel together in
 * one reply.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 寻宠详情及发布者
 */
@Data
@NoArgsConstructor
public class SearchPetDetailsS {
    private SearchPetDetails searchPetDetails;
    /**
     * 发布者名称
     */
    private String name;
    /**
     * 发布者头像
     */
    private String images;

    /**
     * Only the details are built from the pet; name and images stay null until set separately.
     */
    public SearchPetDetailsS(Pet pet) {
        this.searchPetDetails = new SearchPetDetails(pet);
    }
}
