package shop.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res2.LayoutRes;

import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * 结账列表的的绑定布局
 */
public abstract class CheckoutLayoutBinding extends ViewDataBinding {

    public final CheckBox checkBoxFirst; // 首选框复选框
    public final CheckBox checkBoxSecond; // 次选框复选框
    public final ImageView logoImage; // 标志图片
    public final LinearLayout layoutFirst; // 首要布局
    public final LinearLayout layoutSecond; // 次要布局
    /**
     * This is an androidx NestedScrollView, not a platform ScrollView, so it supports nested
     * scrolling with an enclosing scroller.
     */
    public final NestedScrollView scrollContainer; // 嵌套滚动容器
    public final CamphorTextView textOne; // 首要文本
    public final CamphorTextView textTwo; // 次要文本
    public final CamphorTextView textThree; // 第三文本
    public final CamphorTextView textFour; // 第四文本
    public final CamphorTextView textFive; // 第五文本
    public final CamphorTextView textSix; // 第六文本
    public final CamphorTextView textSeven; // 第七文本
    public final CamphorTextView textEight; // 第八文本
    public final CamphorTextView textNine; // 第九文本
    public final CamphorTextView textTen; // 第十文本

    /**
     * 构造绑定实例。
     *
     * @param componentRef 组件引用
     * @param view         根 View
     * @param viewId       标识参数
     * @param checkBoxFirst 首选框复选框
     * @param checkBoxSecond 次选框复选框
     * @param logoImage 标志图片
     * @param layoutFirst 首要布局
     * @param layoutSecond 次要布局
     * @param scrollContainer 嵌套滚动容器
     * @param textOne 首要文本
     * @param textTwo 次要文本
     * @param textThree 第三文本
     * @param textFour 第四文本
     * @param textFive 第五文本
     * @param textSix 第六文本
     * @param textSeven 第七文本
     * @param textEight 第八文本
     * @param textNine 第九文本
     * @param textTen 第十文本
     */
    protected CheckoutLayoutBinding(Object componentRef, View view, int viewId, CheckBox checkBoxFirst, CheckBox checkBoxSecond, ImageView logoImage, LinearLayout layoutFirst, LinearLayout layoutSecond, NestedScrollView scrollContainer, CamphorTextView textOne, CamphorTextView textTwo, CamphorTextView textThree, CamphorTextView textFour, CamphorTextView textFive, CamphorTextView textSix, CamphorTextView textSeven, CamphorTextView textEight, CamphorTextView textNine, CamphorTextView textTen) {
        // The third argument is ViewDataBinding's count of observed local fields.
        super(componentRef, view, viewId);
        // Every field is final and set once, so callers may hold these references for the
        // binding's lifetime.
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.logoImage = logoImage;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.scrollContainer = scrollContainer;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }

    /**
     * 填充视图并生成绑定实例的便捷方法。
     *
     * @param inflaterRef 膨胀器引用。
     * @return 绑定实例。
     */
    public static CheckoutLayoutBinding inflate(LayoutInflater inflaterRef) {
        // Delegates with the default component.
        return inflate(inflaterRef, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 通过布局标识填充视图。
     *
     * @param inflaterRef 膨胀器引用。
     * @param componentRef 组件引用。
     * @return 绑定实例。
     */
    public static CheckoutLayoutBinding inflate(LayoutInflater inflaterRef, Object componentRef) {
        // Inflates LayoutRes.checkoutLayout with no parent and without attaching, so the caller
        // must add getRoot() to a container. With a null parent, LayoutInflater does not apply the
        // root's layout_ attributes. The result is cast, so this layout must map to a
        // CheckoutLayoutBinding subclass or a ClassCastException is thrown.
        return (CheckoutLayoutBinding) ViewDataBinding.inflateInternal(inflaterRef, LayoutRes.checkoutLayout, null, false, componentRef);
    }
}
