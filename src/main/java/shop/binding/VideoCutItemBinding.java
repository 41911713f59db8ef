/*
 * Binds a video-cut item whose root is a ConstraintLayout with sixteen children. These are images,
 * a button, a clip container, two overlays, a ThumbExoPlayerView, a ZTextureView, a RecyclerView,
 * a nested ConstraintLayout and two texts. The inflate overloads inflate the layout resource
 * detached, attach it to the parent when asked, and pass the result to bind. bind can also be
 * called directly on an inflated view. It looks each child up by id in a fixed order and returns a
 * binding only when all are non-null. Otherwise it throws NullPointerException naming the first
 * missing id.
 */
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

public final class VideoCutItemBinding implements androidx.viewbinding.ViewBinding {
    public final Button actionButton;
    public final ClipContainer clipContainer;
    public final FrameLayout frameLayout;
    /**
     * A second ConstraintLayout, separate from rootView: it is one of the looked-up children, not
     * the root itself.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView closeImage;
    public final ImageView coverImage;
    public final LinearLayout infoLayout;
    /**
     * topOverlay and bottomOverlay share RelativeLayout, so a layout that swaps their ids binds
     * without error and each field points at the other overlay.
     */
    public final RelativeLayout bottomOverlay;
    public final ImageView playIcon;
    public final ThumbExoPlayerView playerView;
    public final RecyclerView recyclerView;
    /**
     * Private, and exposed only through getRoot() with its ConstraintLayout type.
     */
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RelativeLayout topOverlay;
    public final ImageView thumbImage;
    public final ZTextureView textureView;

    /**
     * Private, so only bind builds an instance, after checking all sixteen lookups. The parameters
     * follow the lookup order, not the field declaration order, so keep the two in step when
     * adding a child.
     */
    private VideoCutItemBinding(ConstraintLayout rootView, ImageView closeImage, Button actionButton, ClipContainer clipContainer, ImageView coverImage, LinearLayout infoLayout, FrameLayout frameLayout, RelativeLayout topOverlay, ImageView thumbImage, RelativeLayout bottomOverlay, ImageView playIcon, ThumbExoPlayerView playerView, ZTextureView textureView, RecyclerView recyclerView, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.actionButton = actionButton;
        this.clipContainer = clipContainer;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.frameLayout = frameLayout;
        this.topOverlay = topOverlay;
        this.thumbImage = thumbImage;
        this.bottomOverlay = bottomOverlay;
        this.playIcon = playIcon;
        this.playerView = playerView;
        this.textureView = textureView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(layoutInflater, null, false): the view is returned detached, with no parent
     * to supply layout params during inflation.
     */
    public static VideoCutItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached and adds the view afterwards, so bind gets the inflated root, not the
     * parent. parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static VideoCutItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.videoCutItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups have no explicit casts because findChildViewById is generic and takes its target
     * type from each local variable. The assignment still checks the type at run time, so a child
     * of the wrong class throws ClassCastException rather than reaching the NullPointerException
     * at the end. Each step sets id first, so on a miss id names the child that was not found.
     */
    public static VideoCutItemBinding bind(View view) {
        int id = ShopComponentIds.videoCutCloseImage;
        ImageView closeImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (closeImage != null) {
            id = ShopComponentIds.videoCutActionButton;
            Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = ShopComponentIds.videoCutClipContainer;
                ClipContainer clipContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (clipContainer != null) {
                    id = ShopComponentIds.videoCutCoverImage;
                    // Four ImageViews are looked up: closeImage, coverImage, thumbImage and
                    // playIcon. Because they share a class, a layout with their ids swapped binds
                    // without error.
                    ImageView coverImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (coverImage != null) {
                        id = ShopComponentIds.videoCutInfoLayout;
                        LinearLayout infoLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (infoLayout != null) {
                            id = ShopComponentIds.videoCutFrameLayout;
                            FrameLayout frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (frameLayout != null) {
                                id = ShopComponentIds.videoCutTopOverlay;
                                RelativeLayout topOverlay = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (topOverlay != null) {
                                    id = ShopComponentIds.videoCutThumbImage;
                                    ImageView thumbImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (thumbImage != null) {
                                        id = ShopComponentIds.videoCutBottomOverlay;
                                        RelativeLayout bottomOverlay = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (bottomOverlay != null) {
                                            id = ShopComponentIds.videoCutPlayIcon;
                                            ImageView playIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (playIcon != null) {
                                                id = ShopComponentIds.videoCutPlayerView;
                                                // The player view and the texture view are both
                                                // required. A layout lacking either fails binding at
                                                // this point, and no later children are searched.
                                                ThumbExoPlayerView playerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (playerView != null) {
                                                    id = ShopComponentIds.videoCutTextureView;
                                                    ZTextureView textureView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (textureView != null) {
                                                        id = ShopComponentIds.videoCutRecyclerView;
                                                        RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (recyclerView != null) {
                                                            id = ShopComponentIds.videoCutContentLayout;
                                                            // A ConstraintLayout child found by id, separate
                                                            // from the root that is cast at the end.
                                                            ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (contentLayout != null) {
                                                                id = ShopComponentIds.videoCutTitleText;
                                                                TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (titleText != null) {
                                                                    id = ShopComponentIds.videoCutSubtitleText;
                                                                    TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (subtitleText != null) {
                                                                        // Casting the root to ConstraintLayout throws
                                                                        // ClassCastException when bind receives a view of
                                                                        // another class.
                                                                        return new VideoCutItemBinding((ConstraintLayout) view, closeImage, actionButton, clipContainer, coverImage, infoLayout, frameLayout, topOverlay, thumbImage, bottomOverlay, playIcon, playerView, textureView, recyclerView, contentLayout, titleText, subtitleText);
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
        // Example: if every child up to the recycler view is found but contentLayout is not, id is
        // videoCutContentLayout and that name is in the message, while titleText and subtitleText
        // were never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
