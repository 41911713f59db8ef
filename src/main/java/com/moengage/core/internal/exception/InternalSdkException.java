/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.moengage.core.internal.exception;

public final class InternalSdkException extends Exception {}
