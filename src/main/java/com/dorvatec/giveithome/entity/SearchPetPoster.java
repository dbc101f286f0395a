/*
 * Poster payload that wraps a pet search's details and its publisher together with the path of a
 * mini-program code.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 寻宠海报
 */
@Data
@NoArgsConstructor
public class SearchPetPoster {
    private SearchPetDetailsS details;
    /**
     * 小程序码地址
     */
    private String path;

    /**
     * Keeps the given details object as is; path stays null until set.
     */
    public SearchPetPoster(SearchPetDetailsS details) {
        this.details = details;
    }
}
