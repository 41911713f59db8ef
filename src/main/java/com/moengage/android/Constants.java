/*
 * Exposes SDK_VERSION as an integer constant; @Keep stops code shrinking from removing the class.
 */
package com.moengage.android;

import androidx.annotation.Keep;

@Keep
public class Constants {

    public static final int SDK_VERSION = 121000;
}
