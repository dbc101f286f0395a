/*
 * Variety lists grouped by animal, with one list for cats and one for dogs.
 */
package com.dorvatec.giveithome.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 宠物品种列表
 */
@Data
public class VarietiesResultList implements Serializable {
    private List<Varieties> cat;
    private List<Varieties> dog;
}
