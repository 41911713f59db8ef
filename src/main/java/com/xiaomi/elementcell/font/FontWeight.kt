/*
 * Maps each weight to the asset path of its font file, usable as the name argument of
 * FontLoader.loadTypeface. The sealed class fixes the set of weights, and each object builds its
 * path by prefixing directory to a file name.
 */
package com.xiaomi.elementcell.font

sealed class FontWeight {
    object Thin : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_thin.otf"
        }
    }

    object Light : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_light.otf"
        }
    }

    object Regular : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_regular.otf"
        }
    }

    object Medium : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_medium.otf"
        }
    }

    object Bold : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_bold.otf"
        }
    }

    object Heavy : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_heavy.otf"
        }
    }

    object BrandBold : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_brand_bold.ttf"
        }
    }

    object BrandRegular : FontWeight() {
        override fun getFontPath(): String {
            return "${directory}camphor_pro_for_xiaomi_brand_regular.ttf"
        }
    }
    /**
     * Every subclass returns directory plus its own file name, e.g. Thin gives
     * "fonts/camphor_pro_for_xiaomi_thin.otf"; the two Brand weights end in .ttf, the rest in
     * .otf.
     */
    abstract fun getFontPath(): String
    val directory = "fonts/"
}
