/*
 * Holds the filter values for pet and owner searches: animal type, variety, sex and the province,
 * city and county region.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 寻宠/寻主筛选条件
 */
@Data
public class SearchScreen {
    private String type;
    private String varieties;
    private String sex;
    private String province;
    private String city;
    private String county;
}
