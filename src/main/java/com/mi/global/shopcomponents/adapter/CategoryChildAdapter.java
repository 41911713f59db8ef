/*
 * Binds a list of category entries into Android list rows of two kinds: an "ad" entry becomes a
 * single banner image, while "products" and "promotion" entries become titled grids of three and
 * two columns, built cell by cell at bind time. newView and getItemViewType choose the layout from
 * each entry's type, and bindView fills it through the view holder stored as the view's tag. Each
 * shown cell and banner records an exposure under a tracking id. A click reports a track event,
 * then opens the link in WebActivity with that tracking id appended. Setters supply the category
 * id, name and source id that tracking reads.
 */
package com.mi.global.shopcomponents.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.mi.global.shopcomponents.ShopDrawableIds;
import com.mi.global.shopcomponents.ShopLayoutIds;
import com.mi.global.shopcomponents.ShopViewIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.category.CategoryResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

import com.google.gson.Gson;

import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;

import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import statistics.ClickTracker;
import com.mi.global.shopcomponents.util.StatsLogger;

import pl.droidsonroids.gif.GifImageView;

public class CategoryChildAdapter extends BaseListAdapter<CategoryResult.CategoryItem.Product> {
    /**
     * Used to start WebActivity when a cell or banner is clicked.
     */
    private Context context;
    /**
     * Set through setCategoryId; it goes into the bracketed suffix of every tracking id and is the
     * grid id passed for ad banners.
     */
    private String categoryId;
    /**
     * Zero-based position of this category, reported 1-based in click events and in show event
     * names.
     */
    private int categoryPosition;
    private String categoryName;
    /**
     * Source tag for click events; null or empty is reported as "0".
     */
    private String sourceId;
    public CategoryChildAdapter(Context context, int categoryPosition) {
        super(context);
        this.context = context;
        this.categoryPosition = categoryPosition;
    }

