/*
 * RecyclerView adapter that shows a row of image cards built from one ElementInfo. At construction
 * the element's extstr JSON is walked recursively three times, collecting "widescreen" image urls,
 * "url" links and "title" texts into lists indexed by card position, and the item count is the
 * number of titles. Binding a card reports an exposure event once per position, sizes the card
 * from the screen width, sets the title and loads the image with Glide. A listener set before
 * binding is called during onBindViewHolder for each bound card.
 */
package com.xiaomi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.xiaomi.base.utils.ScreenInfo;
import com.xiaomi.elementcell.DimenIds;
import com.xiaomi.elementcell.ElementLayoutIds;
import com.xiaomi.elementcell.ViewIds;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.utils.ElementViewUtils;
import com.xiaomi.elementcell.utils.UrlUtils;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ElementInfo elementInfo;
    /**
     * Positions already reported as exposed; onBindViewHolder checks it so that rebinding a
     * position does not send the event again. Nothing clears it.
     */
    private List<Integer> exposedPositions = new ArrayList<>();
    Context mContext;
    /**
     * Entry i of each list belongs to card i, but only if the JSON gives every card all three keys
     * in the same order.
     */
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<String> imgUrlList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();

    private OnItemClickListener onItemClickListener = null;
    /**
     * These three numbers are used only to build the exposure key in onBindViewHolder.
     */
    protected int pageNumber;
    protected int parentPosition;
    protected int vlayoutPosition;

    /**
     * Holds the three views of one card, found in the inflated imageCardItem layout.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout imgLl;
        TextView titleTv;
        ImageView widescreenImgView;

        public ImageViewHolder(View view) {
            super(view);
            this.imgLl = (LinearLayout) view.findViewById(ViewIds.imageLayout);
            this.titleTv = (TextView) view.findViewById(ViewIds.titleText);
            this.widescreenImgView = (ImageView) view.findViewById(ViewIds.widescreenImage);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The JSON is parsed right away, so the lists and the item count are ready before the adapter
     * is attached.
     */
    public ImageCardAdapter(Context context, ElementInfo elementInfo, int parentPosition, int pageNumber, int vlayoutPosition) {
        this.parentPosition = parentPosition;
        this.pageNumber = pageNumber;
        this.vlayoutPosition = vlayoutPosition;
        setElementInfo(elementInfo);
    }

    /**
     * Visits every element of the array and descends into nested objects and arrays; a primitive
     * directly inside an array has no key, so it is skipped.
     */
    private void collectJsonContent(JsonArray jsonArray, ArrayList<String> list, String targetKey) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            if (element instanceof JsonObject) {
                collectJsonContent((JsonObject) element, list, targetKey);
            } else if (element instanceof JsonArray) {
                collectJsonContent((JsonArray) element, list, targetKey);
            }
        }
    }

    /**
     * Depth-first walk over the object's keys in iteration order, so values are appended in
     * document order. For example, {"items":[{"title":"A","url":"x"},{"title":"B"}]} gives
     * ["A","B"] for "title" but only ["x"] for "url".
     */
    private void collectJsonContent(JsonObject jsonObject, ArrayList<String> list, String targetKey) {
        Iterator<String> it = jsonObject.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            JsonElement value = jsonObject.get(next);
            if (value instanceof JsonObject) {
                collectJsonContent((JsonObject) value, list, targetKey);
            } else if (value instanceof JsonArray) {
                collectJsonContent((JsonArray) value, list, targetKey);
            } else if (value instanceof JsonPrimitive) {
                // Only primitive values under a key equal to targetKey are kept, as strings.
                if (next.equals(targetKey)) {
                    list.add(value.getAsString());
                }
            } else if (next.equals(targetKey)) {
                list.add("");
            } else if (next.equals("images") && targetKey.equals("widescreen")) {
                list.add("");
            } else if (next.equals("src") && targetKey.equals("widescreen")) {
                list.add("");
            }
        }
    }

    /**
     * The lists are appended to and never cleared, so calling setElementInfo again adds the new
     * entries after the old ones.
     */
    private void parseElementInfo(ElementInfo elementInfo, Context context) {
        this.elementInfo = elementInfo;
        String extstr = elementInfo.getExtstr();
        Gson gson = new Gson();
        // fromJson returns null for a null or empty extstr, and the check below treats that like
        // an empty object: the lists stay empty and no cards are shown.
        JsonObject jsonObject = gson.fromJson(extstr, JsonObject.class);
        if (jsonObject != null && !jsonObject.isJsonNull() && jsonObject.size() > 0) {
            collectJsonContent(jsonObject, this.imgUrlList, "widescreen");
            collectJsonContent(jsonObject, this.urlList, "url");
            collectJsonContent(jsonObject, this.titleList, "title");
        }
    }

    /**
     * Returns an empty string when position is past the end, e.g. position 3 when only two titles
     * were found.
     */
    public String getTitle(int position) {
        ArrayList<String> list = this.titleList;
        return (list == null || list.size() <= 0 || position >= this.titleList.size()) ? "" : this.titleList.get(position);
    }

    public String getUrl(int position) {
        ArrayList<String> list = this.urlList;
        return (list == null || list.size() <= 0 || position >= this.urlList.size()) ? "" : this.urlList.get(position);
    }

    /**
     * A missing or empty entry gives an empty string; any other entry is passed through
     * UrlUtils.toAbsoluteUrlOrNull.
     */
    public String getWideScreenImg(int position) {
        ArrayList<String> list = this.imgUrlList;
        if (list != null && position < list.size()) {
            String imgUrl = this.imgUrlList.get(position);
            if (!imgUrl.isEmpty()) {
                return UrlUtils.toAbsoluteUrlOrNull(imgUrl);
            }
        }
        return "";
    }

    public void setElementInfo(ElementInfo elementInfo) {
        parseElementInfo(elementInfo, this.mContext);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Only titles are counted, so the number of cards follows the titles even when fewer
        // images or urls were found; the getters fill those gaps with empty strings.
        return this.titleList.size();
    }

    /**
     * A null argument is ignored, so this cannot remove a listener that is already set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint({"RecyclerView"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only cards whose root view is an ExposureConstraintLayout are tracked, and each position
        // is tracked only once for the life of this adapter.
        if ((viewHolder.itemView instanceof ExposureConstraintLayout) && !this.exposedPositions.contains(Integer.valueOf(position))) {
            TrackEventBean trackEventBean = new TrackEventBean();
            trackEventBean.setEventName("expose");
            trackEventBean.setGaEventName("expose");
            trackEventBean.setB("107");
            // With pageNumber 2, parentPosition 5, vlayoutPosition 0 and element name "banner",
            // the key is "2-5|1-banner" and C1 is "1-banner"; D is the card position counted from
            // 1.
            String key = this.pageNumber + "-" + this.parentPosition + "|" + (this.vlayoutPosition + 1) + "-" + this.elementInfo.getName();
            trackEventBean.setC(key);
            trackEventBean.setC1(key.substring(key.indexOf("|") + 1));
            trackEventBean.setD(position + 1);
            trackEventBean.setE("16756");
            // A missing title or url at this position is reported as an empty string.
            trackEventBean.setElementName(getTitle(position));
            trackEventBean.setLink(getUrl(position));
            this.exposedPositions.add(Integer.valueOf(position));
            ((ExposureConstraintLayout) viewHolder.itemView).setExposureBindData(trackEventBean);
        }
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        final LinearLayout linearLayout = imageViewHolder.imgLl;
        TextView textView = imageViewHolder.titleTv;
        ImageView imageView = imageViewHolder.widescreenImgView;
        // Card size is a fixed fraction of the screen width
        double itemWidth = ScreenInfo.getInstance().getScreenWidth() * 0.3296;
        // On a 1080-pixel-wide screen the card is 1080 × 0.3296 ≈ 355.97 wide and 0.2921 × that ≈
        // 103.98 high; the int casts below truncate these to 355 and 103.
        double itemHeight = 0.2921 * itemWidth;
        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the item's own layout and applied back to it, pinning the image
        // layout to the parent's top, left and right with the card margin; 3, 1, 2 and 0 are
        // ConstraintSet's TOP, LEFT, RIGHT and PARENT_ID.
        constraintSet.clone((ExposureConstraintLayout) viewHolder.itemView);
        constraintSet.connect(ViewIds.imageLayout, 3, 0, 3, ElementViewUtils.dimenToPx(viewHolder.itemView.getContext(), DimenIds.cardMargin));
        constraintSet.connect(ViewIds.imageLayout, 1, 0, 1, ElementViewUtils.dimenToPx(viewHolder.itemView.getContext(), DimenIds.cardMargin));
        constraintSet.connect(ViewIds.imageLayout, 2, 0, 2, ElementViewUtils.dimenToPx(viewHolder.itemView.getContext(), DimenIds.cardMargin));
        constraintSet.constrainWidth(ViewIds.imageLayout, (int) itemWidth);
        constraintSet.constrainHeight(ViewIds.imageLayout, (int) itemHeight);
        constraintSet.applyTo((ExposureConstraintLayout) viewHolder.itemView);
        textView.setText(getTitle(position));
        // The title takes 60% of the card width at the full card height.
        textView.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth * 0.6d), (int) itemHeight));
        String wideScreenImg = getWideScreenImg(position);
        Glide.with(viewHolder.itemView.getContext()).load(wideScreenImg).into(imageView);
        // The image is 20% of the card width by 60% of its height, inset 9% of the width from the
        // left and 20% of the height from the top; for the 355.97 × 103.98 card that is 71 × 62
        // with margins of 32 and 20.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (0.2d * itemWidth), (int) (0.6d * itemHeight));
        layoutParams.setMargins((int) (0.09d * itemWidth), (int) (0.2d * itemHeight), 0, 0);
        imageView.setLayoutParams(layoutParams);
        // The listener is invoked here once per bind, with the card's image layout, not from a
        // click handler.
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(linearLayout, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ElementLayoutIds.imageCardItem, viewGroup, false));
    }
}
