/*
 * Mechanism extended with a place count and place list; equals and hashCode also compare inherited
 * fields.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class MechanismById extends Mechanism {

    private int placeNum;

    private List<PlaceMechanism> placeMechanism=new ArrayList<>();

}
