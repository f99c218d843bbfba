/*
 * A checked exception, so callers must catch or declare it; cause keeps the underlying timeout.
 */
package com.meltetro.interfaces;

/* A request that timed out while connecting or reading. */
public class TimeOutException extends Exception {

    public TimeOutException(String message, Throwable cause) {
        super(message, cause);
    }
}
