/*
 * Single-method contract deciding whether a given input string matches.
 */
package com.amazon.pwain.sdk;

@SuppressWarnings("WeakerAccess")
public interface StringMatcher {

    boolean matches(final String input);
}
