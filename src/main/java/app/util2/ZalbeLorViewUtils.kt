/*
 * Holds the shared view and navigation helpers for the ZalbeLor screens. It stores terms agreement
 * per region and activity, routes app, store and web links to the right screen, and loads images
 * through Glide with optional rounding, circle crop and blur. Images from one CDN host get the
 * view's pixel size added to their file names, so the view must be laid out first or the load is
 * posted until it is. The two nested listeners run after each successful load and switch the
 * ImageView's scale type from the FIT_XY set for placeholder-less loads to one that matches the
 * Glide transformation.
 */
package app.util2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.mi.account.activity.AccountActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.util.UrlUtils
import colorres.DrawableRes
import com.mi.util.PrefUtils
import com.mi.util.ToastUtils
import account.AccountManager
import app.locale.RegionManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Locale
import java.util.concurrent.Future
import kotlin.concurrent.thread

object ZalbeLorViewUtils {
    fun setTermsAgreed(context: Context) {
        PrefUtils.putBoolean(context, getTermsAgreedKey(), true)
    }

    /**
     * A missing entry reads as false, so a new region or activity id counts as not yet agreed.
     */
    fun isTermsAgreed(context: Context): Boolean {
        return PrefUtils.getBoolean(context, getTermsAgreedKey(), false)
    }

    /**
     * Region and activity id are both in the key, so agreement is stored separately for each pair,
     * and changing either one asks again.
     */
    fun getTermsAgreedKey(): String {
        return "zalbelor_" + RegionManager.region + "_" + ZalbeLorConfig.instance.activityId + "_is_agree_terms"
    }

