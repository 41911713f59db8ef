/*
 * Scrolls the LoopView by targetOffset pixels, one step per 10 ms tick. Each step is 10% of what
 * remains and at least 1 px. When nothing remains it stops itself and sends message 3000. For
 * example, 22 px moves 2, 2, then 1 px per tick.
 */
package com.mi.global.shopcomponents.widget.loopview;

final class SmoothScrollRunnable implements Runnable {
    final LoopView loopView;
    int targetOffset;             // 本次需要滚动的总偏移量（像素）
    int remainingOffset;          // 剩余需要滚动的偏移量（像素）
    int step;                       // 本次滚动的步长（像素）

    SmoothScrollRunnable(LoopView loopView, int targetOffset) {
        this.loopView = loopView;
        // A target of 0, as the accessibility click sends, moves nothing and ends on the first
        // run.
        this.targetOffset = targetOffset;
        this.remainingOffset = Integer.MAX_VALUE; // 标记“尚未初始化”
        this.step = 0;                                    // 初始化步长
    }

    @Override
    public void run() {
        // 首次执行：初始化剩余偏移量
        if (remainingOffset == Integer.MAX_VALUE) {
            // The first run copies the target; MAX_VALUE is the only marker for a run that has not
            // started.
            remainingOffset = targetOffset;
        }

        // 计算本次滚动步长：按剩余偏移量的 10% 分配
        step = (int) ((float) remainingOffset * 0.1F);

        // 如果计算出的步长为 0（剩余偏移量太小），取符号确保每次至少滚 1 像素
        if (step == 0) {
            step = remainingOffset < 0 ? -1 : 1;
        }

        // 如果还有剩余偏移量没滚完，继续滚动
        if (Math.abs(remainingOffset) > 0) {
            // 累加当前滚动偏移量
            loopView.scrollOffset += step;
            // 通知界面刷新（继续下一帧滚动）
            loopView.handler.sendEmptyMessage(1000);
            // 更新剩余偏移量（注意：每次减去步长，直到全部滚完）
            remainingOffset -= step;
        }
        // 滚动结束：停止调度，并通知“选中项改变”
        else {
            // Cancels this task from within its own run on the executor thread.
            loopView.stopScrolling();         // 停止定时任务
            loopView.handler.sendEmptyMessage(3000); // 通知外部“滚动结束”，触发选中回调
        }
    }
}
