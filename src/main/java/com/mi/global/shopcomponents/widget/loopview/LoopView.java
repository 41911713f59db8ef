/*
 * Draws a vertical wheel picker that lays visibleItemCount rows of item text on a half cylinder
 * and highlights the row between two divider lines. The centered item comes from initialIndex plus
 * the whole rows in scrollOffset. Touch drags change scrollOffset directly. Flings and snaps run
 * FlingRunnable or SmoothScrollRunnable every 10 ms on a single-thread scheduled executor. Those
 * tasks reach the UI through MessageHandler: 1000 redraws, 2000 snaps after a fling, and 3000
 * reports the selection. onDraw works out currentIndex, selectedIndex and currentText again on
 * every frame, and the selection callbacks read whatever the last frame stored.
 */
package com.mi.global.shopcomponents.widget.loopview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.resources.ResourceIds;
import app.resources.StringRes;

import loopview.OnItemSelectedListener;
import com.mi.global.user.widget.loopview.DimensionUtils;

import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.elementcell.font.FontManager;

import app.ui.AccessibilityHelper;

import localization.LocaleHelper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 自定义WheelView控件
 */
public class LoopView extends View {
    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint outerPaint;
    private Paint dividerPaint;
    /**
     * Kept in pixels; only setTextSize copies it into the normal and selected paints, because
     * createPaints uses fixed sp sizes.
     */
    int textSize;

    int selectedTextColor;
    int normalTextColor;
    int outerTextColor;
    int dividerColor;


    //条目间距倍数
    float lineSpacingMultiplier;
    //是否循环
    boolean isCyclic;
    //第一条线Y坐标值
    int topDividerY;
    //第二条线Y坐标值
    int bottomDividerY;
    //初始化默认选中项
    int initialIndex;
    //选中的Item是第几个
    private int selectedIndex;
    //Item高度
    int itemHeight;
    //圆弧的半径
    int radius;

    //当前中心项下标
    int currentIndex;
    //可绘制区域的右边界
    int viewWidth;

    /**
     * Full measured height, which sets the arc length and radius in updateLayout.
     */
    int measuredHeight;

    // 当前滚动的总偏移量
    int scrollOffset;
    // 上一次触摸的Y坐标
    private float previousY;
    //控件左内边距
    private int paddingLeft;
    //控件右内边距
    private int paddingRight;

    /**
     * Half the circumference of a circle whose diameter is the view height; rows are spread along
     * this length, and onDraw maps it onto angles from 0 to π.
     */
    int arcLength;

    /**
     * Runs fling and snap tasks off the main thread. onDetachedFromWindow shuts it down and
     * onAttachedToWindow makes a new one.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * At most one scroll task runs at a time, because every start path calls stopScrolling first.
     */
    private ScheduledFuture scheduledTask;
    // 显示的条目个数
    int visibleItemCount;

    //滚动经过的条目数
    int offsetIndex;


    /**
     * Text for each drawn row, refilled in every onDraw; rows past either end hold empty strings
     * when the wheel is not cyclic.
     */
    String[] visibleItems;
    /**
     * Raw list read as String; while it is null nothing is laid out or drawn.
     */
    List items;
    private GestureDetector gestureDetector;

    /**
     * Called on the main thread through SelectRunnable after a scroll settles.
     */
    OnItemSelectedListener listener;

    private Context context;

    /**
     * setScaleX changes only this field, which getTextStartX uses to widen measured text; the
     * selected paint took its scale once in createPaints.
     */
    private float textScale = 1.05f;
    private static final int DEFAULT_TEXT_SIZE = DensityUtil.intDpToPx(15); // 默认字体大小（单位：像素）

    /**
     * Main-looper handler that lets executor tasks ask for redraws, snaps and selection reports.
     */
    Handler handler;

    boolean hasLeftPadding = false;
    boolean hasRightPadding = false;
    /**
     * Pixel distance for the next SmoothScrollRunnable; touch release or the snap calculation in
     * startScroll sets it.
     */
    private int smoothScrollOffset = 0; // 平滑滚动偏移量

