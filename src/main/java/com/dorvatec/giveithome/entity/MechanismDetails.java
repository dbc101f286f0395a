/*
 * Extends Mechanism with a list of activities, a list of volunteers and one MechanismData. The
 * no-arg constructor starts both lists empty, and mechanismData stays null until it is set.
 */
package com.dorvatec.giveithome.entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MechanismDetails extends Mechanism{
    private List<ActivityStatus> activities;//志愿活动
    private List<VolunteerExamine> volunteers;//志愿者
    private MechanismData mechanismData;//机构数据

    public MechanismDetails() {
        this.activities=new ArrayList<>();
        this.volunteers=new ArrayList<>();
    }
}
