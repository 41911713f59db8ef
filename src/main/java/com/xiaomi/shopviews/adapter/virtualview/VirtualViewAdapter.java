/*
 * Renders a component from compiled template files. bind reads <templateDir>/<virtualName>.out
 * and, if virtualItemName is set, <templateDir>/<virtualItemName>.out, and passes the bytes to
 * ShopApp2's template manager. It then creates a view for virtualName through ShopApp2's view
 * context, feeds it the ComponentItem as JSON and places it in the row's container. The container
 * is emptied before each add, so a row holds one generated view at a time. Clicks go unchanged to
 * BaseItemAdapter.
 */
package com.xiaomi.shopviews.adapter.virtualview;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tmall.wireless.vaf.virtualview.b.d_2;
import com.xiaomi.base.utils.DisplayUtils;
import com.xiaomi.shopviews.ShopApp2;
import com.xiaomi.shopviews.common.storage.StoragePaths;
import com.xiaomi.shopviews.adapter.BaseItemAdapter;
import com.xiaomi.shopviews.model.item.ComponentItem;
import com.xiaomi.shopviews.widget.ResourceIds;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.b.c_2;

public class VirtualViewAdapter extends BaseItemAdapter {
    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return ResourceIds.layout.virtual_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        bind(baseViewHolder, (ComponentItem) obj, i);
    }

    public void bind(BaseViewHolder baseViewHolder, ComponentItem shopItem, int i) {
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.itemView.findViewById(ResourceIds.id.layout_container);
        String str = shopItem.virtualName;
        String str2 = shopItem.virtualItemName;
        // The compiled templates must be registered before the view can be created from them
        byte[] readFile = readFile(new StringBuilder().append(StoragePaths.templateDir).append("/").append(str).append(".out").toString());
        // With virtualName "banner" the path is templateDir + "/banner.out". A null result means
        // the file couldn't be read; bind then returns and leaves the container as it was.
        if (readFile == null) {
            return;
        }
        ShopApp2.getTemplateManager().a(readFile, true);
        // The second template is optional. An empty virtualItemName or an unreadable file is
        // skipped without stopping the bind.
        if (!TextUtils.isEmpty(str2)) {
            byte[] readFile2 = readFile(new StringBuilder().append(StoragePaths.templateDir).append("/").append(str2).append(".out").toString());
            if (readFile2 != null) {
                ShopApp2.getTemplateManager().a(readFile2, true);
            }
        }
        View view = ShopApp2.getViewContext().k().a(str, true);
        d_2 container = (d_2) view;
        // The whole ComponentItem is serialized with Gson. If building or applying the JSON throws
        // b_2, the trace is printed and the view is still added.
        String json = new Gson().toJson(shopItem);
        try {
            container.getVirtualView().a(new c_2(json));
        } catch (org.b.b_2 e) {
            e.printStackTrace();
        }
        com.tmall.wireless.vaf.virtualview.b.f_2.a_2 viewParams = container.getVirtualView().R();
        // The child's width, height and four margins are copied from the object R() returns before
        // it is added to the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewParams.a, viewParams.b);
        params.leftMargin = viewParams.d;
        params.topMargin = viewParams.h;
        params.rightMargin = viewParams.f;
        params.bottomMargin = viewParams.j;
        linearLayout.removeAllViews();
        linearLayout.addView(view, params);
        // The cast requires the container's own layout parameters to be RecyclerView ones, which
        // means it must be the item's root view. dpToPx converts the fixed 35 dp bottom margin to
        // pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(linearLayout.getContext(), 35.0f);
        linearLayout.setLayoutParams(layoutParams);
    }

    private byte[] readFile(String str) {
        try {
            InputStream fileInputStream = new FileInputStream(str);
            // The buffer is sized by available() and filled by a single read call. Any
            // IOException, including a missing file, is printed and gives null, which bind treats
            // as "no template".
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            fileInputStream.close();
            return bArr;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, Object obj, int i) {
        handleClick(baseViewHolder, (ComponentItem) obj, i);
    }

    public void handleClick(BaseViewHolder baseViewHolder, ComponentItem shopItem, int i) {
        super.onClick(baseViewHolder, shopItem, i);
    }
}
