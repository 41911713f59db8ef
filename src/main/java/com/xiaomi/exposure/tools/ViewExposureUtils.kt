/*
 * Estimates how much of a view is really on screen. collectSiblingsAfter gathers the views drawn
 * after a given view at every ancestor level. calculateExposurePercent can take that list as
 * occluders, removes the largest single overlap from the view's global visible rectangle, and
 * returns what is left as a whole percentage of the view's full width times height.
 */
package com.xiaomi.exposure.tools

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

fun collectSiblingsAfter(view: View?): List<View> {
    if (view == null) return listOf()
    val parent = view.parent as? ViewGroup ?: return listOf()
    val siblingsViews: MutableList<View> = mutableListOf()
    parent.indexOfChild(view)
    // Only children after the view's index are taken. The recursive call on the parent then adds
    // the later siblings of each ancestor, and it stops once a parent is not a ViewGroup.
    for (i in parent.indexOfChild(view) + 1 until parent.childCount) {
        val siblingView = parent.getChildAt(i)
        if (siblingView == view) continue
        siblingsViews.add(siblingView)
    }
    siblingsViews.addAll(collectSiblingsAfter(parent))
    return siblingsViews
}

// 计算可见view的位置，除去被其后所有邻居view遮挡的区域，返回可见区域占view的比例
fun calculateExposurePercent(view: View?, occluders: List<View>?): Int {
    if (view == null) return 0

    // 当前元素不可见
    if (view.visibility != View.VISIBLE)
        return 0

    // 如果view可见，获取view区域，被其他view遮挡的区域，不算入曝光域大小
    val visibleRect = Rect()
    if (!view.getGlobalVisibleRect(visibleRect)) { //控件不可见
        return 0
    }

    // 计算所有相交view的可见区域, 取相交面积最大的一个去除
    var maxInterSectArea = 0
    occluders?.filter {
        it.visibility == View.VISIBLE
    }?.forEach {
        // 求出相交的区域面积
        val interSectRect = Rect()
        it.getGlobalVisibleRect(interSectRect)
        if (Rect.intersects(visibleRect, interSectRect)) {
            // 相交区域
            if (interSectRect.left < visibleRect.left) {
                interSectRect.left = visibleRect.left
            }
            if (interSectRect.top < visibleRect.top) {
                interSectRect.top = visibleRect.top
            }
            if (interSectRect.right > visibleRect.right) {
                interSectRect.right = visibleRect.right
            }
            if (interSectRect.bottom > visibleRect.bottom) {
                interSectRect.bottom = visibleRect.bottom
            }
            val interSectArea =
                (interSectRect.right - interSectRect.left) * (interSectRect.bottom - interSectRect.top)
            if (maxInterSectArea < interSectArea) {
                maxInterSectArea = interSectArea
            }
        }
    }

    val totalArea = view.width * view.height
    if (totalArea == 0) {
        // view没有大小
        return 0
    }

    // Example: a 100x100 view that is fully on screen, with a largest overlap of 30x50, gives
    // (10000 - 1500) / 10000 = 0.85, which is returned as 85. A view that is partly off screen has
    // a smaller visible rectangle than width times height, so its result drops.
    val areaRatio = 1.0f * ((visibleRect.right - visibleRect.left) * (visibleRect.bottom - visibleRect.top) - maxInterSectArea) / totalArea

    return (areaRatio * 100).toInt()

}
