/*
 * Lombok-generated bean that carries a list of ActivityUsers together with an Integer status0
 * value.
 */
package com.dorvatec.giveithome.entity;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * 活动志愿者对应
 * </p>
 *
 *
 */
@Data
public class ActivityUsersMail {

		private List<ActivityUsers> activityUsers;

		private Integer status0;

}
