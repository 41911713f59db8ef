/*
 * Holds one scanned result's optional text and its on-screen rect.
 */
package com.mi.global.shopcomponents.widget

import android.graphics.RectF

class ScanResult(val text: String?, val rect: RectF)
