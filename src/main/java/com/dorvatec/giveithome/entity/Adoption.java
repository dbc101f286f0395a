/*
 * Adds an adId to Relationship; the generated equals and hashCode also compare the inherited
 * Relationship fields.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 领养信息
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Adoption extends Relationship{
		private Integer adId;


}
