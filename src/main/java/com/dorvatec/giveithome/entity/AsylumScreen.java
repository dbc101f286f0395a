package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 收容筛选条件
 */
@Data
public class AsylumScreen {
    /**
     * 机构id
     */
    private Long id;
    /**
     * Each filter is a nullable wrapper, so an unset field arrives as null.
     */
    private String type;
    private String varieties;
    private String sex;
    /**
     * 0死亡 1收容 2待领养 3已领养
     */
    private Long status;
}
