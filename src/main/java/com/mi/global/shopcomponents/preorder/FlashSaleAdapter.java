/*
 * Lists flash-sale groups in a RecyclerView, with an optional header view at position 0 and an
 * optional footer at the last position. setData replaces the list and addData appends to it;
 * getItemCount and getItemViewType add slots for the extra views, and onCreateViewHolder and
 * onBindViewHolder turn each slot into a holder. The footer is filled with description rows read
 * from the hosting PreOrderActivity. A tap on a row opens either the terms screen or a
 * PreOrderFragment, depending on a stored agreement flag. The activity passed in must be a
 * PreOrderActivity, since the footer binding and row clicks cast it to that type.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import colorres.DrawableRes;

import imageloading.ImageOptions;

import com.mi.util.PrefUtils;

import display.DimenUtils;

import gif.ImageLoader;
import com.mi.global.shopcomponents.util.ConnectionHelper;

public class FlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * getItemViewType gives TYPE_HEADER to position 0 and TYPE_FOOTER to the last position
	 * whenever either extra view is set.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_FOOTER = 2;

	private View mHeaderView;
	private View mFooterView;
    private Activity mActivity;
    /**
     * Owned by the adapter; setData and addData copy elements into it instead of keeping the
     * caller's list.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.Group> data;

    public FlashSaleAdapter(Activity activity) {
        this.data = new ArrayList<>();
        mActivity = activity;
    }

    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.Group> list) {

        // A null list leaves the current rows untouched instead of clearing them.
        if (list == null) {
            return;
        }

        data.clear();
        data.addAll(list);

        notifyDataSetChanged();
    }

    public void addData(ArrayList<FlashSaleOpenBuyInfoResult.Group> list) {

        if (list == null) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

	/**
	 * Tells RecyclerView that one slot was inserted at the top, so every data row shifts down by
	 * one.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	/**
	 * There is no notify here, so the footer slot shows up only at the next full refresh, such as
	 * from setData or addData.
	 */
	public void setFooterView(View footerView) {
		mFooterView = footerView;
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header and footer reuse the views handed to their setters; every other case inflates
		// a new item_flash_sale row.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			return new HeaderViewHolder(mHeaderView);
		}
		if (mFooterView != null && viewType == TYPE_FOOTER) {
			return new FooterViewHolder(mFooterView);
		}
        View rootView = LayoutInflater.from(mActivity).inflate(LayoutIds.item_flash_sale, parent, false);
        return new FlashSaleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof HeaderViewHolder) {
			//HeaderView does nothing
		} else if (holder instanceof FooterViewHolder) {
			((FooterViewHolder) holder).layoutGroup.removeViews(1, ((FooterViewHolder) holder).descCount);
			((FooterViewHolder) holder).descCount = 0;
			// Rows from an earlier bind were removed just above using descCount, so a rebound
			// footer does not stack duplicates. New rows are built only when the activity is alive
			// and its flash-sale data has a description list.
			if (BaseActivity.isActivityAlive(mActivity)
					&& ((PreOrderActivity) mActivity).getFlashSaleData() != null
					&& ((PreOrderActivity) mActivity).getFlashSaleData().preorderDescription != null) {
				ArrayList<FlashSaleOpenBuyInfoResult.Description> listDesc = ((PreOrderActivity) mActivity).getFlashSaleData().preorderDescription;
				int index = 0;
				for (; index < listDesc.size(); index++) {
					// It is inflated without a parent, so the row's layout params are built here
					// instead of coming from the XML root.
					View convertView = LayoutInflater.from(mActivity).inflate(LayoutIds.item_preorder_description, null);
					CamphorTextView titleView = convertView.findViewById(ShopComponentIds.tv_title);
					CamphorTextView descView = convertView.findViewById(ShopComponentIds.tv_desc);
					titleView.setText(listDesc.get(index).title);
					descView.setText(listDesc.get(index).desc);
					SimpleDraweeView imgView = convertView.findViewById(ShopComponentIds.sv_image);
					ImageLoader.load(listDesc.get(index).imageUrl, imgView);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.leftMargin = DimenUtils.dpToPx(mActivity, 21.0F);
					params.rightMargin = DimenUtils.dpToPx(mActivity, 21.0F);
					// Rows after the first get a 32dp gap above them. Each row goes in at index+1,
					// after child 0, and is counted in descCount; for example, three descriptions
					// fill children 1 to 3 and leave descCount at 3.
					if (index > 0) {
						params.topMargin = DimenUtils.dpToPx(mActivity, 32.0F);
					} else {
						params.topMargin = 0;
					}
					((FooterViewHolder) holder).layoutGroup.addView(convertView, index + 1, params);
					((FooterViewHolder) holder).descCount++;
				}
			}
			((FooterViewHolder) holder).learnView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (BaseActivity.isActivityAlive(mActivity)) {
						Intent intent = new Intent(mActivity, WebActivity.class);
						intent.putExtra("url", ConnectionHelper.getFullUrl("/in/service/preorder_info/"));
						mActivity.startActivity(intent);
					}
				}
			});
		} else if (holder instanceof FlashSaleViewHolder) {
			final FlashSaleViewHolder tempHolder = (FlashSaleViewHolder) holder;
			// With a header, adapter position and data index differ by one: position 1 reads data[0].
			// Clicks pass the same data index.
			final int dataIndex = mHeaderView == null ? position : position - 1;
			FlashSaleOpenBuyInfoResult.Group flashSale = data.get(dataIndex);
			// This 10dp value serves as the first row's top margin and as the image corner radius.
			int itemPadding = DimenUtils.dpToPx(mActivity, 10.0F);
			int topMargin;
			// A data row sits at position 0 only when no header is set. With a header, the first
			// data row is at position 1 and gets no top margin.
			if (position == 0) {
				topMargin = itemPadding;
			} else {
				topMargin = 0;
			}
			// The margin is set on every bind, including 0, because recycled holders would
			// otherwise keep a margin from an earlier position.
			RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) tempHolder.layoutRoot.getLayoutParams();
			param.topMargin = topMargin;
			tempHolder.layoutRoot.setLayoutParams(param);
			ImageOptions options = new ImageOptions();
			options = options.placeholder(DrawableRes.DEFAULT);
			options.radius(itemPadding);
			options.roundTop = true;
			options.roundBottom = true;
			ArrayList<FlashSaleOpenBuyInfoResult.VercatDatum> vercatData = flashSale.vercatData;
			// Only the first vercatData entry supplies the image. With no entries, the image is
			// cleared.
			if (vercatData != null && vercatData.size() > 0) {
				String goodsImage = flashSale.vercatData.get(0).goodsImage;
				ImageLoader.load(goodsImage, tempHolder.itemImage);
			} else {
				tempHolder.itemImage.setImageURI((String) null);
			}
			tempHolder.itemImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onItemClick(dataIndex);
				}
			});
			String name = flashSale.productName;
			tempHolder.itemTitle.setText(name);
			// Description and price come from extend, and are cleared without it.
			if (flashSale.extend != null) {
				tempHolder.itemDesc.setText(flashSale.extend.moCmDesc);
				tempHolder.itemPrice.setText(flashSale.extend.price);
			} else {
				tempHolder.itemDesc.setText("");
				tempHolder.itemPrice.setText("");
			}

			tempHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onItemClick(dataIndex);
				}
			});
		}
    }

	/**
	 * Returns early if the activity is not alive or its flash-sale data has no config. Without the
	 * stored agreement, it opens PreOrderTCActivity with the config id; with it, it adds a
	 * PreOrderFragment that receives the group index.
	 */
	private void onItemClick(int position) {
		PreOrderActivity tempActivity = (PreOrderActivity) mActivity;
		if (!BaseActivity.isActivityAlive(tempActivity)) {
			return;
		}
		if (tempActivity.getFlashSaleData().config == null) {
			return;
		}
		// The key ends with the config id, so agreement is tracked per config: config id 7 reads
		// pref_key_has_agreen_conditions_7, which defaults to false.
		boolean isAgree = PrefUtils.getBoolean(ShopApp.getInstance(), "pref_key_has_agreen_conditions_" + tempActivity.getFlashSaleData().config.id, false);
		if (!isAgree) {
			Intent decideBuyIntent = new Intent(tempActivity, PreOrderTCActivity.class);
			decideBuyIntent.putExtra("id", tempActivity.getFlashSaleData().config.id);
			tempActivity.startActivity(decideBuyIntent);
		} else {
			Fragment itemFragment = new PreOrderFragment();
			Bundle bundle = new Bundle();
			// group_position carries the data index, which is the adapter position minus one when a header is set.
			bundle.putInt("group_position", position);
			itemFragment.setArguments(bundle);
			// add keeps any fragment already in fragment_container and tags the new one with its
			// class's simple name.
			tempActivity.getSupportFragmentManager().beginTransaction().add(ShopComponentIds.fragment_container, itemFragment, PreOrderFragment.class.getSimpleName()).commit();
		}
	}

	/**
	 * With neither extra view, every slot is a data row. Otherwise, with 3 groups and both views,
	 * position 0 is the header, positions 1 to 3 are normal and position 4 is the footer.
	 */
	@Override
	public int getItemViewType(int position) {
		if (mHeaderView == null && mFooterView == null) {
			return TYPE_NORMAL;
		}
		if (position == 0) {
			return TYPE_HEADER;
		}
		if (position == getItemCount() - 1) {
			return TYPE_FOOTER;
		}
		return TYPE_NORMAL;
	}

	/**
	 * Adds one slot for each extra view that is set: 3 groups give 3 slots, 4 with a header or a
	 * footer, and 5 with both.
	 */
	@Override
	public int getItemCount() {
		if (mHeaderView == null || mFooterView == null) {
			if (mHeaderView == null && mFooterView == null) {
				return data.size();
			}
			return data.size() + 1;
		} else {
			return data.size() + 2;
		}
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {

		HeaderViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class FooterViewHolder extends RecyclerView.ViewHolder {

		CamphorTextView learnView;

		LinearLayout layoutGroup;

		/**
		 * Number of description rows the last bind inserted after child 0 of layoutGroup, so the
		 * next bind can remove exactly those.
		 */
		int descCount;

		FooterViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {

	    LinearLayout layoutRoot;
	    SimpleDraweeView itemImage;
	    CamphorTextView itemTitle;
	    CamphorTextView itemDesc;
	    CamphorTextView itemPrice;
	    CamphorTextView itemPriceOrigin;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
