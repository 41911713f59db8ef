package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.review.videocut.widget.ClipContainer;
import com.mi.global.shopcomponents.review.videocut.widget.ThumbExoPlayerView;
import com.mi.global.shopcomponents.review.videocut.widget.ZTextureView;

/**
 * Binding for a ConstraintLayout root with sixteen required children, including an inner
 * ConstraintLayout, a player view and a texture view. Every field is assigned once and is non-null
 * after bind returns.
 */
public final class VideoCutItemBinding implements androidx.viewbinding.ViewBinding {
    public final Button actionButton;
    public final ClipContainer clipContainer;
    public final FrameLayout frameLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView closeImage;
    public final ImageView coverImage;
    public final LinearLayout infoLayout;
    public final RelativeLayout bottomOverlay;
    public final ImageView playIcon;
    public final ThumbExoPlayerView playerView;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RelativeLayout topOverlay;
    public final ImageView thumbImage;
    public final ZTextureView textureView;

    /**
     * Arguments are positional and follow the lookup order in bind, not the field order. Four
     * ImageViews, two RelativeLayouts, two TextViews and two ConstraintLayouts (root and
     * contentLayout) share types. A swap compiles and silently points a field at the wrong view.
     */
    private VideoCutItemBinding(ConstraintLayout constraintLayout, ImageView imageView, Button button, ClipContainer clipContainer, ImageView imageView2, LinearLayout linearLayout, FrameLayout frameLayout, RelativeLayout relativeLayout, ImageView imageView3, RelativeLayout relativeLayout2, ImageView imageView4, ThumbExoPlayerView thumbExoPlayerView, ZTextureView zTextureView, RecyclerView recyclerView, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.closeImage = imageView;
        this.actionButton = button;
        this.clipContainer = clipContainer;
        this.coverImage = imageView2;
        this.infoLayout = linearLayout;
        this.frameLayout = frameLayout;
        this.topOverlay = relativeLayout;
        this.thumbImage = imageView3;
        this.bottomOverlay = relativeLayout2;
        this.playIcon = imageView4;
        this.playerView = thumbExoPlayerView;
        this.textureView = zTextureView;
        this.recyclerView = recyclerView;
        this.contentLayout = constraintLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
     */
    public static VideoCutItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached and adds the view afterwards, so bind gets the inflated root, not the
     * parent. viewGroup must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static VideoCutItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.videoCutItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Sixteen lookups run in a fixed order, and the first null abandons the chain, so no partial
     * binding is returned. id is reassigned before each lookup so the exception names the first
     * missing child.
     */
    public static VideoCutItemBinding bind(View view) {
        int id = ShopComponentIds.videoCutCloseImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShopComponentIds.videoCutActionButton;
            Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = ShopComponentIds.videoCutClipContainer;
                ClipContainer clipContainer = (ClipContainer) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (clipContainer != null) {
                    id = ShopComponentIds.videoCutCoverImage;
                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = ShopComponentIds.videoCutInfoLayout;
                        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                            id = ShopComponentIds.videoCutFrameLayout;
                            FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (frameLayout != null) {
                                id = ShopComponentIds.videoCutTopOverlay;
                                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (relativeLayout != null) {
                                    id = ShopComponentIds.videoCutThumbImage;
                                    ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (imageView3 != null) {
                                        id = ShopComponentIds.videoCutBottomOverlay;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (relativeLayout2 != null) {
                                            id = ShopComponentIds.videoCutPlayIcon;
                                            ImageView imageView4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (imageView4 != null) {
                                                id = ShopComponentIds.videoCutPlayerView;
                                                ThumbExoPlayerView thumbExoPlayerView = (ThumbExoPlayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (thumbExoPlayerView != null) {
                                                    id = ShopComponentIds.videoCutTextureView;
                                                    ZTextureView zTextureView = (ZTextureView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (zTextureView != null) {
                                                        id = ShopComponentIds.videoCutRecyclerView;
                                                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (recyclerView != null) {
                                                            // contentLayout is a separate child found by its own
                                                            // id. The root ConstraintLayout is the view passed
                                                            // in.
                                                            id = ShopComponentIds.videoCutContentLayout;
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (constraintLayout != null) {
                                                                id = ShopComponentIds.videoCutTitleText;
                                                                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (textView != null) {
                                                                    id = ShopComponentIds.videoCutSubtitleText;
                                                                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (textView2 != null) {
                                                                        // The cast of the root to ConstraintLayout throws
                                                                        // ClassCastException for any other root type, before
                                                                        // the constructor runs.
                                                                        return new VideoCutItemBinding((ConstraintLayout) view, imageView, button, clipContainer, imageView2, linearLayout, frameLayout, relativeLayout, imageView3, relativeLayout2, imageView4, thumbExoPlayerView, zTextureView, recyclerView, constraintLayout, textView, textView2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no name, which replaces
        // this message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
