/*
 * Lists apps, given as ResolveInfo entries, by icon and label. newView inflates a row and keeps
 * its two views in a holder on the row's tag, and bindView reads that holder back. The icon and
 * label are loaded through the PackageManager taken from the context at construction.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class ShareAppAdapter extends BaseListAdapter<ResolveInfo> {
    ShareAppViewHolder holder;
    /**
     * Obtained once in the constructor and reused for every bind.
     */
    private PackageManager mPackageManager;

    static class ShareAppViewHolder {
        ImageView icon;
        CustomTextView label;

        ShareAppViewHolder() {
        }
    }

    public ShareAppAdapter(Context ctx) {
        super(ctx);
        this.mPackageManager = ctx.getPackageManager();
    }

    @Override
    public View newView(Context context, int position, ResolveInfo item, ViewGroup parent) {
        // Inflated with no parent, so the row takes no layout params from the list.
        View view = LayoutInflater.from(this.mContext).inflate(LayoutResourceIds.item_system_share, null, false);
        this.holder = new ShareAppViewHolder();
        this.holder.icon = (ImageView) view.findViewById(IdRes.iv_app_icon);
        this.holder.label = (CustomTextView) view.findViewById(IdRes.tv_app_name);
        view.setTag(this.holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ResolveInfo item) {
        ShareAppViewHolder viewHolder = (ShareAppViewHolder) view.getTag();
        // The icon and label are loaded again on every bind rather than cached in the holder.
        viewHolder.icon.setImageDrawable(item.loadIcon(this.mPackageManager));
        viewHolder.label.setText(item.loadLabel(this.mPackageManager).toString());
    }
}
