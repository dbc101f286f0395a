/*
 * Adds a placeNum count to the fields inherited from Mechanism.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

@Data
public class MechanismList extends Mechanism{
    private Integer placeNum;//剩余名额
}
