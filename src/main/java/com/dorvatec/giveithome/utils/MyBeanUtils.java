/*
 * Copies matching bean properties from one object onto another through Hutool, skipping null
 * source values so existing target values stay, and ignoring copy errors.
 */
package com.dorvatec.giveithome.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

public class MyBeanUtils {

    /**
     * 复制属性，忽略null值
     *
     * @param oldObj 旧对象
     * @param newObj 新对象
     */
    public static void copyBeanNull(Object oldObj, Object newObj) {
        BeanUtil.copyProperties(oldObj, newObj, CopyOptions.create().setIgnoreNullValue(true).setIgnoreError(true));
    }
}
