/*
 * Mutable row model for the user page. Every constructor sets the title and type, plus one of
 * three extras: an id, an icon, or a description with an enabled flag. All other fields are
 * assigned after construction. The companion's string constants are values for id that mark
 * specific entries. The remaining fields hold order counts, the logged-in user, device data, the
 * header entrance, the after-sales link and name, order status and logistics lists, and VIP info.
 */
package com.mi.global.user.model

class UserItemData {

    companion object {
        const val ID_YOUTUBE = "youtube"
        const val ID_FACEBOOK = "facebook"
        const val ID_TWITTER = "twitter"
        const val ID_INSTAGRAM = "instagram"
        const val ID_ABOUT = "about"
        const val ID_MANAGE_PERMISSION = "managePermission"
        const val ID_NOTIFICATION = "notification"
        const val ID_SWITCH_REGION = "switchRegion"

        /**
         * 节省流量入口
         * */
        const val ID_DATA_SAVER = "dataSaver"
    }

    var title: String? = null
    var type = 0
    var icon: String? = null

    var mDescription: String? = null

    /**
     * Stays true and -1 unless set after construction, since no constructor takes these two.
     */
    var login: Boolean = true
    var functionIndex: Int = -1

    var class_name: String = ""


    var mIsEnabled = true

    /**
     * Stays empty unless the (title, type, id) constructor is used or it is assigned later.
     */
    var id: String = ""

    constructor(title: String?, type: Int) {
        this.title = title
        this.type = type
    }

    constructor(title: String?, type: Int, id: String) {
        this.title = title
        this.type = type
        this.id = id
    }

    /**
     * Overloads differ by parameter position: here the icon comes first, and title and icon cannot
     * be null.
     */
    constructor(mIcon: String, mTitle: String, type: Int) {
        this.icon = mIcon
        this.title = mTitle
        this.type = type
    }


    /**
     * The only constructor that sets mIsEnabled; with the others it stays true.
     */
    constructor(title: String?, mDescription: String?, mIsEnabled: Boolean, type: Int) {
        this.mDescription = mDescription
        this.title = title
        this.type = type
        this.mIsEnabled = mIsEnabled
    }

    /** 待付款 */
    var not_pay_order_count: Int = 0

    /** 待发货 */
    var ship_count: Int = 0

    /** 待评价 */
    var reviews_count: Int = 0

    /** 退货/售后 */
    var returns_count: Int = 0


    /**
     * 当前登录的用户信息
     * */
    var userInfo: UserInfoModel.UserInfoData? = null

    var userDeviceData: UserDeviceData? = null

    /**
     * 最上面的头像区的右侧入口， 显示名称等
     * */
    var entranceInfo: ItemInfo? = null

    /**
     * 高积分能否转换积分
     * */
    var is_support_double_score: Boolean = false

    /**
     * 售后服务入口
     * */
    var url: String? = null

    /**
     * 售后服务名称
     * */
    var icon_desc: String? = null

    var orderStatusList: ArrayList<ItemInfo>? = null


    var logistics: ArrayList<ExpressServiceInfo>? = null

    var userVipInfo: UserVipInfo? = null

}
