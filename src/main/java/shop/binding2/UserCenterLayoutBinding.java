package shop.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;

import com.mi.global.user.widget.ButtonView;
import com.mi.global.user.widget.UserInfoView;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * 用户中心布局绑定。
 */
public abstract class UserCenterLayoutBinding extends ViewDataBinding {
    public final CheckBox rememberCheckBox; // 复选框
    public final ButtonView loginButton; // 登录按钮
    public final UserInfoView userInfoFirst; // 用户信息条目1
    public final UserInfoView userInfoSecond; // 用户信息条目2
    public final ImageView avatarImage; // 头像
    public final LinearLayout layoutStart; // 起始布局
    public final LinearLayout layoutEnd; // 结束布局
    public final UserInfoView userInfoThird; // 用户信息条目3
    public final UserInfoView userInfoFourth; // 用户信息条目4
    public final FrameLayout frameContainer; // 帧布局容器
    public final RelativeLayout relativeContainer; // 相对布局容器
    public final CamphorTextView textFirst; // 文本1
    public final CamphorTextView textSecond; // 文本2
    public final CamphorTextView textThird; // 文本3
    public final CamphorTextView textFourth; // 文本4
    public final ConstraintLayout constraintRoot; // 约束根布局
    /**
     * This field is neither final nor set in the constructor. It stays null until setViewModel is
     * called, and the Impl reads it on each click.
     */
    protected ClickListener viewModel; // 视图模型

    /**
     * 构造绑定实例。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识；
     * @param rememberCheckBox 复选框
     * @param loginButton 登录按钮
     * @param userInfoFirst 用户信息条目1
     * @param userInfoSecond 用户信息条目2
     * @param avatarImage 头像
     * @param layoutStart 起始布局
     * @param layoutEnd 结束布局
     * @param userInfoThird 用户信息条目3
     * @param userInfoFourth 用户信息条目4
     * @param frameContainer 帧布局容器
     * @param relativeContainer 相对布局容器
     * @param textFirst 文本1
     * @param textSecond 文本2
     * @param textThird 文本3
     * @param textFourth 文本4
     * @param constraintRoot 约束根布局
     */
    protected UserCenterLayoutBinding(Object componentRef, View root, int id, CheckBox rememberCheckBox, ButtonView loginButton, UserInfoView userInfoFirst, UserInfoView userInfoSecond, ImageView avatarImage, LinearLayout layoutStart, LinearLayout layoutEnd, UserInfoView userInfoThird, UserInfoView userInfoFourth, FrameLayout frameContainer, RelativeLayout relativeContainer, CamphorTextView textFirst, CamphorTextView textSecond, CamphorTextView textThird, CamphorTextView textFourth, ConstraintLayout constraintRoot) {
        // The third argument is ViewDataBinding's observed-field count.
        // UserCenterLayoutBindingImpl passes 0.
        super(componentRef, root, id);
        // Sixteen views are assigned once each. The Impl supplies them from mapBindings slots, so
        // each parameter position must line up with the slot it is cast from.
        this.rememberCheckBox = rememberCheckBox;
        this.loginButton = loginButton;
        this.userInfoFirst = userInfoFirst;
        this.userInfoSecond = userInfoSecond;
        this.avatarImage = avatarImage;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
        this.userInfoThird = userInfoThird;
        this.userInfoFourth = userInfoFourth;
        this.frameContainer = frameContainer;
        this.relativeContainer = relativeContainer;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.constraintRoot = constraintRoot;
    }

    /**
     * 设置点击监听。
     *
     * @param viewModel 点击监听参数。
     */
    public abstract void setViewModel(ClickListener viewModel);
}
