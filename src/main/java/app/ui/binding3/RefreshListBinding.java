/*
 * Binds a refresh-list layout to typed fields. inflate creates the view tree and may add it to a
 * parent, then bind looks up each required child by id and builds the binding only when every one
 * of them exists. The nested content view is wrapped in its own TextPairBinding, so a view missing
 * inside it fails there first. The first id that cannot be found becomes a NullPointerException
 * naming that resource, so a layout that drops or renames a view fails at bind time.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shop.widget.CommonToolBar;
import com.mi.global.shopcomponents.widget.EmptyLayout;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.MoveImageView;
import com.mi.global.shopcomponents.widget.refreshlayout.NewMiRefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

import res.LayoutRes;
import res.ViewIds;

/**
 * Instances come only from inflate or bind, since the constructor is private, and every public
 * field is non-null once construction succeeds.
 */
public final class RefreshListBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires.
     */
    private final FrameLayout rootView;
    public final FrameLayout frameContent;
    /**
     * Holds the binding for the content_layout view rather than the view itself; that view is
     * reached through contentBinding.getRoot().
     */
    public final TextPairBinding contentBinding;
    public final FrameLayout frameOverlay;
    public final NewTwoLevelHeader twoLevelHeader;
    public final SmartRefreshLayout refreshLayout;
    public final MoveImageView moveImage;
    public final EmptyLoadingView loadingView;
    public final EmptyLayout emptyLayout;
    public final NewMiRefreshHeader refreshHeader;
    public final TextView textTitle;
    public final NestedRecyclerView recyclerView;
    public final ImageView imageBack;
    public final ImageView imageMore;
    public final CommonToolBar toolBar;
    public final FrameLayout frameFooter;
    public final ImageView imageClose;
    public final RelativeLayout layoutBottom;
    public final TextView textCount;
    public final ImageView imageShare;

    /**
     * Stores the nineteen looked-up views and the root without checking them, because bind has
     * already made sure none is null.
     */
    private RefreshListBinding(FrameLayout rootView, FrameLayout frameContent, TextPairBinding contentBinding,
                               FrameLayout frameOverlay, NewTwoLevelHeader twoLevelHeader, SmartRefreshLayout refreshLayout,
                               MoveImageView moveImage, EmptyLoadingView loadingView, EmptyLayout emptyLayout,
                               NewMiRefreshHeader refreshHeader, TextView textTitle, NestedRecyclerView recyclerView,
                               ImageView imageBack, ImageView imageMore, CommonToolBar toolBar, FrameLayout frameFooter,
                               ImageView imageClose, RelativeLayout layoutBottom, TextView textCount, ImageView imageShare) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.contentBinding = contentBinding;
        this.frameOverlay = frameOverlay;
        this.twoLevelHeader = twoLevelHeader;
        this.refreshLayout = refreshLayout;
        this.moveImage = moveImage;
        this.loadingView = loadingView;
        this.emptyLayout = emptyLayout;
        this.refreshHeader = refreshHeader;
        this.textTitle = textTitle;
        this.recyclerView = recyclerView;
        this.imageBack = imageBack;
        this.imageMore = imageMore;
        this.toolBar = toolBar;
        this.frameFooter = frameFooter;
        this.imageClose = imageClose;
        this.layoutBottom = layoutBottom;
        this.textCount = textCount;
        this.imageShare = imageShare;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because parent.addView is then
     * called on it; with false, parent only supplies layout parameters and may be null.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and bind needs that root so it can cast it to FrameLayout.
        View root = inflater.inflate(LayoutRes.refresh_list, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // Binding runs after the optional addView, so a missing view throws only after the tree is
        // already inside the parent.
        return bind(root);
    }

    /**
     * root must be this layout's top FrameLayout; any other class fails with a ClassCastException
     * at the final cast, even when every child is present.
     */
    public static RefreshListBinding bind(View root) {
        // id is set before each lookup, so when a lookup fails it still holds the id that was not
        // found, ready for the message at the end.
        int id = ViewIds.frame_content;
        // findChildViewById is generic, so its result is cast to the declared type; a view of
        // another class under this id throws ClassCastException here instead of taking the
        // missing-view path.
        FrameLayout frameContent = ViewBindings.findChildViewById(root, id);
        if (frameContent != null) {
            id = ViewIds.content_layout;
            // Kept as a plain View because TextPairBinding.bind takes the view and does its own
            // typed lookups.
            View contentView = ViewBindings.findChildViewById(root, id);
            if (contentView != null) {
                // If first_text or second_text is absent, the exception comes from TextPairBinding
                // with that child's name, and the remaining lookups here are skipped.
                TextPairBinding contentBinding = TextPairBinding.bind(contentView);
                id = ViewIds.frame_overlay;
                FrameLayout frameOverlay = ViewBindings.findChildViewById(root, id);
                if (frameOverlay != null) {
                    id = ViewIds.two_level_header;
                    NewTwoLevelHeader twoLevelHeader = ViewBindings.findChildViewById(root, id);
                    if (twoLevelHeader != null) {
                        // Lookups run in a fixed order and stop at the first miss, so when both
                        // refresh_layout and text_count are absent only refresh_layout is
                        // reported.
                        id = ViewIds.refresh_layout;
                        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
                        if (refreshLayout != null) {
                            id = ViewIds.move_image;
                            MoveImageView moveImage = ViewBindings.findChildViewById(root, id);
                            if (moveImage != null) {
                                id = ViewIds.loading_view;
                                EmptyLoadingView loadingView = ViewBindings.findChildViewById(root, id);
                                if (loadingView != null) {
                                    id = ViewIds.empty_layout;
                                    EmptyLayout emptyLayout = ViewBindings.findChildViewById(root, id);
                                    if (emptyLayout != null) {
                                        id = ViewIds.refresh_header;
                                        NewMiRefreshHeader refreshHeader = ViewBindings.findChildViewById(root, id);
                                        if (refreshHeader != null) {
                                            id = ViewIds.text_title;
                                            TextView textTitle = ViewBindings.findChildViewById(root, id);
                                            if (textTitle != null) {
                                                id = ViewIds.recycler_view;
                                                NestedRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                                                if (recyclerView != null) {
                                                    id = ViewIds.image_back;
                                                    ImageView imageBack = ViewBindings.findChildViewById(root, id);
                                                    if (imageBack != null) {
                                                        id = ViewIds.image_more;
                                                        ImageView imageMore = ViewBindings.findChildViewById(root, id);
                                                        if (imageMore != null) {
                                                            id = ViewIds.tool_bar;
                                                            CommonToolBar toolBar = ViewBindings.findChildViewById(root, id);
                                                            if (toolBar != null) {
                                                                id = ViewIds.frame_footer;
                                                                FrameLayout frameFooter = ViewBindings.findChildViewById(root, id);
                                                                if (frameFooter != null) {
                                                                    id = ViewIds.image_close;
                                                                    ImageView imageClose = ViewBindings.findChildViewById(root, id);
                                                                    if (imageClose != null) {
                                                                        id = ViewIds.layout_bottom;
                                                                        RelativeLayout layoutBottom = ViewBindings.findChildViewById(root, id);
                                                                        if (layoutBottom != null) {
                                                                            id = ViewIds.text_count;
                                                                            TextView textCount = ViewBindings.findChildViewById(root, id);
                                                                            if (textCount != null) {
                                                                                id = ViewIds.image_share;
                                                                                ImageView imageShare = ViewBindings.findChildViewById(root, id);
                                                                                // Reached only when all nineteen lookups have
                                                                                // succeeded; this is the one exit from bind that
                                                                                // does not throw.
                                                                                if (imageShare != null) {
                                                                                    return new RefreshListBinding((FrameLayout) root, frameContent, contentBinding, frameOverlay,
                                                                                            twoLevelHeader, refreshLayout, moveImage, loadingView, emptyLayout,
                                                                                            refreshHeader, textTitle, recyclerView, imageBack, imageMore,
                                                                                            toolBar, frameFooter, imageClose, layoutBottom, textCount, imageShare);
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
                }
            }
        }
        // Reached after the first null lookup; if image_share is missing, for example, id still
        // holds ViewIds.image_share here and that resource's name is reported. getResourceName
        // itself throws Resources.NotFoundException if the id has no resource.
        String missingId = root.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
