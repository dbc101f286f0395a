/*
 * Serializable holder of mechanism statistics, built empty or through a constructor taking all
 * seven fields in declared order.
 */
package com.dorvatec.giveithome.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  organization 数据统计
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MechanismData implements Serializable {

    /**
     * The counts below are boxed Integers, so an unset statistic is null rather than zero.
     */
    private Long id;

    /**
     * 志愿者人数
     */
    private Integer volunteerNumber;

    /**
     * 活动次数
     */
    private Integer activityNumber;


    /**
     * 救助数量
     */
    private Integer rescueNumber;

    /**
     * 收容数量
     */
    private Integer asylumNumber;

    /**
     * 待处理的志愿者
     */
    private Integer volunteerUntreated;

    /**
     * 新增救助数量
     */
    private Integer rescueNew;

}
