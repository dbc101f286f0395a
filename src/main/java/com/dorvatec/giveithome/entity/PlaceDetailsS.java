/*
 * Bundles adoption details with the publisher's name and avatar.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 送养详情及发布者
 */
@Data
@NoArgsConstructor
public class PlaceDetailsS {
    private PlaceDetails placeDetails;
    /**
     * 发布者名称
     */
    private String name;
    /**
     * 发布者头像
     */
    private String images;

    /**
     * Builds the nested details from the pet, leaving name and images null.
     */
    public PlaceDetailsS(Pet pet) {
        this.placeDetails = new PlaceDetails(pet);
    }
}
