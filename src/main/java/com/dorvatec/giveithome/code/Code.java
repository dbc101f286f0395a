/*
 * Contract shared by the result-code enums: a success flag, a numeric code and a message.
 */
package com.dorvatec.giveithome.code;

public interface Code {
    boolean success();
    int code();
    String message();
}
