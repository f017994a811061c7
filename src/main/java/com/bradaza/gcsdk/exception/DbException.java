package com.bradaza.gcsdk.exception;

/**
 * A failed local database operation; checked, so every caller decides what a failure means.
 */
public class DbException extends Exception {

    /**
     * Fixed so serialized instances stay compatible while the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace shows with this one.
     */
    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
