package com.mi.global.shopcomponents.review.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.HashMap;

/**
 *
 * 视频封面处理
 */
public class VideoCoverLoader {
    private ImageView mImageView;

    /**
     * A Handler built without a Looper binds to the thread that creates the loader, so the bitmap
     * is applied on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The frame is set only if the view's tag still equals the URL the frame was read
            // from, so a view rebound to another URL keeps its own image. Each call overwrites
            // mImageView; the message carries the URL of its own request.
            String url = msg.getData().getString("url");
            if (mImageView.getTag() != null && mImageView.getTag().equals(url)) {
                mImageView.setImageBitmap((Bitmap) msg.obj);
                if (msg.obj != null) {
                    ImageCaches.addBitmapToCache(url, (Bitmap) msg.obj);
                }
            }
        }
    };

    public void showImageByThread(ImageView imageView, final String url) {
        mImageView = imageView;
        // The frame is read on a new thread. A failure is logged and no message is sent, so the
        // view is left unchanged.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    try (MediaMetadataRetriever retriever = new MediaMetadataRetriever(); ) {
                        retriever.setDataSource(url, new HashMap<>());
                        // 取得视频的一帧作为封面
                        Bitmap bitmap = retriever.getFrameAtTime();
                        Message message = Message.obtain();
                        message.obj = bitmap;
                        message.getData().putString("url", url);
                        mHandler.sendMessage(message);
                    }
                } catch (RuntimeException | IOException e) {
                    Log.e("VideoCoverLoader.java", e.toString());
                }
            }
        }.start();
    }
}
