package com.dorvatec.giveithome.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ApiProperties {
    /**
     * The field starts at 0 until the setting is assigned to it at start.
     */
    public static Integer RATELIMITER_NUMBER = 0;

    @Value("${ApiProperties.rateLimiter:0}")
    public void setRateLimiter(Integer rateLimiter) {
        ApiProperties.RATELIMITER_NUMBER = rateLimiter;
    }
}
