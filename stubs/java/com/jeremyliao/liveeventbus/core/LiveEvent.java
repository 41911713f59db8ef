/* Stand-in for the LiveEventBus library (see LiveEventBus): the marker type of bus events. */
package com.jeremyliao.liveeventbus.core;

public interface LiveEvent {
}
