package com.ixritec.android.client.exceptions;

/**
 * What a failed call delivers instead of the raw throwable: an HTTP error with its code, a network
 * error, or an unexpected one.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        HTTP,
        NETWORK,
        UNEXPECTED
    }

    private final Kind kind;
    private final int code;

    public RetrofitException(String message, Throwable cause, Kind kind, int code) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The HTTP status code, or -1 when the call got no HTTP answer.
     */
    public int getCode() {
        return code;
    }
}
