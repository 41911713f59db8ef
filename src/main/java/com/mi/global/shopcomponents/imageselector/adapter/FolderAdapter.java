/*
 * Backs a list of media folders. Each row shows the folder name, its file count in parentheses and
 * a cover thumbnail, and the row at selectedIndex also shows an indicator. Row count and row data
 * come from mediaFolders, which is replaced through setMediaFolders. getView reuses one
 * FolderViewHolder per inflated row through the view tag, and bind loads the cover through Glide
 * from a content URI.
 */
package com.mi.global.shopcomponents.imageselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.imageselector.bean.Folder;
import com.mi.global.shopcomponents.imageselector.bean.MediaFolder;
import file.FileUtils;
import com.mi.global.shopcomponents.DimenRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.review.util.MediaFileUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private List<Folder> folders = new ArrayList<>();
    private List<MediaFolder> mediaFolders = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    
    /**
     * This index marks the row whose indicator is visible. It starts at 0, so the first row is
     * marked until setSelectedIndex is called, and nothing checks it against getCount.
     */
    int selectedIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context.getResources()
                .getDimensionPixelOffset(DimenRes.folder_cover_size);
    }

    @Override
    public MediaFolder getItem(int position) {
        return mediaFolders.get(position);
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is kept by reference, so the caller's later changes appear on the next
     * refresh. A null or empty list clears the list held now, which also empties a list that an
     * earlier caller passed in.
     */
    public void setMediaFolders(List<MediaFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.mediaFolders = folders;
        } else {
            this.mediaFolders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // Setting the same index again returns early, so there is no redundant redraw.
        if (selectedIndex == index) {
            return;
        } else {
            selectedIndex = index;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaFolders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A holder is created only for a newly inflated row. It stores itself as the view's tag,
        // and recycled rows read it back from there.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResourceIds.mis_list_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bind(getItem(position));
            // Visibility is set in both cases because a recycled row keeps its previous state.
            // INVISIBLE keeps the indicator's space, so the row layout does not shift.
            if(selectedIndex == position){
                holder.indicator.setVisibility(View.VISIBLE);
            }else{
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class FolderViewHolder {
        SimpleDraweeView cover;
        CustomTextView name;
        CustomTextView size;
        ImageView indicator;


        FolderViewHolder(View view) {
            cover = (SimpleDraweeView) view.findViewById(IdRes.cover);
            name = (CustomTextView) view.findViewById(IdRes.name);
            size = (CustomTextView) view.findViewById(IdRes.size);
            indicator = (ImageView) view.findViewById(IdRes.indicator);
            view.setTag(this);
        }

        void bind(MediaFolder folder) {
            if (folder == null) {
                return;
            }
            name.setText(folder.getFolderName());
            if (folder.getMediaFileList() != null) {
                // A folder with 12 files shows "(12)". A folder whose file list is null shows
                // "(*)".
                size.setText(String.format("(%d)", folder.getMediaFileList().size()));
            } else {
                size.setText("(*)");
            }
            if (folder.getFolderCover() != null) {
                Uri uri;
                // Any cover that is not an image file is treated as a video and resolved through
                // the video content URI.
                if (!MediaFileUtils.isImageFile(folder.getFolderCover())) {
                    uri = FileUtils.getVideoContentUri(context, folder.getFolderCover());
                } else {
                    uri = FileUtils.getImageContentUri(context, folder.getFolderCover());
                }
                if (uri != null) {
                    Glide.with(context).load(uri).into(cover);
                } else {
                    // Clearing cancels any pending Glide load on a recycled row, so a late result
                    // cannot replace the placeholder.
                    Glide.with(context).clear(cover);
                    cover.setImageResource(DrawableRes.default_pic_small_inverse);
                }
            } else {
                Glide.with(context).clear(cover);
                cover.setImageResource(DrawableRes.default_pic_small_inverse);
            }
        }
    }
}
