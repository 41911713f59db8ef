/*
 * Extracts one video frame on a new background thread for each request and passes it to a Handler.
 * The Handler shows the frame in the current ImageView and stores it in BitmapCache.
 */
package com.mi.global.shopcomponents.review.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Holds one view and url. A later loadThumbnail call overwrites both, so a pending frame carries
 * its own url and is checked against the view's tag.
 */
public class VideoThumbnailLoader {
    private ImageView imageView;
    private String url;
    /**
     * The Handler binds to the Looper of the thread that builds the loader, so that thread needs a
     * Looper, usually the UI thread, for frames to reach the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only apply the frame if the view still shows the same url.
            String frameUrl = msg.getData().getString("url");
            // The caller must set the view's tag to the url before loading, or the frame is
            // dropped. For example, after loadThumbnail(v, a) then loadThumbnail(v, b), the frame
            // for a is discarded because the url field is now b.
            if (frameUrl != null && frameUrl.equals(url)
                    && imageView.getTag() != null && imageView.getTag().equals(frameUrl)) {
                imageView.setImageBitmap((Bitmap) msg.obj);
                // A null frame still clears the view's image but is not cached.
                if (msg.obj != null) {
                    BitmapCache.put(frameUrl, (Bitmap) msg.obj);
                }
            }
        }
    };

    public void loadThumbnail(ImageView view, String url) {
        imageView = view;
        this.url = url;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The thread reads the url parameter, not the field, so a later call cannot change
                // which url this thread loads and reports.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    //根据文件地址获取图片
                    retriever.setDataSource(url, new HashMap<String, String>());
                    // With no time argument, the retriever chooses a representative frame; the
                    // result may be null.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    Message msg = Message.obtain();
                    msg.obj = bitmap;
                    msg.getData().putString("url", url);
                    handler.sendMessage(msg);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Release runs on every path, and its checked or runtime failures are only
                        // logged.
                        retriever.release();
                    } catch (java.io.IOException | RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
