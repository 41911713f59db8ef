/*
 * Click listener that keeps the share arguments given at construction and, on each click, passes
 * them with the clicked view to ShareHelper.share.
 */
package app.util2;

import android.content.Context;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final Context context;
    public final int index;
    public final String type;
    public final String path;
    public final String subject;
    public final String text;

    public ShareClickListener(Context context, int index, String type, String trid, String subject, String text) {
        this.context = context;
        this.index = index;
        this.type = type;
        // The trid argument is stored as path and is sent to ShareHelper in that position.
        this.path = trid;
        this.subject = subject;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ShareHelper.share(context, index, type, path, subject, text, v);
    }
}
