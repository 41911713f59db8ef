/*
 * RecyclerView adapter that shows SlideInfo items, each as an image plus a title taken from its
 * first button. onCreateViewHolder inflates the item layout and, for lists longer than eight
 * items, sets each item to the constructor's width. onBindViewHolder goes through bindItem, which
 * checks the position before SlideViewHolder.bind fills the views. A click on an item with buttons
 * builds a TransferInfo and passes it to the listener, which is read at click time, so
 * setClickListener can be called before or after binding.
 */
package app.slide;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureLinearLayout;

import java.util.List;

import cellres.LayoutRes;
import cellres.ViewIds;
import colorres.DrawableRes;
import app.ui.AccessibilityHelper;
import app.ui.ElementUrls;

public class SlideAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to SlideInfo when bound; a null list gives zero items.
     */
    private final List mlist;
    private final int itemWidth;
    private ClickListener listener;
    private final int groupPosition;

    private final String title;

    class SlideViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final CamphorTextView title;

        SlideViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.slideImage);
            title = itemView.findViewById(ViewIds.slideTitle);

        }

        private void onItemClick(TransferInfo transferInfo, int position, View view) {
            if (listener != null) {
                listener.onClick(view, transferInfo, position);
            }

        }

        /**
         * With no images, clearing the pending Glide load and the drawable stops a recycled holder
         * from showing an earlier item's picture.
         */
        void bind(final SlideInfo viewObj, final int position) {
            if (viewObj.getImages() != null && !viewObj.getImages().isEmpty()) {
                RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                        .load(ElementUrls.toUrl(viewObj.getImages().get(0).getSrc().getMobile())).placeholder(DrawableRes.PLACEHOLDER);
                ((RequestBuilder) requestBuilder.error(DrawableRes.PLACEHOLDER)).into(imageView);
            } else {
                Glide.with(imageView.getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            }
            // Only the first button feeds the title, the click data and the content description.
            // Without buttons, these are cleared.
            if (viewObj.getButtons() != null && !viewObj.getButtons().isEmpty()) {

                title.setText(viewObj.getButtons().get(0).getText());
                TransferInfo transferInfo = new TransferInfo();
                transferInfo.setType(viewObj.getType());
                transferInfo.setText(viewObj.getButtons().get(0).getText());
                transferInfo.setName("subheader");
                transferInfo.setIsEfficiency(true);
                // Reported one-based, so group index 0 is sent as 1.
                transferInfo.setGroupPosition(groupPosition + 1);
                transferInfo.setProductId(viewObj.getButtons().get(0).getProductId());
                transferInfo.setGotoUrl(viewObj.getButtons().get(0).getGotoUrl());
                transferInfo.setItemName(viewObj.getButtons().get(0).getItemName());
                transferInfo.setPromotionId(viewObj.getButtons().get(0).getPromotionId());
                transferInfo.setChildPosition(viewObj.getButtons().get(0).getChildPosition());
                transferInfo.setTag(viewObj.getButtons().get(0).getTag());
                // The anchor is the URL fragment, so a goto URL ending in #specs gives "specs".
                // Without a URL, the anchor stays unset.
                if (!TextUtils.isEmpty(viewObj.getButtons().get(0).getGotoUrl())) {
                    Uri uri = Uri.parse(viewObj.getButtons().get(0).getGotoUrl());
                    String anchor = uri.getFragment();
                    transferInfo.setAnchor(anchor);
                }
                // The position is captured at bind time, so the listener gets the position from
                // this bind.
                itemView.setOnClickListener(view -> onItemClick(transferInfo, position, view));

                itemView.setContentDescription(viewObj.getButtons().get(0).getText());
                itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());

            } else {
                // Holders are reused, so without this reset a recycled view would still act on
                // clicks for an earlier item.
                title.setText("");
                itemView.setOnClickListener(null);
                itemView.setContentDescription(null);
                itemView.setAccessibilityDelegate(null);
            }
            // Exposure data is attached only when the inflated root is an ExposureLinearLayout.
            if (itemView instanceof ExposureLinearLayout) {
                ((ExposureLinearLayout) itemView).setExposureBindData(viewObj);
            }
        }

    }

    public void bindItem(SlideViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the holder showing whatever it last held.
        if (this.mlist != null && position >= 0 && this.mlist.size() > position) {
            holder.bind((SlideInfo) this.mlist.get(position), position);
        }

    }

    public SlideAdapter(List list, int itemWidth, String title, int groupInfo) {
        this.mlist = list;
        this.itemWidth = itemWidth;
        this.title = title;
        this.groupPosition = groupInfo;
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.slideItem, parent, false);
        // With eight or fewer items, the layout's own width applies.
        if (mlist != null && mlist.size() > 8) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            itemView.setLayoutParams(params);
        }

        return new SlideViewHolder(itemView);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(View view, TransferInfo transferInfo, int position);
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SlideViewHolder instances.
        bindItem((SlideViewHolder) holder, position);

    }

}
