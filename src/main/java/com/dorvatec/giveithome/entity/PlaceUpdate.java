/*
 * Request body for editing an adoption post, adding a status that is set in code only.
 */
package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改送养
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PlaceUpdate extends PlaceCreate {
    @JsonIgnore
    private Integer status;
}
