/*
 * Feeds a list of media folders to a list view, one row per folder showing its name, its file
 * count, a cover thumbnail and a check mark on the selected row. Callers hand in the folder list
 * and the selected position, and each setter triggers a redraw. getView reuses row views through a
 * holder stored in each view's tag. The cover path is resolved to an image or a video content URI
 * before Glide loads it, with a placeholder shown when no URI can be had.
 */
package imageselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import colorres.DrawableRes;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DimenIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.imageselector.bean.MediaFolder;
import com.mi.global.shopcomponents.review.utils.FileJudge;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.common.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    int coverSize;
    /**
     * Starts at 0, so the first folder shows the check mark before any call to setSelectedIndex.
     */
    int selectedIndex = 0;
    private Context context;
    private List<MediaFolder> folders = new ArrayList<>();
    private List<MediaFolder> cachedFolders = new ArrayList<>();
    private LayoutInflater inflater;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = context.getResources().getDimensionPixelOffset(DimenIds.folderCoverSize);
    }

    @Override
    public MediaFolder getItem(int position) {
        return folders.get(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCachedFolders(List<MediaFolder> cachedFolders) {
        if (cachedFolders == null || cachedFolders.size() <= 0) {
            this.cachedFolders.clear();
        } else {
            this.cachedFolders = cachedFolders;
        }
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is kept by reference, not copied. A null or empty one instead empties the
     * list already held, which may be a list an earlier caller passed in.
     */
    public void setFolders(List<MediaFolder> folders) {
        if (folders == null || folders.size() <= 0) {
            this.folders.clear();
        } else {
            this.folders = folders;
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Returning early on an unchanged index avoids a needless redraw of every row.
        if (this.selectedIndex == selectedIndex)
            return;

        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.folderItem, parent, false);
            holder = new FolderHolder(convertView);
        } else {
            // Rows built in this method store their holder as the view tag, so a recycled view
            // gives its holder back.
            holder = (FolderHolder) convertView.getTag();
        }
        if (holder != null) {
            MediaFolder folder = getItem(position);
            holder.bindFolder(folder);

            // The mark is set both ways on every bind because a recycled row may still show the
            // mark from the row it held before. INVISIBLE keeps the mark's space, so the row
            // layout does not shift.
            if (selectedIndex == position) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class FolderHolder {
        SimpleDraweeView cover;
        CamphorTextView folderName;
        CamphorTextView fileCount;
        ImageView checkMark;

        FolderHolder(View view) {
            cover = (SimpleDraweeView) view.findViewById(ShopComponentIds.cover);
            folderName = (CamphorTextView) view.findViewById(ShopComponentIds.folderName);
            fileCount = (CamphorTextView) view.findViewById(ShopComponentIds.fileCount);
            checkMark = (ImageView) view.findViewById(ShopComponentIds.selectedIndicator);
            view.setTag(this);
        }

        void bindFolder(MediaFolder folder) {
            if (folder == null) return;
            folderName.setText(folder.getFolderName());

            // A folder with no file list shows "(*)" instead of a count. A folder with three files
            // shows "(3)".
            if (folder.getMediaFileList() != null) {
                fileCount.setText(String.format("(%d)", folder.getMediaFileList().size()));
            } else {
                fileCount.setText("(*)");
            }

            if (folder.getFolderCover() != null) {
                Uri uri = null;
                // Any cover path that FileJudge does not classify as an image is looked up as a
                // video.
                if (!FileJudge.isImage(folder.getFolderCover())) {
                    uri = FileUtils.getVideoContentUri(context, folder.getFolderCover());
                } else {
                    uri = FileUtils.getImageContentUri(context, folder.getFolderCover());
                }
                if (uri != null) {
                    Glide.with(context)
                            .load(uri)
                            .into(cover);
                } else {
                    // Clearing first cancels any load still pending for this recycled view, so
                    // that load cannot later replace the placeholder.
                    Glide.with(context).clear(cover);
                    cover.setImageResource(DrawableRes.placeholder);
                }

            } else {
                Glide.with(context).clear(cover);
                cover.setImageResource(DrawableRes.placeholder);
            }
        }
    }
}
