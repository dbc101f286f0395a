/*
 * Extends Pet with a mechanismName and an Img list. PetDetails(pet) hands the pet to Pet's
 * constructor and leaves both added fields null.
 */
package com.dorvatec.giveithome.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PetDetails extends Pet{
    private String mechanismName;
    private List<Img> img;
    public PetDetails(Pet pet) {
        super(pet);
    }

    public PetDetails() {
    }
}
