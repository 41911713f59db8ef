/*
 * Inflates a layout that holds a Sceneform SceneView and a progress bar, and keeps settings for a
 * model URL, a position and a scale. The init block adds the inflated layout before it looks up
 * the child views, then caches the SceneView's scene. The setters only store values.
 */
package com.mi.global.arcore.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.ArraySet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import math.Vector3
import arview.R

class MiARSceneView @JvmOverloads constructor(
    private val context: Context,
    attributes: AttributeSet? = null,
    defStyleAttributes: Int = 0
) : FrameLayout(context, attributes, defStyleAttributes) {

    private var model3DUrl: String? = null

    private val renderableSet = ArraySet<Any>()

    /**
     * The defaults place content 0.4 below and 2 in front of the origin, scaled three times on
     * each axis.
     */
    private var localPosition: Vector3? = Vector3(0f, -0.4f, -2f)
    private var localScale: Vector3?  = Vector3(3f,3f,3f)

    private var sceneView: SceneView? = null
    private var loadingBar: ProgressBar? = null

    private var scene: Scene? = null

    init {
        // With a null parent, the layout root's own layout attributes are not applied when it is
        // inflated.
        val view = LayoutInflater.from(context).inflate(R.layout.view_mi_ar_scene, null)
        addView(view)

        // These lookups find the children only because the inflated view was added just before.
        sceneView = findViewById(R.id.scene_view)
        loadingBar = findViewById(R.id.progress_bar)

        this.scene = sceneView?.scene
    }

    fun set3DModelUrl(url: String?) {
        this.model3DUrl = url
    }

    /**
     * Sends the background to the inner SceneView instead of this frame. While sceneView is null,
     * the call does nothing.
     */
    override fun setBackground(background: Drawable?) {
        sceneView?.background = background
    }

    /**
     * A null argument keeps the previous position rather than clearing it.
     */
    fun setLocalPosition(position: Vector3?) {
        position?.let {
            this.localPosition = it
        }
    }

    fun setLocalScale(scale: Vector3?) {
        scale?.let {
            this.localScale = it
        }
    }

    companion object
}
