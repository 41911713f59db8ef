/*
 * Backs the media picker grid: an optional camera cell comes first, then one cell per media file
 * with a thumbnail, a duration badge for videos and a check box. Selection state lives in two
 * caller-owned path lists set through setSelectedPaths. The first holds every chosen path and the
 * second also holds the video paths, so the image count is the difference of their sizes. Tapping
 * a check box enforces the image and video count limits, and for videos also size and length
 * limits. It then updates both lists in place and asks the host activity to refresh its done text.
 */
package imageselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import colorres.DrawableRes;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.imageselector.MultiImageSelectorActivity;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;
import com.mi.global.shop.imageselector.view.SquaredSimpleDraweeView;
import com.mi.global.shopcomponents.review.utils.FileJudge;
import com.mi.global.shopcomponents.util.DisplayUtils;

import com.bumptech.glide.request.RequestOptions;

import com.mi.util.ToastUtils;

import file.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 媒体文件Adapter
 *
 */
public class MediaGridAdapter extends BaseAdapter {
    final int columnWidth;
    /**
     * Durations are in milliseconds, the unit formatDuration reads them in, so 15000 is fifteen
     * seconds. A 100 ms allowance is added where this maximum is checked.
     */
    public static final Long MAX_VIDEO_DURATION = 15000L;
    public static final Long MIN_VIDEO_DURATION = 5000L;
    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes, compared against the file's length on disk.
     */
    private static final Long MAX_VIDEO_SIZE=30*1024*1024L;
    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean checkable;
    private ArrayList<String> selectedImages = new ArrayList<>();
    private ArrayList<String> selectedVideos = new ArrayList<>();
    /**
     * Both limits default to 0. Since any list size is at least 0, every new selection of that
     * kind is refused until the setters run.
     */
    private int maxVideoCount;
    private int maxImageCount;
    private ArrayList<MediaFile> files = new ArrayList<MediaFile>();
    private ArrayList<String> extraFiles = new ArrayList<>();

    public MediaGridAdapter(Context context, boolean showCamera, int column) {
        this.context = context;
        checkable = true;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        // Cell side in pixels is the screen width over the column count, for example 1080 / 3 =
        // 360.
        columnWidth = DisplayUtils.INSTANCE.getScreenSize(context).x / column;
    }

    // The first cell is the camera entry when the camera is shown
    @Override
    public int getCount() {
        return showCamera ? files.size() + 1 : files.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the camera layout and the media layout from being recycled into each
        // other, and getViewTypeCount matches this with 2.
        return (showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The camera cell is inflated fresh on every call and is never given a holder.
        if (isShowCamera() && position == 0) {
            convertView = inflater.inflate(LayoutIds.cameraItem, parent, false);
            return convertView;
        }
        MediaHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.mediaGridItem, parent, false);
            holder = new MediaHolder(convertView);
        } else {
            holder = (MediaHolder) convertView.getTag();
        }

        if (holder != null) {
            MediaFile media = getItem(position);
            holder.bindMedia(media);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public MediaFile getItem(int position) {
        // With the camera shown, positions shift by one: position 0 has no file and yields null,
        // and position 1 is the first file.
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return files.get(position - 1);
        } else {
            return files.get(position);
        }
    }

