/*
 * Pairs adoption details with a mini-program code path; path stays null from the one-argument
 * constructor.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 送养海报
 */
@Data
@NoArgsConstructor
public class PlacePoster {
    private PlaceDetails details;
    /**
     * 小程序码地址
     */
    private String path;

    public PlacePoster(PlaceDetails details) {
        this.details = details;
    }
}
