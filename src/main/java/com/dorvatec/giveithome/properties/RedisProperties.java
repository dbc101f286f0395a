/*
 * Holds one string constant naming the pet varieties entry.
 */
package com.dorvatec.giveithome.properties;

public class RedisProperties {

    /**
     * 宠物品种
     */
    public static final String PET_VARIETIES="pet_varieties";
}
