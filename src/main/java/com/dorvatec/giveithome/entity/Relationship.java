/*
 * Holds the petId, usId, meId and imgId links plus a createTime timestamp.
 */
package com.dorvatec.giveithome.entity;

import java.util.Date;

import lombok.Data;

@Data
public class Relationship {
    private Long petId;
    private Long usId;
    private Long meId;
    private Long imgId;
    private Date createTime;

}
