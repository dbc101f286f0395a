/*
 * Holds one URL of an endpoint that must be checked.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

/**
 * 需要校验的接口
 */
@Data
public class Check {
    private String url;
}
