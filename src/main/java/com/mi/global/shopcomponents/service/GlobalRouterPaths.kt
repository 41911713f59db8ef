/*
 * Collects the router path strings for each feature module's services and screens, grouped into
 * one nested object per module. Callers build routes from these shared constants instead of
 * literals. Only the User group also navigates: its two helpers build a route from one of its
 * paths and start it from the given activity.
 */
package com.mi.global.shopcomponents.service

import androidx.appcompat.app.AppCompatActivity

import router.RouterManager

object GlobalRouterPaths {

    object Home {
        const val HOME_SERVICE_PATH = "/home/service"


        const val MAIN_LAUNCH_TAB = "/home/launch"
        const val MAIN_MAIN_TAB = "/home/mainTab"
        const val MAIN_SPLASH = "/home/splash"
        const val MAIN_PRE_SPLASH = "/home/preSplash"
    }

    object Category {
        const val CATEGORY_SERVICE_PATH = "/category/service"
    }

    object Discover {
        const val DISCOVER_SERVICE_PATH = "/discover/service"
    }

    object Product {
        const val PRODUCT_SERVICE_PATH = "/product/service"

        const val PRODUCT_LIST_PATH = "/product/list"
        const val PRODUCT_ALL_PHONE_PATH = "/product/allphone"
        const val PRODUCT_ECOLOGICAL_PATH = "/product/ecological"
        const val PRODUCT_PHONE_PATH = "/product/phone"
    }

    object Store {
        const val STORE_SERVICE_PATH = "/store/service"
    }

    object ShoppingCart {
        const val SHOPPING_CART_PATH = "/shopping/cart"
        const val SHOPPING_TRADEIN_PATH = "/shopping/tradein"
    }

    object User {
        const val USER_SERVICE_PATH = "/user/service"

        const val USER_PERSONAL = "/user/personal"
        const val USER_SETTING = "/user/setting"
        const val USER_INFO_EDIT = "/user/infoEdit"
        const val USER_ABOUT_MI_STORE = "/user/about"
        const val USER_SWITCH_REGION = "/user/switchRegion"
        const val USER_PERMISSION = "/user/permission"
        const val USER_FEED_BACK = "/user/feedBack"
        const val USER_WEB = "/user/web"

        /**
         * Starts the settings route with request code 15, so the result comes back to activity
         * under that code.
         */
        fun router2SettingActivity(activity: AppCompatActivity) {
            RouterManager.getInstance().build(USER_SETTING)
                .navigation(
                    activity, 15
                )
        }

        /**
         * Uses the same request code 15 as router2SettingActivity, so a result handler cannot tell
         * the two screens apart by code alone.
         */
        fun router2SwitchRegionActivity(activity: AppCompatActivity) {
            RouterManager.getInstance().build(USER_SWITCH_REGION)
                .navigation(
                    activity, 15
                )
        }

    }
}
