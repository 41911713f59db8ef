/*
 * Fetches pages from the shop's server through ApiRequest and Reply, the way the app's view models
 * do, and reads them into the app's model classes. Component URLs are built from
 * ConnectionHelper's base with path, from and version parameters. The tests check the store page,
 * an audio page and an unknown path, then the category list. get fails the test on a nonzero
 * errno, while getAnyway returns the reply whatever its errno.
 */
package com.mi.global.shopcomponents.newmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4;
import com.mi.global.shopcomponents.newmodel.category.CategoryResultV4;
import com.mi.global.shopcomponents.newmodel.category.ProductInfo;
import com.mi.global.shopcomponents.request.Reply;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.shop.request.ApiRequest;
import shopserver.ShopServerRunner;

/**
 * The store tab's page of components and the category tab's list, asked as their view models ask
 * for them and read into the app's models, from the shop's server (the stand-in in stubs/server).
 */
@RunWith(ShopServerRunner.class)
public class StorePagesTest {

    /**
     * Sends the request through the Reply and returns the result it yields. A nonzero errno fails
     * the test with the server's errmsg as the failure message.
     */
    private static <T extends BaseResult> T get(String url, Class<T> type) {
        Reply<T> reply = new Reply<>();
        T result = reply.send(new ApiRequest<>(url, type, reply));
        assertEquals(result.errmsg, 0, result.errno);
        return result;
    }

    /**
     * Adds path, from=android and version=1 as query parameters to the page-component base URL;
     * for example, path "store" gives the base with path=store&from=android&version=1 appended.
     */
    private static String components(String path) {
        return Uri.parse(ConnectionHelper.getPageComponentUrl()).buildUpon().appendQueryParameter("path", path)
                .appendQueryParameter("from", "android").appendQueryParameter("version", "1").build().toString();
    }

    @Test
    public void theStorePageShowsAMenuABannerThenEachCategoryWithItsProducts() {
        // The layouts come in a fixed order: the menu at index 0, the banner at 1, the first
        // category's title at 2, then that category's products at 3.
        List<ComponentInfo.Layouts> layouts = get(components("store"), ComponentBean.class).data.getLayouts();
        assertEquals("store-menu", layouts.get(0).getChildren().get(0).getName());
        ElementInfo banner = layouts.get(1).getChildren().get(0);
        assertEquals("store-banner", banner.getName());
        // The banner shows its slides: title, picture (after "https://"), price and Buy now.
        SlideInfo slide = banner.getSlides().get(0);
        assertEquals("New: Nova Phone 13 Pro", slide.getTitle());
        // The slide picture's src is the server's authority plus the image path, with no scheme,
        // whereas the goods image checked below starts with the full server address.
        assertEquals(Uri.parse(System.getProperty("shop.server")).getAuthority() + "/img/nova-phone-13-pro.png",
                slide.getImages().get(0).getSrc().getMobile());
        assertEquals("26,999", slide.getGoods().get(0).getSalePriceText());
        assertEquals("Buy now", slide.getButtons().get(0).getText());
        assertEquals("Phones", layouts.get(2).getChildren().get(0).getTitle());
        ComponentInfo.Layouts phones = layouts.get(3);
        assertEquals("the first of four phones heads its module, over two columns", 3, phones.getStyle());
        ElementInfo first = phones.getChildren().get(0);
        assertEquals("store-goods", first.getName());
        GoodsInfo goods = first.getGoods().get(0);
        assertEquals("Nova Phone 13", goods.getName());
        // The numeric sale price and its text are separate fields; the text carries a thousands
        // separator.
        assertEquals(17999, goods.getSalePrice(), 0.001);
        assertEquals("17,999", goods.getSalePriceText());
        assertTrue(first.getImages().get(0).getSrc().getMobile().startsWith(System.getProperty("shop.server") + "/img/"));
        assertTrue("the catalogue's sold-out phone shows so", phones.getChildren().get(3).getGoods().get(0).isOutOfStock());
    }

    @Test
    public void aProductLinePageHoldsOnlyThatCategory() {
        List<ComponentInfo.Layouts> layouts = get(components("audio"), ComponentBean.class).data.getLayouts();
        // A product-line page holds just two layouts, and its second holds two products.
        assertEquals(2, layouts.size());
        assertEquals("two products share a row", 13, layouts.get(1).getStyle());
        assertEquals(2, layouts.get(1).getChildren().size());
        // An unknown path is answered with errno 404, which getAnyway returns instead of failing
        // the test.
        assertEquals(404, getAnyway(components("no-such-line")).errno);
    }

    /**
     * Same request as get but without the errno check, for replies expected to carry an error.
     */
    private static ComponentBean getAnyway(String url) {
        Reply<ComponentBean> reply = new Reply<>();
        return reply.send(new ApiRequest<>(url, ComponentBean.class, reply));
    }

    @Test
    public void theCategoryTabListsTheCategoriesWithTheirProducts() {
        CategoryResultV4 result = get(ConnectionHelper.getCategoryListUrlV41(), CategoryResultV4.class);
        List<CategoryItemV4> categories = result.data.getChildren();
        // Four categories come back; the one at index 2 is audio, with layout "product".
        assertEquals(4, categories.size());
        CategoryItemV4 audio = categories.get(2);
        assertEquals("audio", audio.getCategoryTag());
        assertEquals("product", audio.getLayout());
        ProductInfo buds = audio.getProducts().get(0);
        assertEquals("Pulse Buds 5", buds.getName());
        // The item id comes back as a Long, so it is compared boxed.
        assertEquals(Long.valueOf(600301), buds.getItemId());
        assertTrue(buds.getButtons().get(0).getGotoUrl().endsWith("/product/pulse-buds-5"));
    }
}
