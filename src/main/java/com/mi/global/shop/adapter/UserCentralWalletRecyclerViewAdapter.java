/*
 * Shows wallet and tool entries in a RecyclerView with one row type. Each row gets its views
 * through the ButterKnife-bound WalletViewHolder and loads an icon and a title when present. A tap
 * logs a tracking event and sends logged-out users to the account screen for entries that need
 * login. Otherwise it opens the entry's URL in WebActivity. The list is used as passed in, and
 * getItemCount reads its size on each call.
 */
package com.mi.global.shop.adapter;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.model.UserCentralData;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.xiaomi.base.imageloader.ImageLoader2;
import com.xiaomi.base.imageloader.ImageOptions;

import java.util.ArrayList;

public class UserCentralWalletRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<UserCentralData> items;
    private String pageName = "";

    public UserCentralWalletRecyclerViewAdapter(Context context, ArrayList<UserCentralData> items, String pageName) {
        this.context = context;
        this.items = items;
        this.pageName=pageName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored since every row uses the same layout.
        return createWalletViewHolder(parent, viewType);
    }

    public WalletViewHolder createWalletViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_user_center_wallet_list_item, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindWalletViewHolder((WalletViewHolder) holder, position);
    }

    public void bindWalletViewHolder(WalletViewHolder holder, final int position) {
        final UserCentralData data = items.get(position);
        // Icon and title are set only when non-empty, so a recycled row keeps the image or text of
        // its previous item when the new item lacks them.
        if(data.icon!=null&&!TextUtils.isEmpty(data.icon)){
            ImageOptions options = new ImageOptions().setDefaultImage(R.drawable.default_pic_small_inverse);
            ImageLoader2.getInstance().loadImage(data.icon, holder.walletIv,options);
        }
        if(data.title!=null&&!TextUtils.isEmpty(data.title)){
            holder.walletTv.setText(data.title);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the bound position plus one, so the first row logs tool_place1_click. The
                // position is captured at bind time and stays as it was until the row is bound
                // again.
                TrackUtils.trackEvent(String.format("tool_place%s_click", position + 1),"tool");
                // Only entries flagged login block logged-out users, and the redirect needs the
                // context to be a BaseActivity.
                if (!AccountManager.getInstance().isLoggedIn() && data.login) {
                    ((BaseActivity) context).gotoAccount();
                    return;
                }
                String url = data.url;
                // An entry with no URL does nothing beyond the tracking call.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor, so they are set before onBindViewHolder uses them.
     */
    static class WalletViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_wallet_iv)
        SimpleDraweeView walletIv;

        @BindView(R.id.tv_title)
        CustomTextView walletTv;

        @BindView(R.id.id_root)
        RelativeLayout rootView;

        WalletViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
