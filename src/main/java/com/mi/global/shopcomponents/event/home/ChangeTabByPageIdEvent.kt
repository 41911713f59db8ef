/*
 * Live event carrying a target page id and a view-more-button origin flag.
 */
package com.mi.global.shopcomponents.event.home

import com.jeremyliao.liveeventbus.core.LiveEvent

class ChangeTabByPageIdEvent(val pageId:String,val changeTabFromViewMoreBtn:Boolean) : LiveEvent {
}
