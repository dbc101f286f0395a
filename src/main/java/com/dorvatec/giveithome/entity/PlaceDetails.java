/*
 * Holds full adoption-post details on top of PetDetails, adding contacts, region, ids, status and
 * the adoption condition.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 送养详情
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class PlaceDetails extends PetDetails {
    private String wechat;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    private Long petId;
    private Long imgId;
    private Integer status;
    private String condition;

    /**
     * Delegates to PetDetails' Pet constructor; the fields declared here stay null until set.
     */
    public PlaceDetails(Pet pet) {
        super(pet);
    }
}