    private String buildTrackingId(String url, String categoryId, int position, int groupPosition) {
        StringBuilder stringBuilder = new StringBuilder();
        String landingId = url;
        try {
            Uri uri = Uri.parse(url);
            landingId = uri.getQueryParameter("product_id");
            if (TextUtils.isEmpty(landingId)) {
                // 没有product_id时，记录URLEncoder编码后的url值。
                landingId = URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or reading the query failed, so fall back to the encoded url; a null url
            // fails here as well and ends as "url is null".
            try {
                landingId = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
                landingId = "url is null";
            }
        }
        // The suffix uses the field categoryId, not the parameter, e.g. field "7" with
        // categoryPosition 0 gives "[category7--0]".
        stringBuilder.append("[category");
        stringBuilder.append(this.categoryId);
        stringBuilder.append("--");
        stringBuilder.append(categoryPosition);
        stringBuilder.append("]");
        return ClickTracker.buildId(
                "category",
                "1",
                position,
                categoryId,
                groupPosition,
                "omega",
                landingId,
                stringBuilder.toString());
    }

    @SuppressLint("InflateParams")
    private void bindGridItems(View convertView, int position, CategoryResult.CategoryItem.Product item, int columnCount) {
        // The tag is the GridViewHolder set in newView, so the view must come from the grid
        // layout.
        final GridViewHolder holder = (GridViewHolder) convertView.getTag();
        if (!TextUtils.isEmpty(item.name)) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(item.name);
        } else {
            holder.titleContainer.setVisibility(View.GONE);
        }

        // Cells are rebuilt on every bind, so clearing first stops a recycled view from keeping
        // the previous entry's rows.
        holder.itemGrid.removeAllViews();
        // A null list leaves only the title shown.
        if (item.list == null) {
            return;
        }

        // 添加虚拟占位，为保证网格布局图片尺寸一致
        CategoryResult.CategoryItem.ProductItem virtualItem = new CategoryResult.CategoryItem.ProductItem();
        virtualItem.isVirtual = true;
        // Placeholders are appended to the entry's own list, so after the first bind its size is a
        // multiple of the column count and a rebind adds none; e.g. 5 items in 2 columns become 6.
        if (columnCount == 2 && item.list.size() % 2 == 1) {
            item.list.add(virtualItem);
        }

        // 在底部添加虚拟占位，当且仅当Item总数对3求余数为2时则向底部添加1个占位，余数为1时添加2个占位
        if (columnCount == 3) {
            // E.g. 7 items leave remainder 1, so two placeholders make 9, three full rows.
            if (item.list.size() % 3 == 2) {
                item.list.add(virtualItem);
            } else if (item.list.size() % 3 == 1) {
                item.list.add(virtualItem);
                item.list.add(virtualItem);
            }
        }

        LinearLayout gridRow = null;
        for (int i = 0; i < item.list.size(); i++) {
            // i is 0 on the first pass, so a row always exists before a cell is added to it.
            if ((i % columnCount) == 0) {
                gridRow = new LinearLayout(convertView.getContext());
                gridRow.setOrientation(LinearLayout.HORIZONTAL);
                holder.itemGrid.addView(gridRow);
            }
            final CategoryResult.CategoryItem.ProductItem productItem = item.list.get(i);
            View view = LayoutInflater.from(convertView.getContext()).inflate(ShopLayoutIds.gridItem, null);
            ImageView itemImage = (ImageView) view.findViewById(ShopViewIds.itemImage);
            CamphorTextView itemTitle = (CamphorTextView) view.findViewById(ShopViewIds.itemTitle);
            // Two-column grids swap the inflated grid cell for the promotion layout, which adds a
            // highlight line.
            if (columnCount == 2) {
                view = LayoutInflater.from(convertView.getContext()).inflate(ShopLayoutIds.promotionItem, null);
                itemImage = (ImageView) view.findViewById(ShopViewIds.promotionImage);
                itemTitle = (CamphorTextView) view.findViewById(ShopViewIds.promotionTitle);
                CamphorTextView highlight = (CamphorTextView) view.findViewById(ShopViewIds.highlight);
                highlight.setText(productItem.highlight);
            }
            // INVISIBLE rather than GONE keeps a placeholder's share of the row, so the real cells
            // keep their width.
            if (productItem.isVirtual) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // The placeholder drawable shows while loading and stays if the image fails.
            DisplayOption options = new DisplayOption();
            options.setPlaceholderRes(ShopDrawableIds.placeholderImage);
            options.setErrorRes(ShopDrawableIds.placeholderImage);
            ImageLoaderHolder.getLoader().loadImage(productItem.image, itemImage, options);
            // Promotion cells show custom_name and product cells show name.
            if (columnCount == 2) {
                itemTitle.setText(productItem.custom_name);
            } else if (columnCount == 3) {
                itemTitle.setText(productItem.name);
            }

            // 添加默认样式布局
            LinearLayout.LayoutParams gridItemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 splits the row evenly among its cells.
            gridItemLayoutParams.weight = 1;
            if (columnCount == 2) {
                // 使用promotion样式，需设置左右边距
                if (i % 2 == 0) {
                    // Left cells get 10dp outside and 5dp inside and right cells the reverse,
                    // giving 10dp at both edges and 10dp between the pair.
                    gridItemLayoutParams.leftMargin = DensityUtils.dp2px(10);
                    gridItemLayoutParams.rightMargin = DensityUtils.dp2px(5);
                } else {
                    gridItemLayoutParams.leftMargin = DensityUtils.dp2px(5);
                    gridItemLayoutParams.rightMargin = DensityUtils.dp2px(10);
                }
            } else {
                gridItemLayoutParams.leftMargin = 0;
                gridItemLayoutParams.rightMargin = 0;
            }

            // The link is trimmed; a null or empty link passes through unchanged.
            String url = item.list.get(i).link;
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            String categoryId = item.id;
            final String finalUrl = url;
            // Tracking uses the cell's index in the list and the row's position in the adapter.
            String trackingId = buildTrackingId(finalUrl, categoryId, i, position);
            // The loop variable changes, so the lambda captures a fixed copy.
            final int index = i;
            view.setOnClickListener((v) -> onProductClick(item, index, productItem, position, finalUrl, trackingId, v));

            gridRow.addView(view, gridItemLayoutParams);

            // Every cell is recorded as exposed, placeholders included.
            StatsLogger.recordItemExposure(trackingId, "category", toTrackingJson(item.list.get(i)));
        }
    }

