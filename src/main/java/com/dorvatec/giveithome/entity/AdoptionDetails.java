/*
 * Holds the details of an adopted pet; it adds no fields to PlaceDetails and exists as its own
 * type.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 已领养详情
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class AdoptionDetails extends PlaceDetails {

    /**
     * Copies through PlaceDetails' copy constructor instead of adding any state.
     */
    public AdoptionDetails(PlaceDetails placeDetails) {
        super(placeDetails);
    }
}
