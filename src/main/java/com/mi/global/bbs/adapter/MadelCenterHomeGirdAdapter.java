/*
 * Fills a grid with one medal icon per MedalInfo, where the grid is backed by a list the adapter
 * owns. setData copies the caller's items into that list and tells the grid to redraw. getView
 * reuses cells through a ViewHolder kept in the view's tag, loads the colored or grey image, and
 * sends cell clicks to the onGridClick listener. The listener is read only when a click happens,
 * so it can be set before or after the data.
 */
package com.mi.global.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mi.global.bbs.R;
import com.mi.global.bbs.model.MedalCenterHomeModel;
import com.mi.global.shopcomponents.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MadelCenterHomeGirdAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list: setData copies into it rather than keeping the caller's list.
     * getData returns this same instance, so changes made through it reach the grid only after
     * notifyDataSetChanged.
     */
    private List<MedalCenterHomeModel.DataBean.MedalInfo> medalInfoList = new ArrayList<>();
    /**
     * Null until setOnGridClick is called; a click with no listener set does nothing.
     */
    onGridClick gridClickListener = null;

    /**
     * Holds the views of one grid cell. The constructor stores the holder as the view's tag so
     * getView can get it back when the cell is reused.
     */
    static class ViewHolder {
        public ImageView ivRecommend;
        RelativeLayout relItem;


        ViewHolder(View view) {
            relItem = (RelativeLayout) view.findViewById(R.id.item_layout);
            ivRecommend = (ImageView) view
                    .findViewById(R.id.iv_recommend_icon);
            view.setTag(this);
        }
    }

    /**
     * Only the inflater is prepared here; the list starts empty, so the grid shows no cells until
     * setData is called.
     */
    public MadelCenterHomeGirdAdapter(Context context, int numColumns) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return medalInfoList.size();
    }

    @Override
    public MedalCenterHomeModel.DataBean.MedalInfo getItem(int position) {
        return medalInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a medal, and can point to another
        // medal after setData.
        return position;
    }

    public List<MedalCenterHomeModel.DataBean.MedalInfo> getData() {
        return medalInfoList;
    }

    public void setData(List<MedalCenterHomeModel.DataBean.MedalInfo> folderBeanList) {
        // A null list is ignored and the current items stay; an empty list clears the grid.
        if (folderBeanList != null) {
            medalInfoList.clear();
            medalInfoList.addAll(folderBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder created; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.medal_center_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MedalCenterHomeModel.DataBean.MedalInfo medalInfo = medalInfoList.get(position);
        String url = medalInfo.image;
        // Only a got value of exactly "1" shows the colored image; any other value, such as "0",
        // shows imagegrey.
        if (medalInfo.got.equals("1")) {
            url = medalInfo.image;
        } else {
            url = medalInfo.imagegrey;
        }
        final String medalid = medalInfo.medalid;
        ImageLoader.load(url, viewHolder.ivRecommend);
        // A fresh listener is attached on every bind and replaces the one from the cell's earlier
        // position, so a reused cell reports the medal it now shows.
        viewHolder.relItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridClickListener != null) {
                    gridClickListener.onClickLink(medalInfo);
                }
            }
        });
        return convertView;
    }

    public void setOnGridClick(onGridClick onGridClick) {
        this.gridClickListener = onGridClick;
    }

    public interface onGridClick {
        /**
         * @param medalInfo 勋章
         */
        void onClickLink(MedalCenterHomeModel.DataBean.MedalInfo medalInfo);
    }


}
