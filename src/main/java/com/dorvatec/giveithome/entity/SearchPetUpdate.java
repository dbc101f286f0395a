package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改寻宠
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchPetUpdate extends SearchPetCreate {
}
