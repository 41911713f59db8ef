/*
 * Defines the route strings that modules use to reach one another, with one nested holder class
 * per module. Every path starts with a segment naming its module, and each group has a
 * "/<module>/service" path alongside any page paths. The classes hold only constants and a final
 * INSTANCE each, so they need no setup and no call order.
 */
package com.mi.global.shopcomponents.service;

/**
 * 模块间通讯路由
 * */
public final class GlobalRouterPaths {
    /**
     * Outside code can only use this object, because the constructor below is private; each nested
     * class repeats the same pattern.
     */
    public static final GlobalRouterPaths INSTANCE = new GlobalRouterPaths();

    private GlobalRouterPaths() {

    }

    /**
     * home服务相关
     * */
    public static final class Home {
        public static final Home INSTANCE = new Home();

        /**
         * These String fields are compile-time constants, so Java copies their values into the
         * code that reads them. After changing one, recompile every module that uses it, or that
         * module keeps the old path.
         */
        public static final String HOME_SERVICE_PATH = "/home/service";

        // home模块启动后的跳转路由，统一放这里
        // 隐私协议弹窗
        public static final String MAIN_PRE_SPLASH = "/home/preSplash";
        // 广告页
        public static final String MAIN_SPLASH = "/home/splash";
        // 主页
        public static final String MAIN_MAIN_TAB = "/home/mainTab";
        // 主页首次启动动画及弹窗逻辑
        public static final String MAIN_LAUNCH_TAB = "/home/launch";

        private Home() {

        }

    }

    public static final class User {
        public static final User INSTANCE = new User();

        /**
         * Follows the same "/<module>/service" form as the Home service path, kept separate from
         * the page routes listed below it.
         */
        public static final String USER_SERVICE_PATH = "/user/service";

        // 个人主页
        public static final String USER_PERSONAL = "/user/personal";

        // 设置
        public static final String USER_SETTING = "/user/setting";

        // 切换国家
        public static final String USER_SWITCH_REGION = "/user/switchRegion";

        // 关于小米商城
        public static final String USER_ABOUT_MI_STORE = "/user/about";

        // 链接
        public static final String USER_WEB = "/user/web";

        // 用户信息编辑
        public static final String USER_INFO_EDIT = "/user/infoEdit";

        // 用户反馈
        public static final String USER_FEED_BACK = "/user/feedBack";

        // app权限设置
        public static final String USER_PERMISSION = "/user/permission";

        private User() {

        }

    }

    public static final class Product {
        public static final Product INSTANCE = new Product();

        public static final String PRODUCT_SERVICE_PATH = "/product/service";

        // 商品展示列表页
        public static final String PRODUCT_LIST_PATH = "/product/list";

        // 手机tab页
        public static final String PRODUCT_PHONE_PATH = "/product/phone";

        // allphone tab页
        public static final String PRODUCT_ALL_PHONE_PATH = "/product/allphone";

        // 生态链tab页
        public static final String PRODUCT_ECOLOGICAL_PATH = "/product/ecological";

        private Product() {

        }
    }

    /**
     * Store, Discover and Category each declare only a service path and no page routes.
     */
    public static final class Store {
        public static final Store INSTANCE = new Store();

        public static final String STORE_SERVICE_PATH = "/store/service";

        private Store() {

        }
    }

    public static final class Discover {
        public static final Discover INSTANCE = new Discover();

        public static final String DISCOVER_SERVICE_PATH = "/discover/service";

        private Discover() {

        }
    }

    public static final class Category {
        public static final Category INSTANCE = new Category();

        public static final String CATEGORY_SERVICE_PATH = "/category/service";

        private Category() {

        }
    }

}
