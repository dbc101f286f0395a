/*
 * Ceiling division of a total by a page size: 21 items at 10 per page give 3 pages, and a size of
 * zero or less gives 0.
 */
package com.dorvatec.giveithome.utils;

/**
 * 分页工具类
 */
public class PageUtils {

    /**
     * 根据总数与每页数量计算总页数(向上取整)
     */
    public static int returnPages(int total, int size) {
        if (size <= 0) {
            return 0;
        }
        return (total + size - 1) / size;
    }
}
