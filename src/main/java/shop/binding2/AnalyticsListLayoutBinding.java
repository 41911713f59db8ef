package shop.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

/**
 * 带分析功能的列表布局绑定类。
 */
public abstract class AnalyticsListLayoutBinding extends ViewDataBinding {
    // 根布局
    public final RelativeLayout rootLayout;

    // 可分析列表
    public final AnalyticsRecyclerView analyticsList;

    // 空状态文本
    public final CamphorTextView emptyText;

    /**
     * 构造绑定类。
     *
     * @param componentRef  组件引用
     * @param root          根 View
     * @param id            标识
     * @param rootLayout    根布局参数
     * @param analyticsList 可分析列表参数
     * @param emptyText     空状态文本参数
     */
    protected AnalyticsListLayoutBinding(Object componentRef, View root, int id, RelativeLayout rootLayout, AnalyticsRecyclerView analyticsList, CamphorTextView emptyText) {
        // The third argument is ViewDataBinding's observed-field count.
        // AnalyticsListLayoutBindingImpl passes 0.
        super(componentRef, root, id);
        // rootLayout is a RelativeLayout found by id inside the layout. The outermost view is a
        // separate LinearLayout, which the Impl holds.
        this.rootLayout = rootLayout;
        this.analyticsList = analyticsList;
        this.emptyText = emptyText;
    }
}
