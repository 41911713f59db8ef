/*
 * Holds three separate SingleLiveEvent instances. Each is created lazily on the first read of its
 * public getter and then reused for the holder's lifetime.
 */
package app.utilholder

import com.mi.global.shopcomponents.util.SingleLiveEvent

class LazyUtilHolder
{
  private val firstUtilInstance by
  lazy {
    SingleLiveEvent()
  }

  private val secondUtilInstance by
  lazy {
    SingleLiveEvent()
  }

  private val thirdUtilInstance by
  lazy {
    SingleLiveEvent()
  }

  val firstUtil get() = firstUtilInstance

  val secondUtil get() = secondUtilInstance

  val thirdUtil get() = thirdUtilInstance
}
