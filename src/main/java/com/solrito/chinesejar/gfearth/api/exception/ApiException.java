/*
 * Carries a failure to the app as a numeric code plus a display text, and wraps the original cause
 * so its stack trace stays reachable.
 */
package com.solrito.chinesejar.gfearth.api.exception;

/**
 * A failed request as the app shows it: an ERROR code (or the server's own) and a message for the
 * user.
 */
public class ApiException extends Exception {
    private final int code;
    /**
     * Unlike code, this is neither final nor set by the constructor, so it stays null until
     * setDisplayMessage is called.
     */
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
