package shop.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * 标题栏布局绑定类。
 */
public abstract class HeaderLayoutBinding extends ViewDataBinding {
    // 根布局
    public final RelativeLayout headerRoot;

    // 标题图标
    public final ImageView headerIcon;

    // 操作区域容器
    public final LinearLayout headerActions;

    // 头部容器
    public final RelativeLayout headerContainer;

    // 内容区域容器
    public final RelativeLayout headerBody;

    // 标题文本
    public final CamphorTextView headerTitle;

    // 副标题容器
    public final RelativeLayout headerSubContainer;

    // 副标题文本
    public final CamphorTextView headerSubtitle;

    // 副标题图标
    public final ImageView headerBadge;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id       标识参数
     * @param headerRoot   根布局参数
     * @param headerIcon   标题图标参数
     * @param headerActions  操作区域参数
     * @param headerContainer   头部容器参数
     * @param headerBody 内容区域参数
     * @param headerTitle   标题文本参数
     * @param headerSubContainer 副标题容器参数
     * @param headerSubtitle 副标题文本参数
     * @param headerBadge   副标题图标参数
     */
    protected HeaderLayoutBinding(Object componentRef, View root, int id, RelativeLayout headerRoot, ImageView headerIcon, LinearLayout headerActions, RelativeLayout headerContainer, RelativeLayout headerBody, CamphorTextView headerTitle, RelativeLayout headerSubContainer, CamphorTextView headerSubtitle, ImageView headerBadge) {
        // The int goes to ViewDataBinding as its count of observed local fields.
        // ScrollHeaderLayoutBinding passes 0 because it observes nothing.
        super(componentRef, root, id);
        // Each view is handed in already located and kept in a final field, so callers can hold
        // these references for the binding's lifetime and never need a lookup by id.
        this.headerRoot = headerRoot;
        this.headerIcon = headerIcon;
        this.headerActions = headerActions;
        this.headerContainer = headerContainer;
        this.headerBody = headerBody;
        this.headerTitle = headerTitle;
        this.headerSubContainer = headerSubContainer;
        this.headerSubtitle = headerSubtitle;
        this.headerBadge = headerBadge;

    }
}
