/*
 * Adds asset fonts to React Native's ReactFontManager by writing straight into its internal
 * typeface cache, which is reached through reflection once in the static initializer. initFonts
 * registers two families from the application's assets. addCustomFont stores nine typefaces, one
 * per weight from 100 to 900, under keys of the form family-weight.
 */
package app.rn2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.facebook.react.views.text.ReactFontManager;
import com.mi.global.shopcomponents.ShopApp;

import logging.Logger;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class ReactFontLoader {

    /**
     * Stays null if the field lookup fails; addCustomFont then returns without doing anything.
     */
    private static Field customFontCache;

    static {
        try {
            customFontCache = ReactFontManager.class.getDeclaredField("mCustomTypefaceCache");
            // Allows the field to be read whatever its access modifier.
            customFontCache.setAccessible(true);
        } catch (NoSuchFieldException ex) {
            Logger.c("ReactFontManagerReflection:" + ex.getMessage());
        }
    }

    public static void initFonts() {
        addCustomFont(ShopApp.getInstance(), "mi_sans_latin_vf", "fonts/mi_sans_latin_vf.ttf");
        addCustomFont(ShopApp.getInstance(), "mi_sans_thai_vf", "fonts/mi_sans_thai_vf.ttf");
    }

    /**
     * react-native （android）字体加载
     * 1.Android7以下：直接使用Typeface.createFromAsset加载字体文件
     * 2.Android8+：使用Typeface.Builder().setFontVariationSettings("'wght' 200")
     */

    public static void addCustomFont(Context context, String fontFamily, String fontPath) {
        if (context == null || fontFamily == null || fontPath == null) {
            return;
        }
        try {
            if (customFontCache == null) {
                return;
            }
            // Reads the map held by the manager singleton, and the loop below changes that map in
            // place.
            Map<String, Typeface> map = (Map<String, Typeface>) customFontCache
                    .get(ReactFontManager.getInstance());
            if (map == null) {
                return;
            }
            int[] font_weights = new int[]{100, 200, 300, 400, 500, 600, 700, 800, 900};
            for (int font_weight : font_weights) {
                // For example, fontFamily "f" and weight 300 give the variation setting "'wght'
                // 300" and the key "f-300".
                String name = "'wght' " + font_weight;
                Typeface typeface;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    typeface = new Typeface.Builder(context.getAssets(), fontPath)
                            .setFontVariationSettings(name).build();
                } else {
                    // Below API 26 the same plain typeface is built for each of the nine keys.
                    typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                }
                map.put(fontFamily + "-" + font_weight, typeface);
            }
        } catch (Exception ex) {
            Logger.c("addCustomFontToReactFontManager error" + ex.getMessage());
        }
    }
}
