package shop.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

/**
 * 空列表布局绑定类。
 */
public abstract class ListPlusLayoutBinding extends ViewDataBinding {
    // 空列表视图
    public final EmptyLoadingViewPlus loadingView;

    // 列表视图
    public final RecyclerView listView;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识
     * @param emptyListView 空列表视图参数
     * @param listView      列表参数
     */
    protected ListPlusLayoutBinding(Object componentRef, View root, int id, EmptyLoadingViewPlus emptyListView, RecyclerView listView) {
        // The third argument is ViewDataBinding's observed-field count. ListPlusLayoutBindingImpl
        // passes 0.
        super(componentRef, root, id);
        // The emptyListView parameter is stored in the loadingView field.
        this.loadingView = emptyListView;
        this.listView = listView;
    }
}
