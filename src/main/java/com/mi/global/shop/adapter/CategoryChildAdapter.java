/*
 * Renders one category's entries in a list adapter, where each entry is either an "ad" image
 * banner or a grid group of products. newView picks the layout and tags it with a holder based on
 * the entry type, and bindView reads that tag back, so getItemViewType must split types the same
 * way. Group entries are built row by row into LinearLayouts, and the last row is padded with
 * invisible placeholders. Each bound banner or product tile gets a tracking id from
 * buildTrackingParams, a view event on bind, and a click handler that opens WebActivity with the
 * id appended to its link and records the click.
 */
package com.mi.global.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shop.newmodel.category.CategoryResult;
import com.mi.global.shop.util.StatKeyBuilder;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.DraweeImageLoader;
import com.mi.global.shop.widget.CustomTextView;
import com.scwang.smartrefresh.layout.d.b_2;
import com.xiaomi.base.image.ImageLoader2;
import com.xiaomi.base.image.ImageOptions;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class CategoryChildAdapter extends BaseListAdapter<CategoryResult.CategoryItem.Product> {

    /**
     * Used to start WebActivity when an entry is tapped.
     */
    private Context context;
    /**
     * Used in tracking: it is the model id for banners and a label in the stat key's last
     * argument. It stays null until setSourceTag is called, and then reads as "null" in that
     * label.
     */
    private String sourceTag;
    /**
     * Zero-based; tracking event names show it plus one.
     */
    private int categoryIndex;

    public CategoryChildAdapter(Context context, int categoryIndex) {
        super(context);
        this.context = context;
        this.categoryIndex = categoryIndex;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public View newView(Context context, int position, CategoryResult.CategoryItem.Product item, ViewGroup parent) {
        View convertView = null;
        // "products" and "promotion" share the grid group layout; every other type, "ad" included,
        // gets the image layout.
        switch (item.type) {
            case "products":
            case "promotion":
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.category_child_group_item, parent, false);
            convertView.setTag(new GridViewHolder(convertView));
            break;
            default:
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.category_child_img_item, parent, false);
            convertView.setTag(new ImageViewHolder(convertView));
            break;
        }
        return convertView;
    }

    @Override
    public void bindView(View convertView, int position, CategoryResult.CategoryItem.Product item) {
        // Types other than "ad", "products" and "promotion" keep the image layout from newView
        // with nothing bound to it.
        if ("ad".equals(item.type)) {
            ImageViewHolder viewHolder = (ImageViewHolder) convertView.getTag();

            ImageOptions options = new ImageOptions();
            options.placeholder(R.drawable.default_pic_small_inverse);
            options.error(R.drawable.default_pic_small_inverse);
            ImageLoader2.getInstance().load(item.image_url, viewHolder.itemImage, options);

            // The link is trimmed before it feeds both the tracking id and the click target.
            String url = item.link;
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            // Banners use sourceTag as the model id and item index 0, since each entry has a
            // single image.
            String viewId = buildTrackingParams(url, sourceTag, 0, position);
            // A separate final copy is needed because url is reassigned above and so cannot be
            // captured by the lambda.
            String clickUrl = url;
            viewHolder.itemImage.setOnClickListener(view -> onAdClick(clickUrl, viewId, item, view));
            TrackUtils.trackViewWithParams(viewId, "category", toJsonString(item));
        } else if ("products".equals(item.type)) {
            // Products are laid out three per row and promotions two per row.
            bindGroupItems(convertView, position, item, 3);
            // With categoryIndex 0 and position 2, this sends "category1_group3_show".
            TrackUtils.trackEvent(String.format("category%s_group%s_show", categoryIndex+1, position+1), "category");
        } else if (TextUtils.equals("promotion", item.type)) {
            bindGroupItems(convertView, position, item, 2);
            TrackUtils.trackEvent(String.format("category%s_group%s_show", categoryIndex+1, position+1), "category");
        }
    }

    private void onAdClick(String url, String viewId, CategoryResult.CategoryItem.Product product, View view) {
        openWebLink(url, viewId, product);
    }

    @SuppressLint("InflateParams")
    private void bindGroupItems(View convertView, int position, CategoryResult.CategoryItem.Product item, int groupCount) {
        GridViewHolder viewHolder = (GridViewHolder) convertView.getTag();
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.titleContainer.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText(item.name);
        } else {
            viewHolder.titleContainer.setVisibility(View.GONE);
        }
        // Drops the rows left by an earlier bind of a recycled view before rebuilding.
        viewHolder.itemGrid.removeAllViews();

        if (item.list != null) {
            // A single placeholder instance, flagged virtual, fills the gaps and may be added
            // twice.
            CategoryResult.CategoryItem.ProductItem coverItem = new CategoryResult.CategoryItem.ProductItem();
            coverItem.isVirtual = true;

            if (groupCount == 2) {  //两列商品不足，添加占位条目
                // Example: 5 promotions give 5 % 2 = 1, so one placeholder brings the list to 6,
                // which makes three full rows.
                if (item.list.size() % groupCount == 1) {
                    item.list.add(coverItem);
                }
            }
            //三列商品不足，添加占位条目
            if (groupCount == 3) {
                // Example: 4 products give 4 % 3 = 1, so two placeholders bring the list to 6,
                // while 5 give 5 % 3 = 2 and need one. The list is changed in place, so its size
                // is already a multiple on the next bind and nothing more is added.
                if (item.list.size() % groupCount == 2) {
                    item.list.add(coverItem);
                } else if (item.list.size() % groupCount == 1) {
                    item.list.add(coverItem);
                    item.list.add(coverItem);
                }
            }

            LinearLayout groupLinear = null;
            for (int i = 0; i < item.list.size(); i++) {
                // A new horizontal row starts at each multiple of groupCount; since i starts at 0,
                // groupLinear is set before the first addView below.
                if (i % groupCount == 0) {
                    groupLinear = new LinearLayout(convertView.getContext());
                    groupLinear.setOrientation(LinearLayout.HORIZONTAL);
                    viewHolder.itemGrid.addView(groupLinear);
                }

                CategoryResult.CategoryItem.ProductItem productItem = item.list.get(i);
                // Inflated without a parent; the view gets its layout params when it is added to
                // the row.
                View view = LayoutInflater.from(convertView.getContext()).inflate(R.layout.category_child_group_grid_item, null);
                SimpleDraweeView gridItemImage = view.findViewById(R.id.item_image);
                CustomTextView gridItemTitle = view.findViewById(R.id.item_title);

                //两列商品则使用新布局
                if (groupCount == 2) {
                    // Two-column tiles replace the default grid layout with one that has a
                    // highlight line, and the image and title are looked up again under that
                    // layout's ids.
                    view = LayoutInflater.from(convertView.getContext()).inflate(R.layout.item_category_products, null);
                    gridItemImage = view.findViewById(R.id.iv_product_img);
                    gridItemTitle = view.findViewById(R.id.tv_product_name);
                    CustomTextView tvHighlight = view.findViewById(R.id.tv_product_tip);
                    tvHighlight.setText(productItem.highlight);
                }

                if (productItem.isVirtual) {
                    // INVISIBLE rather than GONE keeps the placeholder's share of the row width,
                    // so the real tiles stay the same size as in full rows.
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                DraweeImageLoader.load(productItem.image, gridItemImage);

                // Two-column tiles show custom_name and three-column tiles show name.
                if (groupCount == 2) {
                    gridItemTitle.setText(productItem.custom_name);
                } else if (groupCount == 3) {
                    gridItemTitle.setText(productItem.name);
                }

                // Width 0 with weight 1 splits each row into equal columns.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                if (groupCount == 2) {
                    // Even columns get b_2.a(10.0F) on the left and b_2.a(5.0F) on the right, and
                    // odd columns get the reverse, so the outer edges and the middle gap are built
                    // from these two values. Three-column rows get no side margins.
                    if (i % 2 == 0) {
                        layoutParams.leftMargin = b_2.a(10.0F);
                        layoutParams.rightMargin = b_2.a(5.0F);
                    } else {
                        layoutParams.leftMargin = b_2.a(5.0F);
                        layoutParams.rightMargin = b_2.a(10.0F);
                    }
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }

                String url = item.list.get(i).link;
                if (!TextUtils.isEmpty(url)) {
                    url = url.trim();
                }
                // Tiles use the group's id as the model id and their own index i within the group.
                String viewId = buildTrackingParams(url, item.id, i, position);
                String clickUrl = url;
                view.setOnClickListener(v -> onLinkClick(clickUrl, viewId, item, v));
                groupLinear.addView(view, layoutParams);
                // The view event carries this tile's own fields, not the group's.
                TrackUtils.trackViewWithParams(viewId, "category", toJsonString(item.list.get(i)));
            }
        }
    }

    private void onLinkClick(String url, String viewId, CategoryResult.CategoryItem.Product product, View view) {
        openWebLink(url, viewId, product);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only "products" and "promotion" map to type 1; all other types share type 0.
        String type = data.get(position).type;
        // A null type also lands on 0.
        if (!"products".equals(type) && !"promotion".equals(type)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Builds the tracking key. The product id comes from the link's product_id query value when
     * present, and from the URL-encoded link otherwise. Example: a link whose query holds
     * product_id=123 gives goodId "123". A null url makes both Uri.parse and URLEncoder.encode
     * throw, so goodId becomes "url is null".
     */
    private String buildTrackingParams(String url, String modelId, int itemPosition, int position) {
        String goodId;
        String itemGoodId;
        try {
            Uri uri = Uri.parse(url);
            itemGoodId = uri.getQueryParameter("product_id");
            if (TextUtils.isEmpty(itemGoodId)) {
                itemGoodId = URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                itemGoodId = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
                itemGoodId = "url is null";
            }
        }

        goodId = itemGoodId;
        // The last argument labels the key: sourceTag "home" with categoryIndex 2 gives
        // "[categoryhome--2]".
        return StatKeyBuilder.buildStatKey("category", "1", itemPosition, modelId, position, "omega", goodId, "[category" + sourceTag + "--" + categoryIndex + "]");
    }

    /**
     * Appends viewId and pageId=category to the link and opens it in WebActivity. An empty or null
     * url opens nothing, but the click is tracked either way.
     */
    private void openWebLink(String url, String viewId, CategoryResult.CategoryItem.Product product) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            // Append the tracking parameters to the link's query
            if (url.contains("?") && url.substring(url.indexOf("?")).length() > 1) {
                // A query already follows the first '?', so the new parameters are joined with
                // '&'.
                url += "&viewId=" + viewId + "&pageId=category";
            } else if (!url.contains("?")) {
                // The link has no query yet, so one is started with '?'.
                url += "?viewId=" + viewId + "&pageId=category";
            } else {
                // The first '?' is the link's last character, so the parameters follow it
                // directly; a link ending in "?" becomes "...?viewId=...&pageId=category".
                url += "viewId=" + viewId + "&pageId=category";
            }
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        TrackUtils.trackClickWithParams(viewId, "category", toJsonString(product));
    }

    /**
     * ButterKnife.bind fills these fields by id when the holder is built, so they must not be
     * private.
     */
    static class GridViewHolder {
        @BindView(R.id.layout_title_container)
        LinearLayout titleContainer;
        @BindView(R.id.item_title)
        CustomTextView itemTitle;
        @BindView(R.id.item_grid)
        LinearLayout itemGrid;

        GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ImageViewHolder {
        @BindView(R.id.item_image)
        GifImageView itemImage;

        ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Converts an object to JSON through a map so its entries can be filtered, then adds
     * assembly_key "1". Gson already omits null fields when serializing, and this pass also
     * removes values whose string form is empty, such as "". Numbers come back from the map as
     * doubles, so an int field 3 is sent as 3.0. Any failure returns "", including a null
     * argument, which serializes to "null" and parses back to a null map.
     */
    private String toJsonString(Object jsonObj) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(jsonObj);
            java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map = gson.fromJson(json, type);
            // Drop entries whose values are null or empty
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
                    it.remove();
                }
            }
            map.put("assembly_key", "1");
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
