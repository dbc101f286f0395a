/*
 * Holds full found-pet details on top of PetDetails, with contacts, region, ids and status.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 寻主详情
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class SearchPeopleDetails extends PetDetails {
    private String wechat;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    private Long petId;
    private Long imgId;
    private Integer status;

    /**
     * Passes the pet to PetDetails; the extra fields start null.
     */
    public SearchPeopleDetails(Pet pet) {
        super(pet);
    }
}
