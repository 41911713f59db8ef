/*
 * Renders text as a QR code bitmap of the requested size, with an optional logo drawn over its
 * center. createQrCode scales the logo to fit a fifth of each side and encodes the text with ZXing
 * at error correction level H and zero margin. It then fills an ARGB pixel array in which
 * non-transparent logo pixels are drawn over the code, and every other pixel is black for a set
 * module and white otherwise.
 */
package com.mi.global.shopcomponents.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public abstract class QrCodeUtil {

    public static Bitmap createQrCode(String url, int widthPix, int heightPix, Bitmap logoBm) {
        // Null or empty text returns null, as does an encoding failure at the end.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int startX = widthPix / 2;
        int startY = heightPix / 2;

        Bitmap logo = null;
        if (logoBm != null) {
            Matrix matrix = new Matrix();
            // The smaller factor keeps the logo's aspect within width/5 by height/5: for a 500x500
            // code and a 200x100 logo, sx=0.5, sy=1.0, so s=0.5 and the logo becomes 100x50.
            float sx = (float) 1 * widthPix / 5 / logoBm.getWidth();
            float sy = (float) 1 * heightPix / 5 / logoBm.getHeight();
            float s = Math.min(sx, sy);
            matrix.postScale(s, s);
            logo = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), matrix, Boolean.TRUE);
        }

        int logoWidth = 0;
        int logoHeight = 0;
        if (logo != null) {
            logoWidth = logo.getWidth();
            logoHeight = logo.getHeight();
            // Centers the scaled logo: in the example, startX=(500-100)/2=200 and
            // startY=(500-50)/2=225.
            startX = (widthPix - logoWidth) / 2;
            startY = (heightPix - logoHeight) / 2;
        }
        Hashtable<EncodeHintType, Object> parameter = new Hashtable<>();
        parameter.put(EncodeHintType.CHARACTER_SET, "utf-8");   //设置字符集编码类型
        parameter.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        parameter.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, parameter);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // With no logo, logoWidth and logoHeight stay 0, so this test is never true
                    // and logo is never read.
                    if (x >= startX && x < startX + logoWidth && y >= startY && y < startY + logoHeight) {
                        int pixel = logo.getPixel(x - startX, y - startY);
                        // Only fully transparent logo pixels let the code show through; partly
                        // transparent pixels are copied as they are.
                        if (pixel != Color.TRANSPARENT) {
                            pixels[y * widthPix + x] = pixel;
                        } else {
                            if (bitMatrix.get(x, y)) {
                                pixels[y * widthPix + x] = 0xff000000;
                            } else {
                                pixels[y * widthPix + x] = 0xffffffff;
                            }
                        }
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;
                        }
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            System.out.print(e);
        }
        return null;
    }
}
