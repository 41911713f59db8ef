/*
 * Runs on the main thread and turns codes sent by scroll tasks into LoopView calls: 1000 redraws,
 * 2000 snaps after a fling and 3000 reports the selection. It ignores any other code.
 */
package com.mi.global.shopcomponents.widget.loopview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        // The main looper makes invalidate and the scroll starts run on the UI thread, whatever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.loopView = loopView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                loopView.startScroll(LoopView.ActionType.FLING);
                break;
            case 3000:
                loopView.notifyItemSelected();
                break;
        }
    }
}
