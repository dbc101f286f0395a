/*
 * Holds an organization's summary plus a count of its volunteers.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构及志愿者人数
 */
@Data
public class MechanismVolunteer {
    private Long id;
    private String name;
    private String picture;
    private String introduce;
    private Integer volunteerNumber;
}
