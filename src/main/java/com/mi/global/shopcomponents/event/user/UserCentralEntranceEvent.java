/*
 * LiveEventBus event with no fields, so it carries no data beyond its type.
 */
package com.mi.global.shopcomponents.event.user;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class UserCentralEntranceEvent implements LiveEvent {

}
