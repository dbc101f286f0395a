/*
 * Boots the Spring application; the annotation enables component scanning and auto-configuration
 * from this package downward.
 */
package com.dorvatec.giveithome;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class GiveItHomeApplication {

    public static void main(String[] args) {
        SpringApplication.run(GiveItHomeApplication.class, args);
    }

}
