package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改寻主
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchPeopleUpdate extends SearchPeopleCreate {
}
