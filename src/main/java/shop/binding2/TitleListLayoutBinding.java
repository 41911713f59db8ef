package shop.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * 标题列表布局绑定类。
 */
public abstract class TitleListLayoutBinding extends ViewDataBinding {
    // 标题文本
    public final CamphorTextView titleText;

    // 列表视图
    public final RecyclerView titleList;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识
     * @param titleText     标题文本参数
     * @param titleList     列表参数
     */
    protected TitleListLayoutBinding(Object componentRef, View root, int id, CamphorTextView titleText, RecyclerView titleList) {
        // The third argument is ViewDataBinding's observed-field count. TitleListLayoutBindingImpl
        // passes 0.
        super(componentRef, root, id);
        // Both views are assigned once and stay final.
        this.titleText = titleText;
        this.titleList = titleList;
    }
}