    public LoopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context, attributeSet);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Centers text between paddingLeft and viewWidth, which already excludes the right padding.
     * For example, viewWidth 300, paddingLeft 20 and a 100 px text scaled to 105 leave 175 px, so
     * x = 20 + 87 = 107. It also overwrites the shared textBounds rect.
     */
    private int getTextStartX(String text, Paint paint, Rect textBounds) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = (int) (textBounds.width() * textScale);

        int availableWidth = viewWidth - paddingLeft - textWidth;
        // 水平居中
        return paddingLeft + (availableWidth / 2);
    }

    /**
     * Reads styled attributes, builds paints and helpers and installs the accessibility slider;
     * geometry waits for measurement in updateLayout.
     */
    private void initialize(Context context, AttributeSet attributeSet) {
        this.context = context;
        //设置是否响应焦点事件
        setFocusable(true);
        //设置View应该在什么时机被读屏服务读取描述事件
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        //初始化主线程的异步消息机制
        handler = new MessageHandler(this);
        // Long press is off so that a slow press followed by a fling still reaches FlingListener,
        // because a detected long press would suppress the fling.
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.loopViewAttrs);
        // 读取字体大小, 并按屏幕密度换算为像素
        textSize = typedArray.getInteger(ResourceIds.loopViewTextSize, DEFAULT_TEXT_SIZE);
        textSize = (int) (textSize * Resources.getSystem().getDisplayMetrics().density);
        // 读取行间距倍数，默认2.0
        lineSpacingMultiplier = typedArray.getFloat(ResourceIds.loopViewLineSpacing, 2.0f);
        // 初始化选择文本颜色 和普通文本颜色
        selectedTextColor = typedArray.getInteger(ResourceIds.loopViewSelectedTextColor, 0xFF313131);
        normalTextColor = typedArray.getInteger(ResourceIds.loopViewNormalTextColor, 0xFFAFAFAF);
        outerTextColor = typedArray.getInteger(ResourceIds.loopViewOuterTextColor, 0xFFAFAFAF);
        // 初始化分割线颜色
        dividerColor = typedArray.getInteger(ResourceIds.loopViewDividerColor, 0xFFC5C5C5);
        hasLeftPadding = typedArray.getBoolean(ResourceIds.loopViewLeftPadding, false);
        hasRightPadding = typedArray.getBoolean(ResourceIds.loopViewRightPadding, false);
        // 设置可见条目数量
        visibleItemCount = typedArray.getInteger(ResourceIds.loopViewVisibleCount, 9);
        // An odd count gives a single middle row at index visibleItemCount / 2; with 9 rows that
        // is row 4.
        if (visibleItemCount % 2 == 0) { // 如果是偶数，强制改为9
            visibleItemCount = 9;
        }
        isCyclic = typedArray.getBoolean(ResourceIds.loopViewCyclic, true);
        typedArray.recycle(); // 释放属性集合


        // Sized once here, since visibleItemCount does not change after initialization.
        visibleItems = new String[visibleItemCount];
        scrollOffset = 0;
        // -1 means no position chosen yet; updateLayout replaces it with a default.
        initialIndex = -1;

        createPaints();
        // getMaxPosition and getCurrentPosition read items and selectedIndex, so the slider needs
        // setItems to have been called.
        setAccessibilityDelegate(AccessibilityHelper.Companion.createSliderDelegate(new AccessibilityHelper.SliderCallback() {
            @Override
            public void setCurrentPosition(int position) {
                // Moves the chosen position to the center by resetting initialIndex and
                // scrollOffset.
                LoopView.this.setCurrentPosition(position);
                // smoothScrollOffset is zeroed here. This CLICK scroll then ends at once and only
                // reports the selection.
                smoothScrollOffset = 0;
                startScroll(ActionType.CLICK);
            }

            @Override
            public int getMaxPosition() {
                return items.size();
            }

            @Override
            public int getCurrentPosition() {
                return getSelectedItem();
            }
        }));
    }

    /**
     * Must run after the attribute colors are read, because each paint copies its color at
     * creation. Outer and normal text use a regular 13 sp face, and selected text uses a bold 15
     * sp face with the text scale.
     */
    private void createPaints() {
        FontManager fontManager = FontManager.INSTANCE;
        Typeface regularTypeface = fontManager.getTypefaceForWeight(this.context, FontManager.FontWeight.REGULAR);
        Typeface boldTypeface = fontManager.getTypefaceForWeight(this.context, FontManager.FontWeight.BOLD);

        this.outerPaint = new Paint();
        this.outerPaint.setColor(this.outerTextColor);
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setTypeface(regularTypeface);
        this.outerPaint.setTextSize(DimensionUtils.INSTANCE.spToPx(this.context, 13.0f));

        this.normalPaint = new Paint();
        this.normalPaint.setColor(this.normalTextColor);
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setTypeface(regularTypeface);
        this.normalPaint.setTextSize(DimensionUtils.INSTANCE.spToPx(this.context, 13.0f));

        this.selectedPaint = new Paint();
        this.selectedPaint.setColor(this.selectedTextColor);
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setTextScaleX(textScale);
        this.selectedPaint.setTypeface(boldTypeface);
        this.selectedPaint.setTextSize(DimensionUtils.INSTANCE.spToPx(this.context, 15.0f));

        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerColor);
        this.dividerPaint.setAntiAlias(true);
    }

    /**
     * Derives the wheel geometry from the measured size. For a 400 px height, 9 rows and spacing
     * 2.0: arcLength = 628, itemHeight = 628 / 16 = 39, radius = 200, and the dividers sit at (400
     * - 78) / 2 = 161 and (400 + 78) / 2 = 239. It returns early with no items or a zero size,
     * which leaves the earlier values in place.
     */
    private void updateLayout() {
        if (items == null) {
            return;
        }
        // 获取view实际的宽
        viewWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // 尺寸为0时直接返回
        if (viewWidth == 0 || measuredHeight == 0) {
            return;
        }
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // From here on viewWidth is the right edge of the content area, not the full width.
        viewWidth -= paddingRight; // 排除右侧内边距

        int measuredHeight = this.measuredHeight;
        selectedPaint.getTextBounds("星期", 0, 2, textBounds);
        int centralTextH = textBounds.height();
        // 计算弧形相关信息
        arcLength = (int) (measuredHeight * Math.PI / 2.0D);
        itemHeight = (int) ((float) arcLength / ((float) (this.visibleItemCount - 1) * this.lineSpacingMultiplier));
        radius = measuredHeight / 2;

        topDividerY = (int) (((float) measuredHeight - (float) itemHeight * this.lineSpacingMultiplier) / 2.0F);
        bottomDividerY = (int) (((float) measuredHeight + (float) itemHeight * this.lineSpacingMultiplier) / 2.0F);


        // 计算 中心项下标
        if (initialIndex == -1) {
            if (isCyclic) {
                initialIndex = (items.size() + 1) / 2;
            } else {
                initialIndex = 0;
            }
        }
        // Every layout pass moves currentIndex back to initialIndex; onDraw adds the scrolled rows
        // again.
        currentIndex = initialIndex;


    }

    /**
     * 停止定时任务
     * 如果定时任务不为空且未取消，则取消任务并将任务引用设为空
     */
    public void stopScrolling() {
        // Scroll tasks also call this from the executor thread to end themselves, so cancel(true)
        // can interrupt the task that is calling it.
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true); // 取消定时任务
            scheduledTask = null; // 将任务引用设为空，方便垃圾回收
        }

    }

    /**
     * Both the listener callback and the spoken announcement happen only when a listener is set.
     * The announcement uses currentText from the last draw, and the callback is posted to run
     * after the current message.
     */
    protected final void notifyItemSelected() {
        if (listener != null) {
            this.post(new SelectRunnable(this));
            announceForAccessibility(String.format(LocaleHelper.INSTANCE.getLocalizedString(context, StringRes.selectedItemAnnouncement), currentText));
        }
    }

    /**
     * Swaps any running task for a fling that starts at once and ticks every 10 ms, using the
     * detector's velocity in px/s.
     */
    protected final void startFling(float velocityY) {
        stopScrolling(); // 取消现有任务
        scheduledTask = executor.scheduleWithFixedDelay(new FlingRunnable(this, velocityY), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    public final int getSelectedItem() {
        return selectedIndex;
    }

    /**
     * For FLING and DAGGLE this replaces smoothScrollOffset with the distance to the nearest row;
     * CLICK keeps the value the caller set. The task it starts cancels itself and sends message
     * 3000 when done.
     */
    void startScroll(ActionType actionType) {
        // 如果有正在执行的滚动任务，取消它
        stopScrolling();
        // A fling's snap message handled after the view left its window finds the executor shut
        // down.
        if (executor.isShutdown()) {
            return;
        }

        // 对于快速滑动或拖动操作，计算平滑滚动的偏移量
        if (actionType == ActionType.FLING || actionType == ActionType.DAGGLE) {
            // Snap example with a 78 px row. scrollOffset -100 gives the remainder (-22 + 78) % 78
            // = 56; that is more than 39, so the wheel moves +22 to -78. scrollOffset 100 gives
            // 22, so it moves -22 to 78.
            float itemHeight = (float) this.itemHeight * this.lineSpacingMultiplier;
            // 计算当前项目位置的正余数
            float remainder = (scrollOffset % itemHeight + itemHeight) % itemHeight;
            // 将余数转换为整数偏移量
            smoothScrollOffset = (int) remainder;

            // 调整偏移量以实现平滑滚动
            if (smoothScrollOffset > itemHeight / 2) {
                smoothScrollOffset = (int) (itemHeight - smoothScrollOffset);
            } else {
                smoothScrollOffset = -smoothScrollOffset;
            }
        }


        // 执行平滑滚动任务
        scheduledTask = executor.scheduleWithFixedDelay(
                new SmoothScrollRunnable(this, smoothScrollOffset), 0L, 10L, TimeUnit.MILLISECONDS
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //异常情况处理
        List items = this.items;
        // Nothing is drawn until setItems supplies a list.
        if (items == null) {
            return;
        }

        //初始化显示指定数量的选项
        offsetIndex = (int) ((float) this.scrollOffset / ((float) this.itemHeight * this.lineSpacingMultiplier));
        // Example: initialIndex 4, 7 items and offsetIndex -10 give 4 + (-3) = 1; offsetIndex 5
        // gives 9, which the cyclic branch below wraps to 2.
        currentIndex = initialIndex + (offsetIndex % items.size());

        if (!isCyclic) {
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex > items.size() - 1) {
                currentIndex = items.size() - 1;
            }
        } else {
            // 处理负索引，确保索引值在0到items.size()-1之间
            if (currentIndex < 0) {
                currentIndex = items.size() + currentIndex;
            }

            if (currentIndex > items.size() - 1) {
                currentIndex = currentIndex - items.size();
            }
        }

        float itemHeight = (float) this.itemHeight * this.lineSpacingMultiplier;
        // Pixel remainder inside the current row, keeping its sign; it shifts every row along the
        // arc between whole-row steps.
        int scrollOffset = (int) ((float) this.scrollOffset % itemHeight);

        // 更新visibleItems数组的内容
        for (int i = 0; i < visibleItemCount; i++) {
            // Row i shows the item i - visibleItemCount / 2 away from the center: with 9 rows, row
            // 4 is currentIndex and row 0 is four items before it.
            int index = currentIndex - (visibleItemCount / 2 - i);
            String itemText;
            if (isCyclic) {
                // 处理循环情况，确保索引在0到items.size()-1之间
                while (index < 0) {
                    index = index + items.size();
                }

                while (index > items.size() - 1) {
                    index = index - items.size();
                }

                itemText = (String) items.get(index);
                visibleItems[i] = itemText;
            } else if (index < 0) {
                // 非循环情况，处理超出范围的索引
                itemText = "";
                visibleItems[i] = itemText;
            } else if (index > items.size() - 1) {
                itemText = "";
                visibleItems[i] = itemText;
            } else {
                // 正常情况，在有效范围内的索引
                itemText = (String) items.get(index);
                visibleItems[i] = itemText;
            }
        }

        // 绘制分割线
        int dividerStartX = hasLeftPadding ? paddingLeft + DimensionUtils.INSTANCE.dpToPx(context, 17) : paddingLeft;
        int dividerStopX = hasRightPadding ? viewWidth - DimensionUtils.INSTANCE.dpToPx(context, 17) : viewWidth;
        canvas.drawLine(dividerStartX, topDividerY, dividerStopX, topDividerY, dividerPaint);
        canvas.drawLine(dividerStartX, bottomDividerY, dividerStopX, bottomDividerY, dividerPaint);

        // 绘制选项文本
        for (int i = 0; i < visibleItemCount; i++) {
            canvas.save();
            // Maps the row's position along the arc to an angle. With 78 px rows, an arcLength of
            // 628 and no remainder, row 4 sits at 312 * π / 628, about 1.56 rad, close to π/2, the
            // front of the wheel.
            double radian = (i * itemHeight - scrollOffset) * Math.PI / (double) this.arcLength;
            // 角度超出范围时，不绘制该项
            if (radian >= Math.PI || radian <= 0.0D) {
                canvas.restore();
            } else {
                // Top of the row on the cylinder, moved up by half a row scaled by sin. For row 4
                // in the example this is about 200 - 2 - 19.5, giving 178.
                int translateY = (int) ((double) this.radius - Math.cos(radian) * (double) this.radius - Math.sin(radian) * (double) this.itemHeight / 2.0D);
                // 设置绘制位置的垂直偏移量
                canvas.translate(0.0F, (float) translateY);
                // 根据角度调整绘制的垂直缩放因子，以实现线性效果
                canvas.scale(1.0F, (float) Math.sin(radian));

                // A row crossing the top divider is drawn twice with complementary clips, normal
                // paint above the line and selected paint below it.
                if (translateY <= topDividerY && this.itemHeight + translateY >= topDividerY) {
                    // 当前位置的文本跨过第一条分割线
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, topDividerY - translateY);
                    String visibleItem = visibleItems[i];
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, normalPaint, textBounds), (float) this.itemHeight, normalPaint);
                    canvas.restore();
                    canvas.save();
                    // The clip height uses the spaced row height (the local itemHeight), not the
                    // field.
                    canvas.clipRect(0, topDividerY - translateY, viewWidth, (int) itemHeight);
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, selectedPaint, textBounds), (float) this.itemHeight, selectedPaint);
                    canvas.restore();
                } else if (translateY <= bottomDividerY && this.itemHeight + translateY >= bottomDividerY) {
                    // 当前位置的文本跨过第二条分割线
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, bottomDividerY - translateY);
                    String visibleItem = visibleItems[i];
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, selectedPaint, textBounds), (float) this.itemHeight, selectedPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, bottomDividerY - translateY, viewWidth, (int) itemHeight);
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, normalPaint, textBounds), (float) this.itemHeight, normalPaint);
                    canvas.restore();
                } else if (translateY >= topDividerY && this.itemHeight + translateY <= bottomDividerY) {
                    // 当前位置在选定项目区域，使用selectedPaint绘制文本并更新选中项
                    canvas.clipRect(0, 0, viewWidth, (int) itemHeight);
                    String visibleItem = visibleItems[i];
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, selectedPaint, textBounds), (float) this.itemHeight, selectedPaint);
                    // 设置当前选中的索引
                    selectedIndex = items.indexOf(visibleItems[i]);
                    if (!visibleItems[i].equals(currentText)) {
                        currentText = visibleItems[i];
                    }
                } else {
                    Paint normalPaint = (i == visibleItemCount / 2 - 1 || i == visibleItemCount / 2 + 1) ? outerPaint : this.normalPaint;
                    // 在其他区域，紧邻选中区的条目使用outerPaint绘制文本
                    canvas.clipRect(0, 0, viewWidth, (int) itemHeight);
                    String visibleItem = visibleItems[i];
                    canvas.drawText(visibleItem, getTextStartX(visibleItem, normalPaint, textBounds), (float) this.itemHeight, normalPaint);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The view always reports itself as selected, with the centered text as its description.
        info.setSelected(true);
        info.setContentDescription(currentText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The geometry is derived again after every measure pass, so a size change also resets
        // currentIndex to initialIndex.
        updateLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor cannot be restarted, so a view that is attached again gets a new
        // one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        // After shutdown, startScroll finds isShutdown() true and returns, so no new task is
        // scheduled.
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. It returns true on release only when FlingListener
        // took a fling, and in that case the snap-on-release below is skipped.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        // 每个条目占用的高度
        float itemHeight = (float) this.itemHeight * this.lineSpacingMultiplier;

        switch (event.getAction()) {
            // 触摸按下事件
            case MotionEvent.ACTION_DOWN:
                // The press time is stored here so that release can tell a tap from a drag.
                lastTouchTime = System.currentTimeMillis();
                stopScrolling(); // 停止当前的滚动
                previousY = (float) event.getRawY(); // 记录触摸点的起始Y坐标
                if (this.getParent() != null) {
                    // Stops parent scroll containers from taking the gesture while the finger is
                    // down.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            // 触摸移动事件
            case MotionEvent.ACTION_MOVE:
                // 计算新的滚动偏移量，即移动的距离在Y轴方向的变化
                float offset = previousY - (float) event.getRawY();
                previousY = (float) event.getRawY(); // 更新记录的触摸点Y坐标
                // The compound assignment truncates the float distance into the int offset.
                scrollOffset += offset; // 累加移动的偏移量，更新整个视图的滚动偏移量

                if (!isCyclic) {
                    // 非循环情况处理滚动边界
                    float minScrollOffset = (float) (-initialIndex) * itemHeight; // 最小滚动偏移量
                    // Bounds example with 5 items, initialIndex 2 and a 78 px row: the offset
                    // stays between -156 and 156.
                    float maxScrollOffset = (float) (items.size() - 1 - initialIndex) * itemHeight; // 最大滚动偏移量
                    if (scrollOffset < minScrollOffset) {
                        scrollOffset = (int) minScrollOffset; // 超出最小滚动偏移量时，强制设为最小值
                    } else if (scrollOffset > maxScrollOffset) {
                        scrollOffset = (int) maxScrollOffset; // 超出最大滚动偏移量时，强制设为最大值
                    }
                }
                break;
            // 其它事件，如触摸释放等
            default:
                // This branch handles release, cancel and any other action. A fling handled by the
                // detector skips it.
                if (!eventConsumed) {
                    // The row under the finger comes from acos on the arc. At y = 200 with radius
                    // 200, acos(0) * 200 + 39 = 353, and 353 / 78 gives row 4, the center.
                    float touchY = event.getY();
                    // 计算第几个item
                    int offset1 = (int) ((Math.acos((this.radius - touchY) / this.radius) * (double) this.radius + (double) (itemHeight / 2.0F)) / (double) itemHeight);

                    // 计算相对于中心选项的偏移量，并设置平滑滚动的目标
                    float moveOffset = (scrollOffset % itemHeight + itemHeight) % itemHeight;
                    // A tap on the center row with no remainder gives 0. A tap one row lower with
                    // a 56 px remainder gives 78 - 56 = 22. A drag replaces this value with its
                    // snap in startScroll.
                    smoothScrollOffset = (int) ((float)(offset1 - visibleItemCount / 2) * itemHeight - moveOffset);

                    // 根据按下时长决定滚动策略：拖动或点击
                    if (System.currentTimeMillis() - lastTouchTime > 120) {
                        // 拖动
                        startScroll(ActionType.DAGGLE);
                    } else {
                        // 点击事件
                        startScroll(ActionType.CLICK);
                    }
                }

                // The parent may intercept touches again once the gesture ends.
                if (this.getParent() != null) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event asks for a redraw, so drag changes show at once.
        invalidate(); // 重绘视图以反映滚动变化
        return true;
    }


    /**
     * Positions out of range or already selected are ignored. Otherwise this centers the item by
     * resetting the offsets, and it does not notify the listener itself.
     */
    public void setCurrentPosition(int position) {
        if (items != null && !items.isEmpty()) {
            int itemSize = items.size();
            if (position >= 0 && position < itemSize) {
                if (position == selectedIndex) {
                    return; // 已经是正确位置，不需要处理
                }

                // 设置初始索引
                this.initialIndex = position;
                this.scrollOffset = 0;
                this.smoothScrollOffset = 0;
                this.invalidate();
            }
        }
    }

    /**
     * 设置初始位置
     */
    public final void setInitPosition(int initPos) {
        // A negative value becomes 0. Positive values are accepted only when items is set and
        // longer than the value, so call this after setItems and before the first layout or draw
        // uses initialIndex.
        if (initPos < 0) {
            initialIndex = 0;
        } else {
            List items = this.items;
            if (items != null && items.size() > initPos) {
                initialIndex = initPos;
            }
        }
    }

    public final void setItems(List<String> items) {
        this.items = items;
        // When the view is already measured, this also picks the default initialIndex if none is
        // set.
        updateLayout();
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScaleX(float scaleFactor) {
        // Does not call super, so the view itself is never scaled; only the width used for
        // centering changes.
        this.textScale = scaleFactor;
    }


    public final void setTextSize(float textSize) {
        if (textSize > 0.0F) {
            // The value is in dp and converted with the display density; outerPaint keeps its
            // size.
            this.textSize = (int) (context.getResources().getDisplayMetrics().density * textSize);
            this.normalPaint.setTextSize(this.textSize);
            this.selectedPaint.setTextSize(this.textSize);
        }
    }

    /**
     * CLICK scrolls by the offset the caller prepared, while FLING and DAGGLE first snap to the
     * nearest row.
     */
    public enum ActionType {
        // 点击
        CLICK,
        // 甩动
        FLING,
        // 拖动
        DAGGLE;

        ActionType() {
        }
    }

    /**
     * Time of the last press, compared with the release time against a 120 ms threshold.
     */
    long lastTouchTime = 0;

    /**
     * Text last drawn in the selected band; it feeds the announcement and the accessibility
     * description.
     */
    private String currentText = "";
    /**
     * Scratch rect shared by every text measurement, so it holds only the latest result.
     */
    private final Rect textBounds = new Rect(); // 用于测量文本边界
}
