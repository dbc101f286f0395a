package com.dorvatec.giveithome.properties;

import org.springframework.beans.factory.annotation.Value;

public class ApiProperties {
    /**
     * The field starts at 0 until some value is assigned to it.
     */
    @Value("${ApiProperties.rateLimiter}")
    public static Integer RATELIMITER_NUMBER = 0;
}
