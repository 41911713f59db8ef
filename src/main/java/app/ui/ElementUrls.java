package app.ui;

import android.text.TextUtils;

import com.xiaomi.elementcell.bean.ElementInfo;

public abstract class ElementUrls {

    /**
     * "str"       => "https://str"
     * "https://..." => 보존 (포맷 보려면 protocol-relative 는 https 로 확장)
     * ""          => ""
     */
    public static String toUrl(String src) {
        // Empty or null input gives "" here; toUrlOrNull is the variant that gives null.
        if (TextUtils.isEmpty(src)) return "";
        if (src.startsWith("http")) {
            return src;
        }
        // "//cdn.example/x.jpg" → "cdn.example/x.jpg" → "https://cdn.example/x.jpg"
        String tail = src.startsWith("//") ? src.replaceFirst("//", "") : src;
        return "https://" + tail;
    }

    /**
     * ElementInfo의 첫 번째 이미지 URL 추출
     */
    public static String getImageUrl(ElementInfo info) {
        // Only the first image is used; a missing list, first image or src gives "" and never
        // null.
        if (info.getImages() == null || info.getImages().isEmpty() ||
                info.getImages().get(0) == null || info.getImages().get(0).getSrc() == null) {
            return "";
        }

        // Mobile wins; widescreen is used only when mobile is null or empty, and if both are empty
        // the result is "".
        String src = info.getImages().get(0).getSrc().getMobile();
        if (TextUtils.isEmpty(src)) {
            src = info.getImages().get(0).getSrc().getWidescreen();
        }

        return toUrl(src);
    }

    /**
     * "str"       => "https://str"
     * "https://..." => 보존
     * null/"" => null
     */
    public static String toUrlOrNull(String src) {
        if (src == null || src.isEmpty()) return null;
        if (src.startsWith("http")) return src;
        return "https://" + (src.startsWith("//") ? src.replaceFirst("//", "") : src);
    }

    /**
     * The creative of a promotion as analytics names it: the file name of the element's first
     * image ("" when it has none).
     */
    public static String getCreativeName(ElementInfo info) {
        String url = getImageUrl(info);
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The address of an SVG icon: a reference already ending in "svg" is an address of its own,
     * any other is the name of a single-colour icon on the shop's static host.
     */
    public static String getSvgUrl(String ref) {
        if (ref != null && ref.endsWith("svg")) {
            return toUrl(ref);
        }
        return "https://static.example/i18n/icon/single/" + ref + ".svg";
    }
}
