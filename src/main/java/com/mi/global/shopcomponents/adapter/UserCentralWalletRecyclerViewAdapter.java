/*
 * Shows a list of UserCentralData entries as wallet tiles, each with an icon loaded from a URL and
 * a title. Each bind installs a click listener that first records a tracking event named after the
 * tile's 1-based position, then either sends a logged-out user to the account flow for
 * login-flagged tiles or opens the tile's url in WebActivity. The list is held by reference, so
 * getItemCount and clicks reflect the caller's later changes. For login, the context must be a
 * BaseActivity.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import account.AccountManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.model.UserCentralData;
import com.xiaomi.elementcell.font.CamphorTextView;

import image.ImageLoader;
import image.ImageOptions;

import java.util.ArrayList;

import tracking.ClickTracker;

public class UserCentralWalletRecyclerViewAdapter extends RecyclerView.Adapter<UserCentralWalletRecyclerViewAdapter.WalletViewHolder> {
    private Context context;
    private ArrayList<UserCentralData> items;
    private String source;

    static class WalletViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.wallet_root)
        RelativeLayout rootView;
        @BindView(ViewIds.wallet_icon)
        SimpleDraweeView walletIv;
        @BindView(ViewIds.wallet_title)
        CamphorTextView walletTv;

        WalletViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public UserCentralWalletRecyclerViewAdapter(Context context, ArrayList<UserCentralData> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public void onBindViewHolder(WalletViewHolder viewHolder, final int position) {
        final UserCentralData item = this.items.get(position);
        // The icon loads only when the entry has a non-empty URL, using a placeholder while it
        // loads. Otherwise a recycled holder keeps the image from its previous tile.
        if (!(item.icon == null || TextUtils.isEmpty(item.icon))) {
            ImageLoader.getInstance().load(item.icon, viewHolder.walletIv, new ImageOptions().setPlaceholder(DrawableIds.wallet_icon_placeholder));
        }
        // With an empty title, the text view is left untouched and may still show a recycled
        // tile's title.
        if (!(item.title == null || TextUtils.isEmpty(item.title))) {
            viewHolder.walletTv.setText(item.title);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event id uses the 1-based position, so position 0 becomes
                // "tool_place1_click". The tracking fires on every click, including those that
                // then redirect to login.
                ClickTracker.trackClick(String.format("tool_place%s_click", Integer.valueOf(position + 1)), "tool");
                // The click continues when the user is logged in or the tile does not require
                // login. Only a logged-out click on a login-flagged tile falls through to
                // gotoAccount.
                if (AccountManager.getInstance().isLoggedIn() || !item.login) {
                    String url = item.url;
                    // A tile with an empty url does nothing once the login check passes.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(UserCentralWalletRecyclerViewAdapter.this.context, WebActivity.class);
                        intent.putExtra("url", url);
                        UserCentralWalletRecyclerViewAdapter.this.context.startActivity(intent);
                        return;
                    }
                    return;
                }
                ((BaseActivity) UserCentralWalletRecyclerViewAdapter.this.context).gotoAccount();
            }
        });
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row itself.
        return new WalletViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.item_user_central_wallet, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
