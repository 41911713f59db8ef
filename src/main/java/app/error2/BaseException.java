/*
 * Abstract checked exception base type with no members of its own.
 */
package app.error2;

public abstract class BaseException extends Exception {
}
