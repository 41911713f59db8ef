/*
 * Turns an element's extension JSON into three lists of widescreen image paths, links and titles.
 * It fills them by walking the whole tree once per key, and shows one row per collected title.
 * Binding a row attaches a one-time exposure event and resizes the row's container through a
 * ConstraintSet based on the screen width. It then sets the title, loads the image with Glide and
 * sizes the image inside the container. The constructor parses at once, and each getter returns an
 * empty string for an index with no entry.
 */
package app.element;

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
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.mi.global.shopcomponents.util.DisplayUtils;

import storefront.LayoutIds;
import storefront.ResourceIds;

import app.ui.ElementUrls;
import app.ui.ViewStyles;

import colorres.DimenRes;

public class ElementCellAdapter extends RecyclerView.Adapter {

    /**
     * Position of this whole module in its parent list, written 1-based into the exposure string.
     * The bind method's own position parameter shadows it, so it is read there as this.position.
     */
    protected int position;

    /**
     * Together with pageId, this forms the prefix of the exposure c value.
     */
    protected int moduleId;
    protected int pageId;

    private ElementInfo elementInfo;
    Context context;
    /**
     * The three lists are read by item index. Each gains entries in the order its key is met
     * during the tree walk, so titles, links and images line up only when the JSON supplies them
     * in matching order.
     */
    ArrayList titles = new ArrayList();
    ArrayList widescreenImages = new ArrayList();
    ArrayList links = new ArrayList();
    private OnItemClickListener listener = null;
    /**
     * Positions whose exposure data is already attached. They are kept for the adapter's lifetime,
     * so rebinding a recycled row reports nothing new.
     */
    private List exposedPositions = new ArrayList();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ElementCellAdapter(Context context, ElementInfo elementinfo, int moduleId, int pageId, int position) {

        this.moduleId = moduleId;
        this.pageId = pageId;
        this.position = position;

        updateData(elementinfo);
    }

    private void parseExtstr(ElementInfo elementinfo, Context context) {
        elementInfo = elementinfo;
        String elementStr = elementinfo.getExtstr();

        Gson gson = new Gson();
        // Gson returns null for null input, so that case and an empty object leave the lists
        // untouched. Malformed text throws JsonSyntaxException instead.
        JsonObject jsonObject = gson.fromJson(elementStr, JsonObject.class);

        if (jsonObject == null || jsonObject.isJsonNull()
                || jsonObject.size() <= 0) {

        } else {

            collectValues(jsonObject, widescreenImages, "widescreen");
            collectValues(jsonObject, links, "url");
            collectValues(jsonObject, titles, "title");
        }
    }

    /**
     * Array items are visited in order. Objects and nested arrays are searched further, while bare
     * primitives or nulls inside an array are skipped, because a value only counts when it is
     * stored under the key.
     */
    private void collectFromArray(JsonArray array, ArrayList container, String key) {
        for (int i = 0; i < array.size(); i++) {
            JsonElement e = array.get(i);

            if (e instanceof JsonObject) {
                collectValues(((JsonObject) e), container, key);
            } else if (e instanceof JsonArray) {
                collectFromArray(((JsonArray) e), container, key);
            }
        }
    }

    // Recursively collects every value stored under the given key
    private void collectValues(JsonObject jsonObject, ArrayList container,
                               String key) {

        Set<String> keys = jsonObject.keySet();
        for (String k : keys) {
            JsonElement ele = jsonObject.get(k);

            // Containers are searched even when their own key matches, so an object stored under
            // the key adds its nested matches, not itself.
            if (ele instanceof JsonObject) {
                collectValues(((JsonObject) ele), container, key);
                continue;
            } else if (ele instanceof JsonArray) {
                collectFromArray(((JsonArray) ele), container, key);
                continue;
            }

            if (ele instanceof JsonPrimitive) {
                // Numbers and booleans under the key are stored via getAsString, e.g. 3 becomes
                // "3".
                if (k.equals(key)) {
                    container.add(ele.getAsString());
                }
                continue;
            }

            // Only JsonNull reaches here. A null under the key still adds an empty placeholder so
            // the list gains an entry. During the widescreen walk, a null images or src does the
            // same, e.g. {"images":null} adds one entry to widescreenImages.
            if (k.equals(key)) {
                container.add("");
            }
            if (k.equals("images") && key.equals("widescreen")) {
                container.add("");
            }
            if (k.equals("src") && key.equals("widescreen")) {
                container.add("");
            }
        }
    }

    /**
     * Converts through ElementUrls.toUrl only for an in-range, non-empty entry; otherwise returns
     * an empty string.
     */
    public String getWidescreenImage(int position) {
        if (widescreenImages != null && position < widescreenImages.size()) {
            String image = (String) widescreenImages.get(position);
            if (!image.isEmpty()) {
                return ElementUrls.toUrl(image);
            }
        }
        return "";
    }

