/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.moengage.core.exceptions;

public final class MoEngageException extends Exception {

    public MoEngageException(String message) {
        super(message);
    }
}
