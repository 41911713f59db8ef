/*
 * Applies text sizes, text colours, margins and a slide-in animation to views, and converts dp, sp
 * and dimension resources to pixels. Most text-size helpers map an int variant to a dimension
 * resource, read it in pixels from the application resources and set it in PX units.
 * applyBodyTextSize and applyTitleTextSize throw on any variant other than 0 or 2; the others fall
 * back to a default. applyBannerMargins picks top and bottom dimensions from a block category, a
 * section and a curved value, then hands them to setMargins, which writes them into the view's
 * margin LayoutParams.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import colorres.ColorRes;
import colorres.DimenRes;

import com.xiaomi.elementcell.font.CamphorTextView;

import app.util3.CountryConfig;

public abstract class ViewStyles {

    /**
     * Thirteen colours as #RRGGBB strings, the form Color.parseColor accepts.
     */
    public static final String[] PALETTE_COLORS = {
            "#FFB000", "#5250F0", "#343449", "#E53657", "#4DB6DC",
            "#09BC92", "#FF6900", "#FFBA00", "#DCE1EB", "#E2DFEE",
            "#ECDADA", "#D4E5DB", "#ECE9E6"
    };

    /**
     * Every view starts offset by the first view's on-screen x, not by its own position. Example:
     * with the first view at x 200, all views begin at translationX -200 when fromLeft, or 200
     * otherwise. They then slide to 0 while alpha fades from 0 to 1 over 500 ms. An empty array
     * animates nothing.
     */
    public static void slideInViews(boolean fromLeft, View... views) {
        int[] loc = new int[2];
        if (views.length > 0) {
            views[0].getLocationOnScreen(loc);
        }
        for (int i = 0; i < views.length; i++) {
            float startX = fromLeft ? -loc[0] : loc[0];
            ObjectAnimator slide = ObjectAnimator.ofFloat(views[i], "translationX", startX, 0f);
            slide.setDuration(500);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(views[i], "alpha", 0f, 1f);
            fadeIn.setDuration(500);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(slide, fadeIn);
            set.start();
        }
    }

    /**
     * Variant 0 gives the body size and 2 the wide body size. Any other value, 1 included, throws
     * IllegalStateException. A null view is ignored.
     */
    public static void applyBodyTextSize(@Nullable TextView view, int config) {
        if (view == null) return;
        final int dimenId;
        switch (config) {
            case 0:
                dimenId = DimenRes.bodyTextSize;
                break;
            case 2:
                dimenId = DimenRes.bodyTextSizeWide;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + config);
        }
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(dimenId));
    }

    public static void applyTitleTextSize(@Nullable TextView view, int config) {
        if (view == null) return;
        final int dimenId;
        switch (config) {
            case 0:
                // Indonesia uses the compact title size for variant 0.
                dimenId = CountryConfig.isIndonesia() ? DimenRes.titleTextSizeCompact : DimenRes.titleTextSize;
                break;
            case 2:
                dimenId = DimenRes.titleTextSizeWide;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + config);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(dimenId));
    }

    /**
     * arg 1 selects the variant colour resource and any other value the default one. A null array
     * is ignored.
     */
    public static void setTextColors(int arg, CamphorTextView... textViews) {
        if (null == textViews) {
            return;
        }
        int colorId = arg == 1 ? ColorRes.textColorVariant : ColorRes.textColorDefault;
        for (CamphorTextView txt : textViews) {
            txt.setTextColor(txt.getContext().getResources().getColor(colorId));
        }
    }

    /**
     * Only variant 2 uses the wide body size; 0, 1 and any other value use the body size.
     */
    public static void applyCaptionTextSize(@Nullable TextView view, int config) {
        if (view == null) return;
        final int dimenId;
        switch (config) {
            case 0:
                dimenId = DimenRes.bodyTextSize;
                break;
            case 1:
                dimenId = DimenRes.bodyTextSize;
                break;
            case 2:
                dimenId = DimenRes.bodyTextSizeWide;
                break;
            default:
                dimenId = DimenRes.bodyTextSize;
                break;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(dimenId));
    }

    /**
     * category must be non-null, because a switch on a null String throws NullPointerException. An
     * unlisted category, or a section other than 0, 1 or 2, changes nothing. curved decides which
     * edges are written: 0 passes a top of 0, 2 passes a bottom of 0, and setMargins leaves zero
     * values untouched. So 0 sets only the bottom, 2 only the top, and any other value both.
     * Example: "swiper", section 2, curved 0 sets just bottomMargin to the swiper bottom
     * dimension, truncated to int.
     */
    public static void applyBannerMargins(View view, int section, String category, int curved) {
        Resources res = view.getContext().getApplicationContext().getResources();
        switch (category) {
            case "goods-info":
            case "goods-sku":
                // Section 2 takes the first dimension pair and sections 0 and 1 the second. The
                // empty middle branch makes any other section do nothing.
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerMarginTopWide) : 0, curved != 2 ? (int) res.getDimension(DimenRes.goodsInfoMarginBottom) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.goodsInfoMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.goodsInfoMarginBottom) : 0);
                }
                return;
            case "goods":
            case "event":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.textMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.goodsMarginBottomWide) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerMarginBottom) : 0);
                }
                return;
            case "banner-event":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.eventMarginTopWide) : 0, curved != 2 ? (int) res.getDimension(DimenRes.eventMarginBottomWide) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.secondaryTextMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerMarginBottom) : 0);
                }
                return;
            // text-a, text-b, text-c, service and swiper use the same dimensions for every
            // section.
            case "text-a":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.textMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.textMarginBottom) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.textMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.textMarginBottom) : 0);
                }
                return;
            case "text-b":
            case "text-c":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.secondaryTextMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.textMarginBottom) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.secondaryTextMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.textMarginBottom) : 0);
                }
                return;
            case "service":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.serviceMargin) : 0, curved != 2 ? (int) res.getDimension(DimenRes.serviceMargin) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.serviceMargin) : 0, curved != 2 ? (int) res.getDimension(DimenRes.serviceMargin) : 0);
                }
                return;
            case "video":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.videoMarginTopWide) : 0, curved != 2 ? (int) res.getDimension(DimenRes.videoMarginBottomWide) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.videoMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.eventMarginTopWide) : 0);
                }
                return;
            case "banner-panorama":
            case "banner":
            case "store-banner":
            case "store-menu":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerMarginTopWide) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerMarginBottomWide) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerMarginBottom) : 0);
                }
                return;
            case "daily-pick":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.textMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerMarginTop) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.dailyPickMarginBottom) : 0);
                }
                return;
            case "banner-text":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerTextMarginWide) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerTextMarginWide) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.bannerTextMargin) : 0, curved != 2 ? (int) res.getDimension(DimenRes.bannerTextMargin) : 0);
                }
                return;
            case "swiper":
                if (section == 2) {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.swiperMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.swiperMarginBottom) : 0);
                } else if (section != 0 && section != 1) {
                } else {
                    setMargins(view, curved != 0 ? (int) res.getDimension(DimenRes.swiperMarginTop) : 0, curved != 2 ? (int) res.getDimension(DimenRes.swiperMarginBottom) : 0);
                }
        }
    }

    /**
     * Uses the system display density and rounds to the nearest pixel. Example: at density 2.75,
     * 10dp is 27.5, plus 0.5, cast to 28 pixels.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Truncates the resource's pixel size toward zero. The context's own resources are used, so
     * its configuration applies.
     */
    public static int dimenToPx(Context context, int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * Variant 2 uses the wide sub-text size; every other value uses the wide body size.
     */
    public static void applySubTextSize(@Nullable TextView view, int state) {
        if (view == null) return;
        final int sizeResId;
        switch (state) {
            case 0:
                sizeResId = DimenRes.bodyTextSizeWide;
                break;
            case 1:
                sizeResId = DimenRes.bodyTextSizeWide;
                break;
            case 2:
                sizeResId = DimenRes.subTextSizeWide;
                break;
            default:
                sizeResId = DimenRes.bodyTextSizeWide;
                break;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(sizeResId));
    }

    /**
     * A zero value means leave that margin as it is, so this helper cannot reset a margin to 0.
     * Each branch writes the same two fields for its LayoutParams subtype. A view whose params are
     * null or none of these four types is left unchanged.
     */
    private static void setMargins(View v, int top, int bottom) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams cp = (ConstraintLayout.LayoutParams) params;
            if (0 != top) {
                cp.topMargin = top;
            }
            if (0 != bottom) {
                cp.bottomMargin = bottom;
            }
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) params;
            if (0 != top) {
                rp.topMargin = top;
            }
            if (0 != bottom) {
                rp.bottomMargin = bottom;
            }
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            if (0 != top) {
                lp.topMargin = top;
            }
            if (0 != bottom) {
                lp.bottomMargin = bottom;
            }
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) params;
            if (0 != top) {
                fp.topMargin = top;
            }
            if (0 != bottom) {
                fp.bottomMargin = bottom;
            }
        }
    }

    /**
     * Unlike dpToPx, the result is truncated rather than rounded, and it uses the given context's
     * display metrics.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Variant 2 uses the wide note size; 0, 1 and any other value use the compact title size.
     */
    public static void applyNoteTextSize(@Nullable TextView view, int variant) {
        if (view == null) return;
        final int sizeResId;
        switch (variant) {
            case 0:
                sizeResId = DimenRes.titleTextSizeCompact;
                break;
            case 1:
                sizeResId = DimenRes.titleTextSizeCompact;
                break;
            case 2:
                sizeResId = DimenRes.noteTextSizeWide;
                break;
            default:
                sizeResId = DimenRes.titleTextSizeCompact;
                break;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(sizeResId));
    }

    /**
     * Variant 0 uses the price size and 2 the wide price size; 1 and any other value use the wide
     * title size.
     */
    public static void applyPriceTextSize(@Nullable TextView view, int type) {
        if (view == null) return;
        final int dimenId;
        switch (type) {
            case 0:
                dimenId = DimenRes.priceTextSize;
                break;
            case 1:
                dimenId = DimenRes.titleTextSizeWide;
                break;
            case 2:
                dimenId = DimenRes.priceTextSizeWide;
                break;
            default:
                dimenId = DimenRes.titleTextSizeWide;
                break;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getApplicationContext().getResources().getDimension(dimenId));
    }

    /**
     * Only the exact theme string dark gives white text. Any other value gives #191919, including
     * null, which TextUtils.equals accepts. A null array is ignored.
     */
    public static void setTextColorByTheme(String theme, TextView... txt) {
        if (txt == null) {
            return;
        }
        int color = TextUtils.equals(theme, "dark") ? Color.parseColor("#ffffff") : Color.parseColor("#191919");
        for (TextView textView : txt) {
            textView.setTextColor(color);
        }
    }
}
