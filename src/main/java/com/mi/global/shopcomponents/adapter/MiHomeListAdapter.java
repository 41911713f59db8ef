/*
 * Displays a mixed list of home entries in one ListView adapter: store addresses, gallery images,
 * section titles and products. setItems replaces the backing list and notifies the view, and
 * getItemViewType reads each entry's type field. For a new view, getView inflates the layout for
 * that type, creates the matching ItemHolder and stores it as the view's tag; a recycled view
 * reuses the holder from its tag. Each holder's bind copies the entry's fields into its views, and
 * the address holder also makes taps open a map or the dialer.
 */
package com.mi.global.shopcomponents.adapter;


import com.mi.global.shopcomponents.IdRes;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.newmodel.usercenter.MiHomeResult;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class MiHomeListAdapter extends BaseAdapter {

    /**
     * setItems copies entries into this list rather than keeping the caller's list, so later
     * changes to the caller's list only show after the next setItems call.
     */
    public List<MiHomeResult.MiHomeAddressData> items = new ArrayList<MiHomeResult.MiHomeAddressData>();
    private Context context;

    public MiHomeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing before addAll makes this a full replace. A null argument throws from addAll after
     * the old entries have already been cleared.
     */
    public void setItems(List<MiHomeResult.MiHomeAddressData> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id is not tied to an entry across setItems calls.
        return position;
    }

    @Override
    public int getItemViewType(int pos) {
        // Values must stay below getViewTypeCount, because the list's recycler keeps one scrap
        // pool per type index.
        return items.get(pos).type;
    }

    @Override
    public int getViewTypeCount() {
        // One per case handled in getView: 0 address, 1 gallery, 2 title, 3 product.
        return 4;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup root) {
        ItemHolder holder = null;
        View view = convertView;
        // Only a fresh view gets a new holder. A recycled convertView comes from the pool for the
        // same type, so its tag already holds a holder of the right class.
        if (convertView == null) {
            switch (getItemViewType(pos)) {
                case 0:
                    // Address, gallery and title rows inflate with a null parent, so the layout
                    // params on those layouts' roots are dropped. Only the product row in case 3
                    // inflates against root, with attachToRoot false.
                    view = LayoutInflater.from(context).inflate(LayoutRes.mihome_address_item, null, false);
                    holder = new AddressHolder(view, root, context);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(LayoutRes.mihome_gallery_item, null, false);
                    holder = new GalleryHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(context).inflate(LayoutRes.mihome_title_item, null, false);
                    holder = new TitleHolder(view, root);
                    break;
                case 3:
                    view = LayoutInflater.from(context).inflate(LayoutRes.mihome_product_item, root, false);
                    holder = new ProductHolder(view);
                    break;
                // For any other type, holder and view both stay null, and getView returns null for
                // that row.
                default:
                    break;
            }
            if (null != holder) {
                view.setTag(holder);
            }
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        if (null != holder) {
            // Binding runs on every call, for new and recycled views alike, so the views are
            // overwritten with this position's data.
            holder.bind(items.get(pos));
        }
        return view;
    }

    /**
     * The base bind does nothing, so getView can call bind without knowing which concrete row type
     * it has.
     */
    static class ItemHolder {
        public void bind(MiHomeResult.MiHomeAddressData addressData) {
        }
    }

    static class ProductHolder extends ItemHolder {

        @BindView(IdRes.product_image)
        SimpleDraweeView mProductView;

        @BindView(IdRes.title)
        CustomTextView mTitleView;

        @BindView(IdRes.content)
        CustomTextView mContentView;

        ProductHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(MiHomeResult.MiHomeAddressData addressData) {
            if (addressData != null) {
                FrescoUtils.displayUrl(addressData.url, mProductView);
                mTitleView.setText(addressData.title);
                mContentView.setText(addressData.content);
            }
        }
    }

    static class TitleHolder extends ItemHolder {

        @BindView(IdRes.title)
        CustomTextView mTitleView;

        @BindView(IdRes.content)
        CustomTextView mContentView;

        /**
         * root is accepted but not used.
         */
        TitleHolder(View itemView, ViewGroup root) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(MiHomeResult.MiHomeAddressData addressData) {
            if (addressData != null) {
                mTitleView.setText(addressData.title);
                mContentView.setText(addressData.content);
            }
        }
    }

    /**
     * Keeps the adapter's context so its click listeners can start the map, web and dial
     * activities.
     */
    static class AddressHolder extends ItemHolder {

        @BindView(IdRes.address_title)
        CustomTextView mAddressTitleView;
        @BindView(IdRes.address_detail)
        CustomTextView mAddressDetailView;
        @BindView(IdRes.address_time)
        CustomTextView mAddressTimeView;
        @BindView(IdRes.address_mobile)
        CustomTextView mAddressMobileView;
        @BindView(IdRes.address_detail_parent)
        RelativeLayout mAddressDetailParent;
        @BindView(IdRes.address_mobile_parent)
        RelativeLayout mAddressMobileParent;

        Context context;

        AddressHolder(View itemView, ViewGroup root, Context context) {
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        @Override
        public void bind(final MiHomeResult.MiHomeAddressData addressData) {
            if (addressData != null) {
                mAddressTitleView.setText(addressData.name);
                mAddressDetailView.setText(addressData.address);
                // Shows open_time, the literal "to" with no spaces, close_time, a comma and
                // weekend. For example, 10:00, 21:00 and a weekend value of Sun Closed give
                // "10:00to21:00,Sun Closed".
                mAddressTimeView.setText(addressData.open_time + "to" + addressData.close_time + "," + addressData.weekend);
                mAddressMobileView.setText(addressData.mobile);

                // Both listeners are replaced on every bind and capture the final addressData, so
                // a recycled row acts on the entry it shows now.
                mAddressDetailParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a maps search link from the coordinates. For example, latitude
                        // 28.6 and longitude 77.2 give query=28.6,77.2.
                        String url = "https://www.google.com/maps/search/?api=1&query=" + addressData.latitude + "," + addressData.longitude;
                        openMapOrWeb(url);
                    }
                });

                mAddressMobileParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + addressData.mobile));
                        context.startActivity(intent);
                    }
                });
            }
        }

        public boolean isGoogleMapsInstalled() {
            String packageName = "com.google.android.apps.maps";
            // Checks only that the package is present. openMapOrWeb still checks resolveActivity
            // before starting anything.
            if (PackageUtils.isPackageInstalled(context, packageName)) {
                return true;
            }
            return false;
        }

        public void openMapOrWeb(String url) {
            try {
                Intent showMaps;
                // When the maps app is present, the view intent is pinned to that package.
                // Otherwise WebActivity gets the same link under the "url" extra.
                if (isGoogleMapsInstalled()) {
                    showMaps = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    showMaps.setPackage("com.google.android.apps.maps");
                } else {
                    showMaps = new Intent(context, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    showMaps.putExtras(bundle);
                }
                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException. Any exception while building or starting the intent
                // is caught and dropped, and the tap then has no visible effect.
                if (showMaps.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(showMaps);
                }
            }catch (Exception e){
            }
        }
    }


    static class GalleryHolder extends ItemHolder {

        @BindView(IdRes.gallery_image)
        SimpleDraweeView mGalleryView;

        GalleryHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(MiHomeResult.MiHomeAddressData addressData) {
            if (addressData != null) {
                // Gallery entries show only their image; title and content are not displayed.
                FrescoUtils.displayUrl(addressData.url, mGalleryView);
            }
        }
    }

}