    public ArrayList<MediaFile> getFiles() {
        return files;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setMaxImageCount(int count) {
        maxImageCount = count;
    }

    public void setSelectedPaths(ArrayList<String> selectedImages, ArrayList<String> selectedVideos) {
        // Both lists are kept by reference and later changed in place by taps, so the caller sees
        // each selection. The video list is cleared and rebuilt from every selected path that
        // FileJudge does not classify as an image, so the incoming video list must not be null.
        this.selectedImages = selectedImages;
        this.selectedVideos = selectedVideos;
        selectedVideos.clear();
        for (int i = 0; i < this.selectedImages.size(); i++) {
            if (!FileJudge.isImage(this.selectedImages.get(i))) {
                this.selectedVideos.add(this.selectedImages.get(i));
            }
        }

    }

    public void setMaxVideoCount(int count) {
        maxVideoCount = count;
    }

    public void setFiles(ArrayList<MediaFile> files) {
        if (files == null || files.size() <= 0) {
            this.files.clear();
        } else {
            this.files = files;
        }
        notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    class MediaHolder {
        SimpleDraweeView photo;
        ImageView checkBox;
        ImageView videoIcon;
        TextView durationText;
        View selectedMask;

        MediaHolder(View view) {
            photo = (SquaredSimpleDraweeView) view.findViewById(ShopComponentIds.photo);
            checkBox = view.findViewById(ShopComponentIds.itemButton);
            videoIcon = view.findViewById(ShopComponentIds.videoIcon);
            durationText = view.findViewById(ShopComponentIds.durationText);
            selectedMask = view.findViewById(ShopComponentIds.selectedMask);
            view.setTag(this);
        }

        void bindMedia(final MediaFile media) {
            if (media == null) return;
            // State is reset before matching because a recycled cell may carry the state of
            // another file.
            if (checkable) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setSelected(false);
                selectedMask.setVisibility(View.GONE);
                if (selectedImages != null && !TextUtils.isEmpty(media.getPath())) {
                    // The scan matches exact paths in order. A match selects the box and shows the
                    // mask, and each mismatch before it sets the mask to INVISIBLE. So with a
                    // non-empty list and no match the mask ends INVISIBLE, and with an empty list
                    // it stays GONE.
                    for (String imgPath : selectedImages) {
                        if (media.getPath().equals(imgPath)) {
                            checkBox.setSelected(true);
                            selectedMask.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            selectedMask.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            Uri uri = null;

            // A positive duration marks a video
            if (media.getDuration() > 0) {
                uri = FileUtils.getVideoContentUri(context, media.getPath());
                String videoDuration = formatDuration(media.getDuration());
                videoIcon.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(videoDuration);
            } else {
                uri = FileUtils.getImageContentUri(context, media.getPath());
                videoIcon.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
            }
            if (uri != null) {
                Glide.with(context)
                        .load(uri)
                        .apply(new RequestOptions().placeholder(DrawableRes.placeholder).override(columnWidth, columnWidth).centerCrop())
                        .into(photo);
            } else {
                photo.setImageResource(DrawableRes.placeholder);
            }
            // The listener is rebound on every bind and captures this media file, so a recycled
            // cell acts on the file it currently shows.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting removes the path from the full list, and from the video list
                    // only when the file is a video.
                    if (checkBox.isSelected()) {
                        checkBox.setSelected(false);
                        selectedMask.setVisibility(View.GONE);
                        if (selectedImages != null) {
                            selectedImages.remove(media.getPath());
                        }
                        if (media.getDuration() > 0 && selectedVideos != null) {
                            selectedVideos.remove(media.getPath());
                        }
                    } else {
                        if (media.getDuration() > 0) {
                            // Count limits are checked before any UI change, so a refused tap
                            // leaves the cell untouched and skips the done-text refresh.
                            if (selectedVideos != null && selectedVideos.size() >= maxVideoCount) {
                                Toast.makeText(context, ShopResourceIds.videoCountLimit, Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            // Images are counted as all selected paths minus videos. With 5
                            // selected, 2 of them videos, and a limit of 3, another image is
                            // refused.
                            if (selectedImages != null && selectedImages.size() - selectedVideos.size() >= maxImageCount) {
                                Toast.makeText(context, ShopResourceIds.imageCountLimit, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // The cell is marked selected first, and the video checks below undo the
                        // mark when they reject the file.
                        checkBox.setSelected(true);
                        selectedMask.setVisibility(View.VISIBLE);
                        if (selectedImages != null) {
                            long duration = media.getDuration();
                            if (duration > 0) {
                                File videoFile=new File(media.getPath());
                                long videoSize=videoFile.length();
                                // An oversize video returns at once, so the done text is not
                                // refreshed. A rejection for length further down still reaches the
                                // refresh.
                                if (videoSize>MAX_VIDEO_SIZE){
                                    ToastUtils.show(context, ShopResourceIds.videoTooLarge, Toast.LENGTH_SHORT);
                                    checkBox.setSelected(false);
                                    selectedMask.setVisibility(View.GONE);
                                    return;
                                }
                                if (duration < MIN_VIDEO_DURATION) {
                                    Toast.makeText(context, ShopResourceIds.videoTooShort, Toast.LENGTH_SHORT).show();
                                    checkBox.setSelected(false);
                                    selectedMask.setVisibility(View.GONE);
                                } else if (duration - MAX_VIDEO_DURATION > 100) {
                                    Toast.makeText(context, ShopResourceIds.videoTooLong, Toast.LENGTH_SHORT).show();
                                    checkBox.setSelected(false);
                                    selectedMask.setVisibility(View.GONE);
                                } else {
                                    // Videos are inserted at the front of the full list, while
                                    // images are appended at the end.
                                    selectedImages.add(0, media.getPath());
                                    if (selectedVideos != null) {
                                        selectedVideos.add(media.getPath());
                                    }
                                }
                            } else {
                                selectedImages.add(media.getPath());
                            }

                        }
                    }
                    // Any tap that gets past the early returns, including a rejection for length,
                    // asks the host activity to recount.
                    if (context instanceof MultiImageSelectorActivity) {
                        ((MultiImageSelectorActivity) context).updateDoneText();
                    }
                }
            });
        }

        public String formatDuration(long duration) {
            // Anything under a second is shown as one second instead of 00:00.
            if (duration < 1000) {
                return "00:01";
            }
            Date date = new Date(duration);
            // The pattern shows only minutes within the hour, so 65,000 ms gives 01:05 and
            // 3,725,000 ms gives 02:05.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            // The value is a length of time, so format it without a local offset
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(date);
        }
    }
}
