/*
 * An abstract class with an empty body and no members.
 */
package com.mi.dvideo;

public abstract class UnusedHolderE {
}
