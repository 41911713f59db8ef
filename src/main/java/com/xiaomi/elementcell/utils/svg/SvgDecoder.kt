/*
 * Glide decoder that parses an InputStream into an AndroidSVG document and wraps it as a Resource
 * of the SVG type that the transcoders take as input. It claims every stream, so non-SVG data
 * reaches decode and fails there.
 */
package com.xiaomi.elementcell.utils.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    override fun handles(source: InputStream, options: Options): Boolean {
        // 可以在这里检查源是否可以处理SVG
        return true
    }

    /**
     * The requested width and height are not used here.
     */
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
        return try {
            // 使用 AndroidSVG 读取 SVG 数据并解析
            val svg = SVG.getFromInputStream(source)
            SimpleResource<SVG>(svg)
        } catch (e: SVGParseException) {
            e.printStackTrace()
            // A parse failure yields null rather than a resource.
            null
        }
    }

}