    /**
     * Since getItemCount counts titles, every bound position has a title. Links may be shorter,
     * and a missing link yields an empty string.
     */
    public String getTitle(int position) {
        if (titles != null && titles.size() > 0) {
            if (position < titles.size()) {
                return (String) titles.get(position);
            }
        }
        return "";
    }

    public String getLink(int position) {
        if (links != null && links.size() > 0) {
            if (position < links.size()) {
                return (String) links.get(position);
            }
        }
        return "";
    }

    public void updateData(ElementInfo elementinfo) {
        parseExtstr(elementinfo, context);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null argument is ignored, so this setter cannot remove a listener once one is set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Report the exposure of each position only once
        if (holder.itemView instanceof ExposureConstraintLayout) {
            if (!exposedPositions.contains(position)) {
                TrackEventBean trackEventBean = new TrackEventBean();

                trackEventBean.setEventName("expose");
                trackEventBean.setGaEventName("expose");
                trackEventBean.setB("107");
                // Builds pageId-moduleId|modulePos-name. E.g. pageId 5, moduleId 12, this.position
                // 0 and name Banner give 5-12|1-Banner, and c1 takes the text after the first bar:
                // 1-Banner.
                StringBuilder sb = new StringBuilder();
                sb.append(pageId);
                sb.append("-");
                sb.append(moduleId);
                sb.append("|");
                sb.append(this.position + 1);
                sb.append("-");
                sb.append(elementInfo.getName());
                trackEventBean.setC(sb.toString());
                trackEventBean.setC1(sb.substring(sb.indexOf("|") + 1));
                trackEventBean.setD(position + 1);
                trackEventBean.setE("16756");
                // The getters return "" when a list holds no entry for this position.
                trackEventBean.setElementName(getTitle(position));
                trackEventBean.setLink(getLink(position));
                exposedPositions.add(Integer.valueOf(position));

                ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);
            }
        }

        // The cast holds because onCreateViewHolder builds only ElementViewHolder instances.
        ElementViewHolder elementHolder = (ElementViewHolder) holder;
        LinearLayout element = elementHolder.layoutContainer;
        TextView eleTitle = elementHolder.titleView;
        ImageView eleImage = elementHolder.imageView;

        // The container is 32.96% of the screen size's x, and its height is 29.21% of that width.
        // E.g. x 1080 gives 355.968 by 103.98, which the casts below turn into 355 by 103.
        double elementWid = DisplayUtils.INSTANCE.getScreenSize(holder.itemView.getContext()).x * 0.3296;
        double elementHig = 0.2921 * elementWid;

        {
            // Cloning the item's current constraints keeps every other view's rules. applyTo then
            // writes the changed container rules back to the same layout.
            ConstraintSet fullConstraintSet = new ConstraintSet();
            fullConstraintSet.clone(
                    (ExposureConstraintLayout) holder.itemView);

            // Sides: 3 = top, 1 = left, 2 = right; 0 = parent
            fullConstraintSet.connect(ResourceIds.elementContainer, 3, 0, 3, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.elementMargin));
            fullConstraintSet.connect(ResourceIds.elementContainer, 1, 0, 1, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.elementMargin));
            fullConstraintSet.connect(ResourceIds.elementContainer, 2, 0, 2, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.elementMargin));

            fullConstraintSet.constrainWidth(ResourceIds.elementContainer,
                    (int) (elementWid)
            );
            fullConstraintSet.constrainHeight(ResourceIds.elementContainer,
                    (int) (elementHig)
            );
            fullConstraintSet.applyTo(
                    ((ExposureConstraintLayout) holder.itemView));
        }

        eleTitle.setText(getTitle(position));
        eleTitle.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (0.60 * elementWid),
                (int) (1 * elementHig)));

        String image = getWidescreenImage(position);
        Glide.with(holder.itemView.getContext()).load(image)
                .into(eleImage);

        // The image is 20% wide and 60% tall with a 20% top margin, so it sits vertically centred
        // (20+60+20). E.g. for 355.968 by 103.98 it is 71 by 62 px, offset 32 px from the left and
        // 20 px from the top.
        LinearLayout.LayoutParams contParam = new LinearLayout.LayoutParams(
                (int) (0.20 * elementWid), (int) (0.60 * elementHig));
        contParam.setMargins((int) (0.09 * elementWid), (int) (0.20 * elementHig), 0, 0);
        eleImage.setLayoutParams(contParam);

        // Called on every bind with the row's container layout and the item position.
        if (listener != null) {
            listener.onItemClick(element, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.elementCellItem, parent, false);

        return new ElementViewHolder(view);
    }

    /**
     * Looks up the container, title and image views once per created row. The casts require those
     * ids to have these view types in the inflated layout.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder {

        public ElementViewHolder(View v) {
            super(v);
            layoutContainer = (LinearLayout) v.findViewById(ResourceIds.elementContainer);
            titleView = (TextView) v.findViewById(ResourceIds.elementTitle);
            imageView = (ImageView) v.findViewById(ResourceIds.elementImage);
        }

        LinearLayout layoutContainer;
        TextView titleView;
        ImageView imageView;
    }

}
