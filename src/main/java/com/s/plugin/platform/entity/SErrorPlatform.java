package com.s.plugin.platform.entity;

/** An error for the game: a code for each kind, so that a cancel is told from a failure. */
public class SErrorPlatform {

    public final int code;
    public final String message;

    public SErrorPlatform(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Codes are 1 init, 2 login, 3 pay failure and 4 pay cancel. Only init carries a caller's
     * message.
     */
    public static SErrorPlatform getInitFailure(String message) {
        return new SErrorPlatform(1, message);
    }

    public static SErrorPlatform getLoginFailure() {
        return new SErrorPlatform(2, "login failure");
    }

    public static SErrorPlatform getPayFailure() {
        return new SErrorPlatform(3, "pay failure");
    }

    public static SErrorPlatform getPayCancel() {
        return new SErrorPlatform(4, "pay cancel");
    }
}
