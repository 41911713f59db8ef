/*
 * A dialog that shows an image ad and opens the ad's page when tapped. The whole view is set up in
 * the constructor. Without an image URL the dialog dismisses itself before any content is set.
 * Otherwise the image is loaded asynchronously. When the final image arrives, its view is resized
 * to 56% of the screen width, with the height following the image's aspect ratio; a load failure
 * dismisses the dialog. A tap starts WebActivity with the ad's web URL and closes the dialog, or
 * does nothing when the ad has no web URL.
 */
package com.mi.global.shop.advertisement.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.advertisement.bean.ImageAdData;
import com.mi.global.shop.util.image.ImageLoader2;
import com.xiaomi.base.utils.ScreenUtils;

public class ImageAdDialog extends android.app.Dialog {

    public ImageAdDialog(Context context, ImageAdData imageAd) {
        // Applies the CommonDialog style resource.
        this(context, R.style.CommonDialog, imageAd);
    }

    private ImageAdDialog(Context context, int theme, ImageAdData imageAd) {
        super(context, theme);
        setup(context, imageAd);
    }

    private void setup(Context context, ImageAdData imageAd) {
        if (TextUtils.isEmpty(imageAd.imageUrl)) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_advertisement_imagead);
        SimpleDraweeView iv_page = (SimpleDraweeView) findViewById(R.id.iv_advertisement_image_ad);

        ImageLoader2.loadImage(imageAd.imageUrl, iv_page, null, 0, 0, new BaseControllerListener() {
            // Runs when the final image is set; its image info gives the real pixel size used for
            // resizing.
            @Override
            public void onFinalImageSet(String id, Object imageInfo,
                                        Animatable animatable) {
                resize(id, (ImageInfo) imageInfo, animatable);
            }

            // For example, a 1000-pixel-wide screen gives a width of 560. A 400×800 image has a
            // ratio of 0.5, so the height becomes 560 / 0.5 = 1120. The cast requires the view's
            // parent to be a LinearLayout.
            public void resize(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                float width = imageInfo.getWidth();
                float height = imageInfo.getHeight();
                LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) iv_page.getLayoutParams();
                int screenWid = ScreenUtils.getInstance().getScreenWidth();
                lay.width = (int) (0.56f * screenWid);
                lay.height = (int) (lay.width / (width / height));
                iv_page.setLayoutParams(lay);
            }

            // A failed image load closes the dialog so no empty frame stays on screen.
            @Override
            public void onFailure(String id, Throwable throwable) {
                dismiss();
                throwable.printStackTrace();
            }
        });

        iv_page.setOnClickListener(view -> openWebUrl(imageAd, context, view));
    }

    /**
     * Dismisses only after starting the activity, so a tap without a web URL leaves the dialog
     * open.
     */
    private void openWebUrl(ImageAdData imageAd, Context context, View view) {
        if (!TextUtils.isEmpty(imageAd.webUrl)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", imageAd.webUrl);
            context.startActivity(intent);
            dismiss();
        }
    }

}
