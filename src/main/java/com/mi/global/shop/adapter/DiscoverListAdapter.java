/*
 * Feeds the discover list with two row layouts chosen by each item's type: type 1 is a user post
 * with avatar and name, any other value is a text or video entry. When the second-to-last row is
 * drawn, getView asks the load-more listener for the next page before passing the call on to the
 * base adapter. createView inflates the layout and bindView fills it. Binding goes through the
 * shared holder field, so bindViews and bindItemContent must run after a new holder is assigned.
 * Taps open videos, BBS posts or web pages, and the like button updates the item at once and
 * reverts it if the like request fails.
 */
package com.mi.global.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.newmodel.discover.NewDiscoverListItem;
import com.mi.global.shopcomponents.newmodel.discover.NewUpResult;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.util.AesHelper;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.BitmapSaver;
import com.mi.global.shop.util.DateFormatUtil;
import com.mi.global.shop.util.SafeParser;
import com.mi.global.shop.util.ScreenScaler;
import com.mi.global.shop.util.UrlHelper;
import com.mi.global.shop.util.YouTubeLauncher;
import com.mi.global.shop.util.imageloader.ImageLoader2;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shop.widget.share.CustomShareUtil;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.log.Logger;
import com.mi.util.DensityUtil;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtil;

/**
 * 发现页适配器
 */
public class DiscoverListAdapter extends BaseListAdapter<NewDiscoverListItem> {

    /**
     * Holder of the row being bound right now; each bind replaces it, and bindViews and
     * bindItemContent write through it.
     */
    DiscoverViewHolder holder;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Reloaded in every createView call and used by bindItemContent for the like icon.
     */
    private Drawable unlikedDrawable;
    private Drawable likedDrawable;

    protected DiscoverListAdapter() {
        super(null);
    }