    /**
     * Holder for a grid row, kept as the row view's tag; its fields are filled by the generated
     * binding class.
     */
    static class GridViewHolder {
        @BindView(ShopViewIds.titleContainer) LinearLayout titleContainer;
        @BindView(ShopViewIds.itemTitle) CamphorTextView itemTitle;
        @BindView(ShopViewIds.itemGrid) LinearLayout itemGrid;

        GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a banner row, kept as the row view's tag.
     */
    static class ImageViewHolder {
        @BindView(ShopViewIds.itemImage) GifImageView itemImage;

        ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A banner always reports index 1, element name "ad" and section "top", with its row position
     * made 1-based.
     */
    private void onAdClick(CategoryResult.CategoryItem.Product product, int position, String finalUrl, String trackingId, View v) {
        reportClick(product.moduleId, 1, "3885", "ad", product.link, product.image_url, (position + 1) + "", (categoryPosition + 1) + "", categoryName, "top", "", "click", "", "");
        openProductPage(finalUrl, trackingId, product);
    }

    /**
     * The zero-based cell index is reported 1-based. The page opened is the link of this cell,
     * and the JSON click report describes the whole row.
     */
    private void onProductClick(CategoryResult.CategoryItem.Product product, int index, CategoryResult.CategoryItem.ProductItem productItem,
                                 int position, String finalUrl, String trackingId, View v) {
        reportClick(product.moduleId, index + 1, "3885", productItem.goodsId, productItem.link, productItem.image,
                (position + 1) + "", (categoryPosition + 1) + "", categoryName, product.name,
                productItem.name, "click", productItem.product_id, productItem.goodsId);
        openProductPage(finalUrl, trackingId, product);
    }

    /**
     * Appends viewId and pageId to the link and opens it in WebActivity, e.g. "a?x=1" becomes
     * "a?x=1&viewId=ID&pageId=category" and "a" becomes "a?viewId=ID&pageId=category".
     */
    private void openProductPage(String finalUrl, String trackingId, CategoryResult.CategoryItem.Product product) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(finalUrl)) {
            String pageId = "category";
            String productUrl;
            if (finalUrl.contains("?") && finalUrl.substring(finalUrl.indexOf("?")).length() > 1) {
                productUrl = finalUrl + "&viewId=" + trackingId + "&pageId=" + pageId;
            } else if (!finalUrl.contains("?")) {
                productUrl = finalUrl + "?viewId=" + trackingId + "&pageId=" + pageId;
            } else {
                // The link ends in "?", so parameters follow it directly: "a?" becomes
                // "a?viewId=ID&pageId=category".
                productUrl = finalUrl + "viewId=" + trackingId + "&pageId=" + pageId;
            }
            intent.putExtra("url", productUrl);
            context.startActivity(intent);
        }
        // The click is recorded even when an empty link opened no page.
        StatsLogger.recordItemClick(trackingId, "category", toTrackingJson(product));
    }

    /**
     * Serialises the object with Gson, reads it back as a map, drops null or empty values, adds
     * "assembly_key" as "1" and serialises again. Gson reads numbers into such a map as doubles,
     * so 3 comes back as 3.0.
     */
    private String toTrackingJson(Object object) {
        try {
            Gson jsonUtils = new Gson();
            String jsonObject = jsonUtils.toJson(object);
            Map<String, Object> jsonMap = jsonUtils.fromJson(jsonObject,
                    new TypeToken<Map<String, Object>>() {}.getType());
            Iterator<Map.Entry<String, Object>> entryIterator = jsonMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, Object> entry = entryIterator.next();
                // Values whose string form is empty are dropped as well as nulls.
                if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
                    entryIterator.remove();
                }
            }
            jsonMap.put("assembly_key", "1");
            return jsonUtils.toJson(jsonMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in conversion yields an empty string.
        return "";
    }

