/*
 * Filter for listing one organization's activities. A null status asks for a mixed list, and
 * offSet and offSet1 carry separate paging positions for ended and not-started items.
 */
package com.dorvatec.giveithome.entity;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 活动筛选条件
 */
@Data
public class ActivityScreen {
    /**
     * Required even for the mixed query; validation fails with its message when it is null.
     */
    @NotNull(message = "机构id不能为空")
    private Long id;
    /**
     * 0已结束 1进行中 2未开始,为空时混合查询
     */
    private Integer status;
    /**
     * 已结束数据偏移量
     */
    @NotNull(message = "偏移量不能为空")
    private Long offSet;
    /**
     * 未开始数据偏移量
     */
    @NotNull(message = "偏移量不能为空")
    private Long offSet1;
}
