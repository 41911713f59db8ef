/*
 * Runs one 10 ms step of a fling on the LoopView's executor thread. On the first run it clamps the
 * speed. Each run then moves scrollOffset by the distance covered in 10 ms, slows by 20 px/s, and
 * asks the main-thread handler to redraw. When the speed is at most 20 it cancels itself and sends
 * message 2000 so the wheel snaps to a row.
 */
package com.mi.global.shopcomponents.widget.loopview;

final class FlingRunnable implements Runnable {
    final LoopView loopView;
    final float velocity;

    float currentVelocity;

    FlingRunnable(LoopView loopView, float velocity) {
        this.loopView = loopView;
        this.velocity = velocity;
        // 标记“尚未初始化”
        this.currentVelocity = (float) Integer.MAX_VALUE;
    }

    @Override
    public void run() {
        if (currentVelocity == (float) Integer.MAX_VALUE) {
            // 速度限制在 ±2000 以内
            if (Math.abs(velocity) > 2000.0F) {
                currentVelocity = (velocity > 0.0F) ? 2000.0F : -2000.0F;
            } else {
                currentVelocity = velocity;
            }
        }
        // A clamped 2000 px/s fling loses 20 per tick, so it reaches 20 and stops after 99 ticks,
        // about one second.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20.0F) {
            loopView.stopScrolling();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Distance for one 10 ms tick: at 2000 px/s that is 20 px, and scrollOffset moves against
        // the sign of the velocity.
        int deltaY = (int) ((currentVelocity * 10.0F) / 1000.0F);
        loopView.scrollOffset -= deltaY;
        if (!loopView.isCyclic) {
            // 非循环时到达边界后反弹
            float itemWithSpacing = loopView.lineSpacingMultiplier * loopView.itemHeight;
            if (loopView.scrollOffset <= (int) (-loopView.initialIndex * itemWithSpacing)) {
                // Clamps to the first row. The speed of 40 drops to 20 a few lines below, so the
                // next run stops at once and snaps.
                currentVelocity = 40.0F;
                loopView.scrollOffset = (int) (-loopView.initialIndex * itemWithSpacing);
            } else if (loopView.scrollOffset >= (int) ((loopView.items.size() - 1 - loopView.initialIndex) * itemWithSpacing)) {
                loopView.scrollOffset = (int) ((loopView.items.size() - 1 - loopView.initialIndex) * itemWithSpacing);
                currentVelocity = -40.0F;
            }
        }
        // Moves the speed 20 px/s toward zero on each tick, whatever its sign.
        currentVelocity = (currentVelocity < 0.0F) ? currentVelocity + 20.0F : currentVelocity - 20.0F;
        // run executes on the executor thread, so the redraw is sent through the main-looper
        // handler as message 1000.
        loopView.handler.sendEmptyMessage(1000);
    }
}