    /**
     * Sends one track event; position is the 1-based index and the text positions are already
     * 1-based strings.
     */
    private void reportClick(String moduleId,
                             int position,
                             String viewId,
                             String type,
                             String link,
                             String image,
                             String positionText,
                             String categoryPosition,
                             String categoryName,
                             String section,
                             String title,
                             String action,
                             String productId,
                             String goodsId) {
        String newSource;
        // E.g. no sourceId and moduleId "12" give source tag "0|12"; an empty moduleId leaves just
        // "0".
        if (TextUtils.isEmpty(sourceId)) {
            newSource = "0";
        } else {
            newSource = sourceId;
        }
        if (!TextUtils.isEmpty(moduleId)) {
            newSource = newSource + "|" + moduleId;
        }
        // Null text arguments are sent as empty strings.
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType(action)
                .setRefSource("29")
                .setSourceTag(newSource)
                .setIndex(position)
                .setSourceKey(viewId)
                .setElementName(type == null ? "" : type)
                .setLink(link == null ? "" : link)
                .setAssetLink(image == null ? "" : image)
                .setSubModulePos(positionText == null ? "" : positionText)
                .setModulePos(categoryPosition == null ? "" : categoryPosition)
                .setModuleTitle(categoryName == null ? "" : categoryName)
                .setSubModuleTitle(section == null ? "" : section)
                .setElementTitle(title == null ? "" : title)
                .setProductId(productId == null ? "" : productId)
                .setGoodsId(goodsId == null ? "" : goodsId)
                .setPageClass("CategoryChildFragment")
                .build());
    }

    @Override
    public void bindView(View convertView, int position, CategoryResult.CategoryItem.Product item) {
        // Fills the row according to the entry's type; a type other than "ad", "products" or
        // "promotion" is not bound here.
        String type = item.type;
        // Banner rows load image_url and open the entry's own link on click.
        if ("ad".equals(type)) {
            final ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
            DisplayOption options = new DisplayOption();
            options.setPlaceholderRes(ShopDrawableIds.placeholderImage);
            options.setErrorRes(ShopDrawableIds.placeholderImage);
            ImageLoaderHolder.getLoader().loadImage(item.image_url, holder.itemImage, options);
            String url = item.link;
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            // 广告位网格ID与所属分类ID一致
            String categoryId = this.categoryId;
            final String finalUrl = url;
            // A banner is a single cell, so its position is 0 and the category id serves as its
            // grid id.
            String trackingId = buildTrackingId(finalUrl, categoryId, 0, position);
            holder.itemImage.setOnClickListener((v) -> onAdClick(item, position, finalUrl, trackingId, v));
            StatsLogger.recordItemExposure(trackingId, "category", toTrackingJson(item));
        } else if ("products".equals(type)) {
            // type: products网格样式，每行3列
            bindGridItems(convertView, position, item, 3);
            // E.g. categoryPosition 0 and position 2 log "category1_group3_show".
            StatsLogger.onEvent("category" + (categoryPosition + 1) + "_" + "group" + (position + 1) + "_show", "category");
        } else if (TextUtils.equals("promotion", item.type)) {
            //  type: promotion促销样式，每行2列
            bindGridItems(convertView, position, item, 2);
            StatsLogger.onEvent("category" + (categoryPosition + 1) + "_" + "group" + (position + 1) + "_show", "category");
        }
    }

    @Override
    public View newView(Context context, int position, CategoryResult.CategoryItem.Product item, ViewGroup parent) {
        View view;
        String type = item.type;
        switch (type) {
            case "products":
            case "promotion":
                view = LayoutInflater.from(context).inflate(ShopLayoutIds.gridLayout, parent, false);
                GridViewHolder gridHolder = new GridViewHolder(view);
                view.setTag(gridHolder);
                break;
            default:
                view = LayoutInflater.from(context).inflate(ShopLayoutIds.adItem, parent, false);
                ImageViewHolder imageHolder = new ImageViewHolder(view);
                view.setTag(imageHolder);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the banner layout and 1 is the grid layout, as newView picks them. Recycled views
        // are reused only within one type, and getViewTypeCount's 2 must cover these values.
        String type = mData.get(position).type;
        if (!"products".equals(type) && !"promotion".equals(type)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Read when a click is reported, so a new value applies to later clicks.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Read when tracking ids are built during binding, so it should be set before rows are bound.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sent as the module title of click events.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
