/*
 * Filter for listing organizations by region and category; defaults true keeps to these conditions
 * only, false relaxes them level by level.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 机构筛选条件
 */
@Data
public class MechanismScreen {
    private String province;
    private String city;
    private String county;
    private String meClass;
    /**
     * true只按条件查询,false条件不足时逐级放宽
     */
    private Boolean defaults;
}
