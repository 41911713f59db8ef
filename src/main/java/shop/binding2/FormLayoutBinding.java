package shop.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * 表单布局绑定类。
 */
public abstract class FormLayoutBinding extends ViewDataBinding {
    // 标题文本
    public final CamphorTextView formTitle;

    // 首个编辑框
    public final CamphorEditTextView formFieldFirst;

    // 第二个编辑框
    public final CamphorEditTextView formFieldSecond;

    // 网格布局
    public final NoScrollGridView formGrid;

    // 操作按钮容器（开始位置）
    public final LinearLayout formActionsStart;

    // 操作按钮容器（结束位置）
    public final LinearLayout formActionsEnd;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识参数
     * @param formTitle    标题参数
     * @param formFieldFirst 首个编辑框参数
     * @param formFieldSecond 第二个编辑框参数
     * @param formGrid     网格参数
     * @param formActionsStart 操作区域参数
     * @param formActionsEnd   操作区域参数
     */
    protected FormLayoutBinding(Object componentRef, View root, int id,
                                CamphorTextView formTitle,
                                CamphorEditTextView formFieldFirst,
                                CamphorEditTextView formFieldSecond,
                                NoScrollGridView formGrid,
                                LinearLayout formActionsStart,
                                LinearLayout formActionsEnd) {
        // The third argument is ViewDataBinding's count of observed local fields.
        // FormLayoutBindingImpl passes 0.
        super(componentRef, root, id);
        // Each view is assigned once and never replaced. Callers may keep these references for as
        // long as they keep the binding.
        this.formTitle = formTitle;
        this.formFieldFirst = formFieldFirst;
        this.formFieldSecond = formFieldSecond;
        this.formGrid = formGrid;
        this.formActionsStart = formActionsStart;
        this.formActionsEnd = formActionsEnd;
    }
}
