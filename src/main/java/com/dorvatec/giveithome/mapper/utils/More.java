package com.dorvatec.giveithome.mapper.utils;

import java.util.List;

public class More {
    /**
     * For IDs [3, 7] this builds "... where key_id IN (3,7) GROUP BY key_id". Each key_id yields
     * one row.
     */
    public String more(List<Long> donationImgIds) {
        String url="";
        url = admin("select any_value(id) as id,key_id, any_value(path) as path from img where key_id IN ", donationImgIds);
        System.out.println(url);
        return url;
    }
    public String admin(String pictureURL,List<Long> someID){
        StringBuilder URL = new StringBuilder();
        URL.append(pictureURL);
        URL.append("(");//键入"("
        //编写for循环用于将数组的元素存入
        for(int i = 0; i < someID.size(); i++){
            URL.append(someID.get(i));
            if (i < someID.size() - 1){
                URL.append(",");//键入","
            }
        }
        URL.append(")");//键入")"
        //键入" GROUP BY key_id"
        URL.append(" GROUP BY key_id");
        return URL.toString();
    }
}
