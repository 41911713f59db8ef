/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.mi.dvideo;

public abstract class VideoSettings {
}
