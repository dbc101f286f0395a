/*
 * Volunteer review list together with the number of entries still awaiting review.
 */
package com.dorvatec.giveithome.entity;

import java.util.List;

import lombok.Data;

/**
 * 志愿者列表及待审核数量
 */
@Data
public class VolunteerReq {
    private List<VolunteerListExamine> listExamineList;
    /**
     * 待审核数量
     */
    private Integer status0;
}
