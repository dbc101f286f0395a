/*
 * Generic page wrapper: list holds the page content as any type T. Its constructors chain, each
 * adding one field to the previous one, so fields it does not take remain null. offSet and offSet1
 * carry the next positions of the ended and not-started streams when two streams are merged into
 * one list.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页数据
 */
@Data
@NoArgsConstructor
public class PageableDetails<T> implements Serializable {
    private Integer pageNumber;
    private Integer pageSize;
    private Integer total;
    private Integer totalPages;
    /**
     * 混合列表时已结束/未开始数据的偏移量
     */
    private Integer offSet;
    private Integer offSet1;
    private T list;

    /**
     * Leaves totalPages, offSet and offSet1 null.
     */
    public PageableDetails(Integer pageNumber, Integer pageSize, Integer total, T list) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.total = total;
        this.list = list;
    }

    public PageableDetails(Integer pageNumber, Integer pageSize, Integer total, Integer totalPages, T list) {
        this(pageNumber, pageSize, total, list);
        this.totalPages = totalPages;
    }

    /**
     * With totalPages 4 and offSet 20, offSet1 remains null; only the seven-argument form sets
     * both offsets.
     */
    public PageableDetails(Integer pageNumber, Integer pageSize, Integer total, Integer totalPages, Integer offSet, T list) {
        this(pageNumber, pageSize, total, totalPages, list);
        this.offSet = offSet;
    }

    /**
     * Builds through the full chain, so all seven fields are set from the arguments.
     */
    public PageableDetails(Integer pageNumber, Integer pageSize, Integer total, Integer totalPages, Integer offSet, Integer offSet1, T list) {
        this(pageNumber, pageSize, total, totalPages, offSet, list);
        this.offSet1 = offSet1;
    }
}
