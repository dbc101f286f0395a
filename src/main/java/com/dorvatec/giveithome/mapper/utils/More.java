/*
 * Builds SQL selecting one id and path per key_id from img rows with key_id in a given list; more
 * prints the result before returning it.
 */
package com.dorvatec.giveithome.mapper.utils;

import java.util.List;

public class More {
    public String more(List<Long> donationImgIds) {
        String sql = inGroupByKeyId("select any_value(id) as id,key_id, any_value(path) as path from img where key_id IN ", donationImgIds);
        System.out.println(sql);
        return sql;
    }
    public String inGroupByKeyId(String select,List<Long> ids){
        StringBuilder sql = new StringBuilder();
        sql.append(select);
        sql.append("(");//键入"("
        //编写for循环用于将数组的元素存入
        for(int i = 0; i < ids.size(); i++){
            sql.append(ids.get(i));
            if (i < ids.size() - 1){
                sql.append(",");//键入","
            }
        }
        sql.append(")");//键入")"
        //键入" GROUP BY key_id"
        sql.append(" GROUP BY key_id");
        return sql.toString();
    }
}
