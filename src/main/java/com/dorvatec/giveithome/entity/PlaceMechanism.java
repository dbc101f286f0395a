/*
 * Wraps pet details for an organization's adoption listing.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构送养
 */
@Data
public class PlaceMechanism {
    private PetDetails petDetails;
}
