/*
 * Request body for editing an activity: it inherits every field and check of ActivityInfo and also
 * requires the activity id.
 */
package com.dorvatec.giveithome.entity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改活动
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ActivityUpdate extends ActivityInfo {
    /**
     * Lombok includes the parent's fields in equals and hashCode because callSuper is true.
     */
    @NotNull(message = "活动id不能为空")
    private Long id;
}
