/*
 * Describes one coupon in the cart's coupon list: ids, type codes, display texts, validity times,
 * status and token-exchange details in a nested object. No field other than localSelectedState has
 * a setter, so parsed values are read-only, and that one field tracks the user's selection on the
 * device.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("coupon_id")
    private Long couponId;                      //优惠券ID

    @SerializedName("check_res")
    private boolean checkRes;

    @SerializedName("coupon_range_desc")
    private String couponRangeDesc;

    @SerializedName("coupon_receive_type")
    private int couponReceiveType;              //优惠券领取类型

    @SerializedName("coupon_type")
    private int couponType;                     //优惠券类别

    @SerializedName("coupon_type_id")
    private int couponTypeId;

    @SerializedName("coupon_value_desc")
    private String couponValueDesc;             //优惠值描述

    @SerializedName("custom_type")
    private int customType;

    /**
     * Both times default to zero when their keys are absent; their unit is not fixed by this
     * class.
     */
    @SerializedName("end_time")
    private long endTime;                       //优惠券失效时间

    @SerializedName("name_desc")
    private String nameDesc;

    @SerializedName("reduce_amount")
    private String reduceAmount;

    @SerializedName("reduce_amount_txt")
    private String reduceAmountTxt;

    @SerializedName("start_time")
    private long startTime;                     //优惠券生效时间

    @SerializedName("status")
    private int status;                         //优惠券当前状态

    @SerializedName("coupon_receive_extend_info")
    private CouponReceiveExtendInfo couponReceiveExtendInfo; //扩展字段


    /**
     * Has no SerializedName and is false unless set through setLocalSelectedState.
     */
    private boolean localSelectedState; //本地选中状态


    /**
     * Compares the raw receive-type code with 2; isCouponReceiveTypeOne does the same with 1, and
     * any other code makes both false. Example: a type of 0 returns false from each.
     */
    public boolean isCouponReceiveTypeTwo(){
        return couponReceiveType == 2;
    }

    public boolean isCouponReceiveTypeOne(){
        return couponReceiveType == 1;
    }

    public Long getCouponId() {
        return couponId;
    }

    public String getCouponRangeDesc() {
        return couponRangeDesc;
    }

    public CouponReceiveExtendInfo getCouponReceiveExtendInfo() {
        return couponReceiveExtendInfo;
    }

    public int getCouponReceiveType() {
        return couponReceiveType;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponTypeId() {
        return couponTypeId;
    }

    public String getCouponValueDesc() {
        return couponValueDesc;
    }

    public int getCustomType() {
        return customType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public String getReduceAmount() {
        return reduceAmount;
    }

    public String getReduceAmountTxt() {
        return reduceAmountTxt;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean getLocalSelectedState() {
        return localSelectedState;
    }

    public void setLocalSelectedState(boolean localSelectedState) {
        this.localSelectedState = localSelectedState;
    }
}