    fun openUrl(context: Context?, url: String?) {
        if (!TextUtils.isEmpty(url) && context != null) {
            val intent = Intent()
            // Starting an activity from a context that is not an Activity needs NEW_TASK, because
            // there is no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (url == "app://zalbelor/screen-second") {
                intent.setComponent(ComponentName(context, ZalbeLorActivity::class.java))
                intent.putExtra("scroll_to_second_screen", true)
                // CLEAR_TOP reuses a ZalbeLorActivity already on the stack and drops the
                // activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                context.startActivity(intent)
            } else if (url == "app://zalbelor/upload-photo") {
                intent.setComponent(ComponentName(context, ZalbeLorActivity::class.java))
                intent.putExtra("show_upload_photo_dialog", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                context.startActivity(intent)
            } else {
                // Matches the current region's store root over http or https, with or without a
                // trailing slash; deeper store paths fall through to WebActivity.
                if (url?.let { Regex("https?://store\\.example/" + RegionManager.region + "/?").matches(it) } == true) {
                    ARouter.getInstance().build("/home/mainTab")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withBoolean("switch_home_page", true)
                        .navigation(context)
                } else {
                    intent.setComponent(ComponentName(context, WebActivity::class.java))
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds a StaticLayout at the view's current inner width to count wrapped lines. If building
     * the layout throws, for example because the width is negative before layout, the result stays
     * 0.
     */
    fun getLineCount2(textView: TextView): Int {
        var lineCount = 0
        try {
            val width = textView.width - textView.paddingLeft - textView.paddingRight
            val layout = StaticLayout.Builder.obtain(
                textView.text, 0, textView.text.length, textView.paint, width
            ).build()
            lineCount = layout.lineCount
        } catch (ignored: Exception) {
        }
        return lineCount
    }

    /**
     * Returns the login state either way. Only an AccountActivity is sent to the login flow when
     * the user is logged out.
     */
    fun checkAccount(activity: Activity?): Boolean {
        val isLogin = AccountManager.getInstance().isLogin
        if (!isLogin && activity is AccountActivity) {
            activity.gotoAccount()
        }
        return isLogin
    }

    /**
     * Null, zero and negative values all give the default, e.g. (null, 5) -> 5, (-1, 5) -> 5, (3,
     * 5) -> 3.
     */
    fun valueOrDefault(value: Int?, defaultValue: Int): Int {
        val orDefault = value ?: 0
        return if ((orDefault > 0)) orDefault else defaultValue
    }

    /**
     * Starts a background Glide load so a later load of the same url can be served from cache.
     * Returns the Future so the caller can wait on it or cancel it, or null for an empty url or
     * when starting the load throws.
     */
    fun preloadImage(context: Context, url: String?): Future<*>? {
        try {
            if (!TextUtils.isEmpty(url)) {
                val imageUrl = UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(url ?: ""))
                return Glide.with(context).asDrawable().load(imageUrl).submit()
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Normalises the url to https. For the sizing CDN host it asks for a copy scaled to the view's
     * size, and any other url loads as is. Exceptions are swallowed, so a bad url leaves the view
     * unchanged.
     */
    fun loadImage(
        imageView: ImageView,
        url: String?,
        placeHolderRes: Int = DrawableRes.NONE,
        radius: Float = 0f,
        isCircle: Boolean = false,
        scaleType: BitmapTransformation = CenterCrop(),
        blur: Boolean = false
    ) {
        try {
            val imageUrl = UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(url ?: ""))
            // Images on this host are requested in the view's size
            if (Uri.parse(imageUrl).host == "images.cdn.example") {
                var width = imageView.width
                var height = imageView.height

                // Before layout the size is zero. The posted runnable reads it again when it runs,
                // and if it is still zero the url gets _0_0.
                if (width <= 0 || height <= 0) {
                    imageView.post(Runnable {
                        width = imageView.width
                        height = imageView.height

                        loadWithGlide(
                            imageView,
                            buildSizedUrl(imageUrl, width, height),
                            placeHolderRes,
                            radius,
                            isCircle,
                            scaleType,
                            blur
                        )
                    })
                } else {
                    loadWithGlide(
                        imageView,
                        buildSizedUrl(imageUrl, width, height),
                        placeHolderRes,
                        radius,
                        isCircle,
                        scaleType,
                        blur
                    )
                }
            } else {
                loadWithGlide(imageView, imageUrl, placeHolderRes, radius, isCircle, scaleType, blur)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Inserts _width_height before a .jpg or .png suffix, e.g. ("a/b.jpg", 300, 200) ->
     * "a/b_300_200.jpg". Other endings, upper-case suffixes and null are returned unchanged.
     */
    fun buildSizedUrl(url: String?, width: Int, height: Int): String? {
        var suffix = url
        if (url?.endsWith(".jpg") == true || url?.endsWith(".png") == true) {
            suffix =
                url!!.substring(0, url.length - 4) + "_" + width + "_" + height + url.substring(
                    url.length - 4
                )
        }
        return suffix
    }

    private fun loadWithGlide(
        imageView: ImageView,
        url: String?,
        placeHolderRes: Int,
        radius: Float,
        isCircle: Boolean,
        scaleType: BitmapTransformation,
        blur: Boolean = false
    ) {
        try {
            // A blurred load puts the blur right after the scale, before any rounding.
            val blurs: Array<Transformation<Bitmap>> = if (blur) arrayOf(BlurTransformation(25, 3)) else emptyArray()
            // Without a placeholder the view stretches to FIT_XY until a listener sets the final
            // scale type on success.
            if (placeHolderRes == DrawableRes.NONE) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            }

            var requestOptions: RequestOptions?
            if (radius > 0.0f) {
                val placeHolderBitmap = BitmapFactory.decodeResource(
                    imageView.getResources(),
                    placeHolderRes
                )
                val roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(imageView.getResources(), placeHolderBitmap)
                roundedBitmapDrawable.cornerRadius = radius

                // Transformations apply in order: scale, then blur, then circle crop, then corner
                // rounding.
                if (isCircle) {
                    requestOptions = RequestOptions()
                        .placeholder(roundedBitmapDrawable)
                        .transform(
                            scaleType,
                            *blurs,
                            CircleCrop(),
                            RoundedCorners(radius.toInt())
                        )
                } else {
                    requestOptions = RequestOptions()
                        .placeholder(roundedBitmapDrawable)
                        .transform(
                            scaleType,
                            *blurs,
                            RoundedCorners(radius.toInt())
                        )
                }
            } else {
                requestOptions = RequestOptions()
                    .placeholder(placeHolderRes)
                    .transform(scaleType, *blurs)
            }

            // GIFs are recognised only by a .gif suffix, case-insensitively. Locale.ENGLISH keeps
            // the lowercasing independent of the device language. They load as animated
            // GifDrawable; anything else loads as a plain Drawable.
            if (url != null && url.lowercase(Locale.ENGLISH).endsWith(".gif")) {
                Glide.with(imageView)
                    .asGif()
                    .load(url)
                    .apply(requestOptions)
                    .listener(GifScaleTypeListener(scaleType, imageView))
                    .into(imageView)
            } else {
                Glide.with(imageView)
                    .load(url)
                    .apply(requestOptions)
                    .listener(DrawableScaleTypeListener(scaleType, imageView))
                    .into(imageView)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Runs the callback once, at the view's next global layout pass.
     */
    fun runAfterLayout(view: View, callback: Runnable) {
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes the listener before running the callback, so later layout passes do
                    // not call it again.
                    view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                    callback.run()
                }
            })
    }

    fun showToast(context: Context, message: String) {
        ToastUtils.show(context, message, Toast.LENGTH_SHORT)
    }

    /**
     * Does nothing when textConfig is null. Text is always set; size (in dp) and color only when
     * positive or non-zero, so a color value of 0 keeps the view's current color. A non-empty link
     * makes the view open it through openUrl when clicked.
     */
    fun bindTextItem(view: TextView?, textConfig: ZalbeLorConfig.TextConfig?) {
        if (textConfig != null) {
            if (view != null) {
                view.setText(textConfig.text)
            }

            if (textConfig.textSize > 0) {
                if (view != null) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textConfig.textSize.toFloat())
                }
            }

            if (textConfig.textColor != 0) {
                if (view != null) {
                    view.setTextColor(textConfig.textColor)
                }
            }

            if (!TextUtils.isEmpty(textConfig.link)) {
                if (view != null) {
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            openUrl(view.getContext(), textConfig.link)
                        }
                    })
                }
            }
        }
    }

    /**
     * Copies all of input to output, then flushes and closes both streams in nested finally
     * blocks, so each close runs even if an earlier one throws. Returns false only when the copy
     * throws, and returns true when either stream is null and nothing was copied.
     */
    fun copyStream(open: InputStream?, fos: OutputStream?): Boolean {
        try {
            if ((fos != null) && (open != null)) {
                open.copyTo(fos, DEFAULT_BUFFER_SIZE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                try {
                    fos?.flush()
                } finally {
                    try {
                        fos?.close()
                    } finally {
                        open?.close()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Gradient runs from the first color at the top to the last at the bottom. The radius is given
     * in dp and converted to pixels for this display.
     */
    fun createGradientDrawable(resources: Resources, radius: Float, colors: IntArray): GradientDrawable {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        )

        gradientDrawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radius,
            resources.displayMetrics
        )

        return gradientDrawable
    }

    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.getResources().getDisplayMetrics()
        )
    }

    /**
     * Accepts any string Color.parseColor takes. It also takes a 9-character #RRGGBBAA form, whose
     * alpha is moved to the front, e.g. "#11223380" -> "#80112233". Null or unparseable input
     * falls back to defaultColor, which must itself parse.
     */
    fun parseColorOrDefault(colorStr: String?, defaultColor: String): Int {

        try {
            var color = colorStr
            if (color != null) {
                val tmpColor = color.trim()
                color = tmpColor
                if (tmpColor.length == 9) {
                    // #RRGGBBAA -> #AARRGGBB
                    color =
                        color[0].toString() + color.subSequence(7, 9) + color.subSequence(
                            1,
                            7
                        )
                }
            }
            return Color.parseColor(color ?: defaultColor)
        } catch (ignored: Exception) {
        }

        return Color.parseColor(defaultColor)
    }

    /**
     * Downloads and decodes the image on a new thread, then applies it on the UI thread through
     * view.post. When isColor is true the drawable becomes the background. Otherwise the view,
     * cast to ImageView, shows it at a height that keeps the image's aspect ratio at the view's
     * width.
     */
    fun loadBackground(view: View, addr: String, isColor: Boolean) {
        thread {
            try {
                val url = UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(addr))
                val d = URL(url).openStream().use { Drawable.createFromStream(it, "bg.jpg") }
                view.post(Runnable {
                    if (isColor) {
                        view.background = d
                    } else {
                        view.measure(0, 0)

                        val imgHeight = d?.intrinsicHeight
                        val imgWidth = d?.intrinsicWidth
                        val viewWidth = view.width
                        if (imgHeight != null && imgWidth != null) {
                            // E.g. a 400x200 image in a 1080 px wide view gives 200 / 400 * 1080 =
                            // 540 px.
                            val viewHeight = (imgHeight / imgWidth.toFloat() * viewWidth).toInt()
                            val layoutParams: ViewGroup.LayoutParams =
                                view.getLayoutParams()
                            layoutParams.height = viewHeight

                            (view as ImageView).setImageDrawable(d)
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns off child clipping on the TabLayout's first child, the strip holding the tab views,
     * and on the tab at _pos, so their content may draw outside their bounds. It returns early
     * when either child is missing.
     */
    fun disableTabClipping(tab: TabLayout, _pos: Int) {

        try {
            if (tab.childCount <= 0) return

            val slidingTabStrip: View = tab.getChildAt(0)
            if (slidingTabStrip is ViewGroup) {
                slidingTabStrip.clipChildren = false
                if (slidingTabStrip.childCount <= _pos) return

                val tabView: View = slidingTabStrip.getChildAt(_pos)
                if (tabView is ViewGroup) {
                    tabView.clipChildren = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the ImageView scale type to match the GIF's Glide scaling: CENTER_INSIDE, CENTER_CROP,
     * or FIT_CENTER for any other transformation.
     */
    class GifScaleTypeListener(val scaleType: BitmapTransformation, val imageView: ImageView) :
        RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable,
            model: Any,
            target: Target<GifDrawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (scaleType is CenterInside) {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            } else if (scaleType is CenterCrop) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Returning false lets Glide go on to set the GIF into the view itself.
            return false
        }

    }

    /**
     * Same scale-type mapping as GifScaleTypeListener, for non-GIF drawables.
     */
    class DrawableScaleTypeListener(
        val scaleType: BitmapTransformation,
        val imageView: ImageView
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (scaleType is CenterInside) {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            } else if (scaleType is CenterCrop) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Returning false leaves displaying the drawable to Glide's target.
            return false
        }

    }
}
