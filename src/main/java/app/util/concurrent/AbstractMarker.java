/*
 * Empty abstract class with no members, state or behavior.
 */
package app.util.concurrent;

public abstract class AbstractMarker {
}
