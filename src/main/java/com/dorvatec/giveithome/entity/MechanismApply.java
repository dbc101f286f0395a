/*
 * Pairs an applicant user with the organization they applied to create.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构申请
 */
@Data
public class MechanismApply {
    private User user;
    private Mechanism mechanism;
}
