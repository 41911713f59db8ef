/*
 * Installs a touch listener on a host view that passes raw events on to a virtual view and adds
 * tap and long-press detection. A press inside the hit area records the down point and posts a
 * long-press task 500 ms later. A move beyond the touch slop removes that task, and a release or
 * cancel sets canLongPress so that a task that still runs does nothing. An accepted long press
 * sets longPressTriggered, which stops the release from also sending a tap. The listener and the
 * task share the outer fields.
 */
package app.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import virtualview.ComponentHost;
import app.view.VirtualView;

import app.base.BaseSdk;

public class TouchGestureHandler {
    /**
     * The flag is false while a press is in progress and true otherwise; the long-press task acts
     * only while it is false.
     */
    protected boolean canLongPress = true;
    /**
     * The down point is cast to int pixels and is used for both tap and long-press dispatch,
     * whatever the later finger movement.
     */
    protected int downX;
    protected int downY;
    protected ComponentHost holder;
    /**
     * The last move position is updated on every move, so the slop check measures travel since the
     * previous event. For example, steps of 3 px never exceed a slop of 8.
     */
    protected int lastX;
    protected int lastY;
    /**
     * Reset on every down, and set only by the task once a long press is accepted.
     */
    protected boolean longPressTriggered = false;
    protected LongPressTask longPressTask;

    /**
     * A single instance is reused for every press, and its setters refresh its targets before each
     * posting.
     */
    class LongPressTask implements Runnable {
        protected View pressedView;
        protected VirtualView virtualView;

        LongPressTask() {
        }

        public void setPressedView(View view) {
            this.pressedView = view;
        }

        public void setVirtualView(VirtualView component) {
            this.virtualView = component;
        }

        @Override // java.lang.Runnable
        public void run() {
            boolean released = TouchGestureHandler.this.canLongPress;
            if (!released) {
                VirtualView component = this.virtualView;
                // Passing true requests long-press handling at the down point, not at the finger's
                // current position.
                if (component != null && component.dispatchPress(TouchGestureHandler.this.downX, TouchGestureHandler.this.downY, true)) {
                    View view = this.pressedView;
                    if (view != null) {
                        TouchGestureHandler.this.longPressTriggered = true;
                        // 0 is HapticFeedbackConstants.LONG_PRESS.
                        view.performHapticFeedback(0);
                    }
                }
            }
        }
    }

    /**
     * The hit test and raw dispatch use the virtual view captured here, while press dispatch reads
     * the holder's current virtual view each time.
     */
    public TouchGestureHandler(ComponentHost holder) {
        this.holder = holder;
        this.longPressTask = new LongPressTask();
        final View holderView = holder.getHolderView();
        final VirtualView initialVirtualView = holder.getVirtualView();
        holderView.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handled = true;
                int action = motionEvent.getAction();
                // 0 is ACTION_DOWN, which resets both flags and the stored positions for a new
                // gesture.
                if (action == 0) {
                    TouchGestureHandler.this.canLongPress = false;
                    TouchGestureHandler.this.longPressTriggered = false;
                    TouchGestureHandler.this.downX = (int) motionEvent.getX();
                    TouchGestureHandler.this.downY = (int) motionEvent.getY();
                    TouchGestureHandler.this.lastX = TouchGestureHandler.this.downX;
                    TouchGestureHandler.this.lastY = TouchGestureHandler.this.downY;
                    // Returning false on a down outside the hit area means no long press is
                    // scheduled, and the view stops receiving the rest of that gesture.
                    if (!initialVirtualView.hitTest(TouchGestureHandler.this.lastX, TouchGestureHandler.this.lastY)) {
                        handled = false;
                    } else {
                        // Schedule the long press; it is cancelled on larger moves and ignored after release.
                        Handler handler = holderView.getHandler();
                        // Removing the task before posting it keeps at most one task pending, even
                        // if an earlier press never ended.
                        handler.removeCallbacks(TouchGestureHandler.this.longPressTask);
                        TouchGestureHandler.this.longPressTask.setVirtualView(TouchGestureHandler.this.holder.getVirtualView());
                        TouchGestureHandler.this.longPressTask.setPressedView(holderView);
                        handler.postDelayed(TouchGestureHandler.this.longPressTask, 500L);
                        initialVirtualView.dispatchEvent(view, motionEvent);
                    }
                } else {
                    handled = false;
                    if (action != 1) {
                        // 2 is ACTION_MOVE. For example, a move from (10,10) to (16,18) is 10 px,
                        // which cancels the long press when the slop is below 10.
                        if (action == 2) {
                            int x = (int) motionEvent.getX();
                            int y = (int) motionEvent.getY();
                            if (Math.sqrt(Math.pow(x - TouchGestureHandler.this.lastX, 2.0d) + Math.pow(y - TouchGestureHandler.this.lastY, 2.0d)) > BaseSdk.touchSlop) {
                                holderView.removeCallbacks(TouchGestureHandler.this.longPressTask);
                            }
                            TouchGestureHandler.this.lastX = x;
                            TouchGestureHandler.this.lastY = y;
                            initialVirtualView.dispatchEvent(view, motionEvent);
                        } else if (action == 3) {
                            initialVirtualView.dispatchEvent(view, motionEvent);
                            TouchGestureHandler.this.canLongPress = true;
                        }
                    } else {
                        // On ACTION_UP a tap goes to the down point only if no long press fired;
                        // an accepted tap plays sound effect 0, which is
                        // SoundEffectConstants.CLICK.
                        VirtualView component = TouchGestureHandler.this.holder.getVirtualView();
                        if (component != null && !TouchGestureHandler.this.longPressTriggered) {
                            handled = component.dispatchPress(TouchGestureHandler.this.downX, TouchGestureHandler.this.downY, false);
                            if (handled) {
                                holderView.playSoundEffect(0);
                            }
                        }
                        initialVirtualView.dispatchEvent(view, motionEvent);
                        // Setting the flag here makes a task that is still pending do nothing when
                        // it runs.
                        TouchGestureHandler.this.canLongPress = true;
                    }
                }
                return handled;
            }
        });
    }
}