    @Override
    public int getItemViewType(int position) {
        // The type string is parsed with a default of 0, so a missing or non-numeric type counts
        // as a text row. The same test is used in createView and bindView so that recycled views
        // get the right layout.
        if (SafeParser.parseIntOrDefault(items.get(position).type, 0) == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With 10 items the call fires when position 8 is drawn. It fires again each time that row
        // is redrawn, so the listener must tolerate repeated calls.
        if (position == items.size() - 2) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
        return super.getView(position, convertView, parent);
    }


    @Override
    public View createView(Context context, final int position, final NewDiscoverListItem item, ViewGroup parent) {
        unlikedDrawable = context.getResources().getDrawable(R.drawable.unliked_icon);
        likedDrawable = context.getResources().getDrawable(R.drawable.liked_icon);
        // Layouts are inflated against parent without attaching, leaving the list to add them.
        if (SafeParser.parseIntOrDefault(items.get(position).type, 0) == 1) {
            return LayoutInflater.from(this.context).inflate(R.layout.listitem_discover_style2, parent, false);
        } else {
            return LayoutInflater.from(this.context).inflate(R.layout.listitem_discover_style1, parent, false);
        }
    }

    @Override
    public void bindView(View view, final int position, final NewDiscoverListItem item) {
        if (SafeParser.parseIntOrDefault(items.get(position).type, 0) == 1) {
            bindUserItem(position, view);
        } else {
            bindTextItem(position, view);
        }
    }

    public View bindTextItem(int position, View view) {
        // A fresh holder is built on every bind instead of reading the view's tag, then stored as
        // the view's tag.
        holder = new DiscoverViewHolder();
        bindViews(view);
        view.setTag(holder);
        bindItemContent(position);

        // calculate width
        holder.textItem = (LinearLayout) view.findViewById(R.id.ll_text_item);
        ViewGroup.LayoutParams layoutParams = holder.textItem.getLayoutParams();
        // Leaves 130dp of the row for the views beside the text column.
        layoutParams.width = ScreenScaler.getInstance().bottomToTop(20) - DensityUtil.dip2px(130.0F);
        holder.textItem.setLayoutParams(layoutParams);

        // click listener
        holder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at tap time by the captured position, so it reflects
                // the list as it stands then.
                final NewDiscoverListItem item = items.get(position);
                if (TextUtils.isEmpty(item.url)) {
                    return;
                }
                // A link to the home page switches tabs instead of opening a page.
                if (handleHomeUrl(item.url)) {
                    return;
                }
                int type = SafeParser.parseIntOrDefault(item.type, 0);
                switch (type) {
                    case 0:
                        YouTubeLauncher.playVideo(item.url, context);
                        break;
                    case 2:
                        // Direct .mp4 links go to any installed video player through a view intent
                        // with a video MIME type; other type 2 links go to the YouTube launcher.
                        if (item.url.endsWith(".mp4")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(UrlHelper.ensureHttpPrefix(item.url));
                            intent.setDataAndType(uri, "video/*");
                            context.startActivity(intent);
                        } else {
                            YouTubeLauncher.playVideo(item.url, context);
                        }
                        break;
                    case 3:
                        // The BBS config in SyncModel decides between opening the post in the
                        // bundled BBS page and trying an external BBS app first.
                        if (SyncModel.data != null && SyncModel.data.bbsconf != null && SyncModel.data.bbsconf.enable) {
                            openBbsPost(position);
                        } else {
                            openBbsOrWeb(position);
                        }
                        break;
                    // Type 1 rows are bound by bindUserItem and never reach this switch, so this
                    // branch covers any other type by opening the link in WebActivity.
                    default:
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", UrlHelper.ensureHttpPrefix(item.url));
                        context.startActivity(intent);
                }
            }
        };
        // The text column and the cover share one listener so either one opens the item.
        holder.textItem.setOnClickListener(holder.clickListener);
        holder.coverImage.setOnClickListener(holder.clickListener);
        return view;
    }

    public View bindUserItem(int position, View view) {
        holder = new DiscoverViewHolder();
        bindViews(view);
        // user
        holder.avatarImg = (SimpleDraweeView) view.findViewById(R.id.iv_userHeadImg);
        holder.usernameTv = (CustomTextView) view.findViewById(R.id.tv_username);
        // Must be found before bindItemContent runs, because that call sizes this view for type 1
        // rows.
        holder.transparentBg = (ImageView) view.findViewById(R.id.iv_image_transparent_bg);
        view.setTag(holder);
        bindItemContent(position);
        NewDiscoverListItem item = items.get(position);
        holder.usernameTv.setText(item.username);
        final int width = DensityUtil.dip2px(40.0F);
        final int height = DensityUtil.dip2px(40.0F);
        String headerImg = item.userHeadImg;
        // Only a non-empty avatar URL is rewritten to a 40dp-square resized URL; an empty one is
        // passed to the loader unchanged.
        if (!TextUtils.isEmpty(headerImg)) {
            headerImg = BitmapSaver.getResizedImageUrl(width, height, item.userHeadImg);
        }
        Logger.log("DiscoverListAdapter","headImg url="+headerImg);
        ImageLoader2.loadImage(headerImg, holder.avatarImg);

        // User rows always open as BBS posts, whatever the URL.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SyncModel.data != null && SyncModel.data.bbsconf != null && SyncModel.data.bbsconf.enable) {
                    openBbsPost(position);
                } else {
                    openBbsOrWeb(position);
                }
            }
        });
        return view;
    }

    /**
     * Looks up the views both layouts have in common and stores them in the current holder.
     */
    public void bindViews(View view) {
        holder.coverImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
        holder.shareIcon = (ImageView) view.findViewById(R.id.iv_share);
        holder.titleTv = (CustomTextView) view.findViewById(R.id.tv_title);
        holder.contentTv = (CustomTextView) view.findViewById(R.id.tv_content);
        holder.timeTv = (CustomTextView) view.findViewById(R.id.tv_addtime);
        holder.likeLayout = (LinearLayout) view.findViewById(R.id.ll_like);
        holder.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
        holder.likeCountTv = (CustomTextView) view.findViewById(R.id.tv_likeCount);
    }

    public void bindItemContent(final int position) {
        final NewDiscoverListItem item = items.get(position);
        // bind data
        ViewGroup.LayoutParams layoutParams = holder.coverImage.getLayoutParams();
        // The cover height keeps a 34:16 ratio to its width; for example, a width of 1020 px gives
        // 1020 * 16 / 34 = 480 px. Both type branches compute the same height.
        layoutParams.width = ScreenScaler.getInstance().bottomToTop(20);
        if (SafeParser.parseIntOrDefault(item.type, 0) == 1) {
            layoutParams.height = layoutParams.width * 16 / 34;
        } else {
            layoutParams.height = layoutParams.width * 16 / 34;
        }
        holder.coverImage.setLayoutParams(layoutParams);
        if (SafeParser.parseIntOrDefault(item.type, 0) == 1) {
            // transparentBg is only touched for user rows, so text rows, where it stays null,
            // never reach it.
            holder.transparentBg.setLayoutParams(layoutParams);
        }
        ImageLoader2.loadImage(item.imageUrl, holder.coverImage);

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.shareDialog = new CustomShareUtil();
                // The context must be a MainTabActivity and the item must carry a share object, or
                // this tap fails with a cast or null error.
                holder.shareDialog.setup(context, (MainTabActivity) context, "DiscoverListAdapter", "Share", item.title, item.content,
                        item.url, item.imageUrl, item.share.text, "");
                holder.shareDialog.show(false);
            }
        });

        holder.titleTv.setText(item.title);
        holder.contentTv.setText(item.content);
        // addtime must be a numeric string, since Long.parseLong throws NumberFormatException
        // otherwise.
        holder.timeTv.setText(DateFormatUtil.formatTime(Long.parseLong(item.addtime)));
        holder.likeCountTv.setText(item.likeCount);
        // A status of 1 means the user already liked the item: the filled icon shows and a tap
        // only shows a toast.
        if (SafeParser.parseIntOrDefault(item.status, 0) == 1) {
            holder.likeIcon.setImageDrawable(likedDrawable);
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(context, R.string.like_once, Toast.LENGTH_SHORT);
                }
            });
        } else {
            holder.likeIcon.setImageDrawable(unlikedDrawable);
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to the account screen, which needs the context to
                    // be a BaseActivity.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        Logger.log("DiscoverListAdapter", "OnClickLog in");
                        ((BaseActivity) context).gotoAccount();
                    } else {
                        likeItem(item, item.id, v);
                    }
                }
            });
        }
    }


    /**
     * Sends the link to any activity that handles the com.mi.global.bbs action. The package
     * manager is asked first, so when no such app is installed the link opens in WebActivity
     * instead of failing to start.
     */
    public void openBbsOrWeb(int position) {
        NewDiscoverListItem item = items.get(position);
        Intent intent = new Intent();
        intent.setAction("com.mi.global.bbs");
        intent.putExtra("action_url", UrlHelper.ensureHttpPrefix(item.url));
        intent.putExtra("start_from", "mishop");
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        } else {
            Intent webIntent = new Intent(context, WebActivity.class);
            webIntent.putExtra("url", UrlHelper.ensureHttpPrefix(item.url));
            context.startActivity(webIntent);
        }
    }

    public void openBbsPost(int position) {
        NewDiscoverListItem item = items.get(position);
        // Opens the link in the BBS module's own WebActivity, skipping the external-app lookup.
        com.mi.global.bbs.ui.WebActivity.jumpDirectly(context, UrlHelper.ensureHttpPrefix(item.url));
    }

    private void likeItem(final NewDiscoverListItem item, String id, final View likeLayout) {
        Uri.Builder builder = Uri.parse(ApiUrls.getLikeUrl()).buildUpon();
        builder.appendQueryParameter("id", id);
        // The like shows at once: the view is disabled and the item marked liked before the
        // request is sent, and both callbacks re-enable the view.
        likeLayout.setEnabled(false);
        updateLikeState(item, 1);
        Request request;
        ResponseListener responseListener = new ResponseListener<NewUpResult>() {

            @Override
            public void onSuccess(NewUpResult result) {
                likeLayout.setEnabled(true);
                ToastUtil.show(context,
                                                    context.getResources().getString(R.string.like_success),
                                                    Toast.LENGTH_SHORT);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Rolls the optimistic like back, restoring the status and count.
                updateLikeState(item, 0);
                likeLayout.setEnabled(true);
            }
        };

        // ShopApp.isGo() picks which request class sends the like; both parse the reply as
        // NewUpResult.
        if (ShopApp.isGo()) {
            request = new GoApiRequest<>(builder.toString(), NewUpResult.class, responseListener);
        } else {
            request = new ApiRequest<>(builder.toString(), NewUpResult.class, responseListener);
        }

        // Requests are tagged with the adapter name before being queued.
        request.setTag("DiscoverListAdapter");
        RequestManager.getInstance().add(request);
    }

    /**
     * Sets the liked status and shifts the count by one: with i == 1 a count of "12" becomes "13",
     * and with any other i it becomes "11". notifyDataSetChanged then rebinds so the icon and tap
     * handler match the new status.
     */
    public void updateLikeState(NewDiscoverListItem item, int i) {
        if (i == 1) {
            item.status = "1";
            item.likeCount = "" + (AesHelper.parseIntOrZero(item.likeCount) + 1);
            notifyDataSetChanged();
        } else {
            item.status = "0";
            item.likeCount = "" + (AesHelper.parseIntOrZero(item.likeCount) - 1);
            notifyDataSetChanged();
        }
    }


    public boolean handleHomeUrl(String url) {
        // The URL is normalized and compared with the home URL, ignoring case.
        if (ApiUrls.normalizeUrl(url).equalsIgnoreCase(ApiUrls.getHomeUrl())) {
            Intent homeIntent = new Intent(context, MainTabActivity.class);
            homeIntent.putExtra("com.mi.global.shop.action_switch_main", "radio_button1");
            context.startActivity(homeIntent);
            return true;
        }
        return false;
    }

    /**
     * With no listener set, reaching the second-to-last row does nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds views for both layouts: textItem is filled only for text rows, and avatarImg,
     * usernameTv and transparentBg only for user rows.
     */
    static class DiscoverViewHolder {
        SimpleDraweeView coverImage;
        ImageView shareIcon;
        CustomTextView titleTv;
        CustomTextView contentTv;
        CustomTextView timeTv;
        LinearLayout likeLayout;
        ImageView likeIcon;
        CustomTextView likeCountTv;
        /**
         * Created anew on each share tap.
         */
        CustomShareUtil shareDialog;
        View.OnClickListener clickListener;
        // user item
        SimpleDraweeView avatarImg;
        CustomTextView usernameTv;
        // text item
        LinearLayout textItem;
        // transparent
        ImageView transparentBg;
    }
}
