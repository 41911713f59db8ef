/*
 * Fills the full medal list's grid, one cell per MedalInfo, showing the icon and the medal name.
 * It works like the home grid: setData copies items into an owned list and redraws, getView reuses
 * cells through a tagged ViewHolder, and clicks go to the onGridClick listener. It differs in that
 * a medal shows in color only when it is both available and earned.
 */
package com.mi.global.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.global.bbs.R;
import com.mi.global.bbs.model.MedalCenterHomeModel;
import com.mi.global.shopcomponents.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MadelCenterListGirdAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter; setData copies into it, and getData returns this same instance.
     */
    private List<MedalCenterHomeModel.DataBean.MedalInfo> medalInfoList = new ArrayList<>();
    onGridClick gridClickListener = null;

    /**
     * Holds the icon, name and clickable root of one cell. The constructor stores the holder as
     * the view's tag for reuse.
     */
    static class ViewHolder {
        public ImageView ivRecommend;
        public TextView textView;
        RelativeLayout relItem;


        ViewHolder(View view) {
            relItem = (RelativeLayout) view.findViewById(R.id.item_layout);
            ivRecommend = (ImageView) view
                    .findViewById(R.id.iv_recommend_icon);
            textView  = (TextView)view .findViewById(R.id.name);
            view.setTag(this);
        }
    }

    /**
     * Only the inflater is set up; the grid stays empty until setData is called.
     */
    public MadelCenterListGirdAdapter(Context context, int numColumns) {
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
        // Ids equal positions, so they are not tied to a particular medal across setData calls.
        return position;
    }

    public List<MedalCenterHomeModel.DataBean.MedalInfo> getData() {
        return medalInfoList;
    }

    public void setData(List<MedalCenterHomeModel.DataBean.MedalInfo> folderBeanList) {
        // A null list leaves the current items alone; an empty list clears the grid.
        if (folderBeanList != null) {
            medalInfoList.clear();
            medalInfoList.addAll(folderBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.medal_center_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MedalCenterHomeModel.DataBean.MedalInfo medalInfo = medalInfoList.get(position);
        String url = medalInfo.image;



        // Both flags must be exactly "1" for the colored image. For example, available "1" with
        // got "0", or available "0" with got "1", both fall to imagegrey.
        if (medalInfo.available.equals("1") && medalInfo.got.equals("1")) {
            url = medalInfo.image;
        } else {
            url = medalInfo.imagegrey;
        }

        final String medalid = medalInfo.medalid;
        ImageLoader.load(url, viewHolder.ivRecommend);
        // The name view is set VISIBLE on every bind. The home grid inflates the same layout but
        // never sets this view.
        viewHolder.textView.setVisibility(View.VISIBLE);
        viewHolder.textView.setText(medalInfo.name );
        // Rebinding replaces the click listener, so a reused cell passes on the medal at its
        // current position.
        viewHolder.relItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens; if none has been set, the click is
                // dropped.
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
