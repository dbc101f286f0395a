/*
 * Holds the response for a lost-pet poster: the post details and the path of its mini-program
 * code. The one-argument constructor leaves path null, to be set later.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.entity.SearchPeopleDetailsS;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 寻主海报
 */
@Data
@NoArgsConstructor
public class SearchPeoplePoster {
    private SearchPeopleDetailsS details;
    /**
     * 小程序码地址
     */
    private String path;

    public SearchPeoplePoster(SearchPeopleDetailsS details) {
        this.details = details;
    }
}
