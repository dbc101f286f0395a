/*
 * Lombok @Data holder that pairs the ac_id and us_id values with a sign date.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

@Data
public class ActivityRelationshipUser {
    private Date sign;
    private Long ac_id;
    private Long us_id;
}
