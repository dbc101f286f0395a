/*
 * Bundles found-pet details with the publisher's name and avatar.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 寻主详情及发布者
 */
@Data
@NoArgsConstructor
public class SearchPeopleDetailsS {
    private SearchPeopleDetails searchPeopleDetails;
    /**
     * 发布者名称
     */
    private String name;
    /**
     * 发布者头像
     */
    private String images;

    /**
     * Builds the nested details from the pet, leaving the publisher fields null.
     */
    public SearchPeopleDetailsS(Pet pet) {
        this.searchPeopleDetails = new SearchPeopleDetails(pet);
    }
}
