package com.mi.global.shopcomponents.review.videocut.utils

/**
 * Constants of the video trim screen.
 */
object Config {
    /** Handler message that refreshes the play position on the trim screen. */
    const val MSG_UPDATE = 1
}
