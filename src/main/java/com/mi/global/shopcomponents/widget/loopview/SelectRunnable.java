/*
 * Posted by notifyItemSelected; passes selectedIndex to the listener, which must still be set when
 * it runs.
 */
package com.mi.global.shopcomponents.widget.loopview;

final class SelectRunnable implements Runnable {
    final LoopView loopView;

    SelectRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public void run() {
        loopView.listener.onItemSelected(loopView.getSelectedItem());
    }
}
