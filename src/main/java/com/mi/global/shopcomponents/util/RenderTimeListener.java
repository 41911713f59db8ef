/*
 * Callback that receives a render duration in milliseconds.
 */
package com.mi.global.shopcomponents.util;

public interface RenderTimeListener {
    void onRenderTime(long ms);
}
