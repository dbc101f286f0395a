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

		/**
		 * The capital S is kept as is: Lombok derives getStatus0 and setStatus0 from it, so
		 * renaming changes the property name.
		 */
		private Integer Status0;

}
