/*
 * Defines the callbacks that a page supplies to its element layouts and view holders. The views
 * call it for event tracking, exposure and position reports, element, button, item and URL clicks,
 * theme changes and follow changes, and to ask whether the user is logged in. The implementing
 * page decides what each call does; the interface sets no order between calls.
 */
package element;

import android.view.View;

import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;

/**
 * What a page hands to its element layouts and view holders: it receives their clicks, exposures
 * and tracking events, and answers whether the user is logged in.
 */
public interface ExposureTracker {
    void trackEvent(TrackEventBean event);

    void reportExposure(TrackEventBean event);

    void reportPosition(int position, int pageType, boolean visible, boolean first);

    void trackClick(View view, TransferInfo transferInfo);

    void trackElementClick(View view, ElementInfo elementInfo, TransferInfo transferInfo);

    void trackUrl(View view, String url);

    /**
     * Takes parentPosition, position and childPosition, so an element inside nested lists can
     * report where it sits at each level.
     */
    void trackExposure(View view, int parentPosition, ElementInfo elementInfo, int position, int childPosition, String url);

    void onThemeChanged(String theme, int position);

    boolean isLoggedIn();

    void trackFollowChange(int viewType, int groupPosition, int position, boolean follow, int actId, long childId);

    void onElementClick(View view, String url);

    void reportElementClick(View view, int pagePosition, ElementInfo elementInfo, int position, String url);

    void onButtonClick(View view, ButtonInfo buttonInfo);

    void reportButtonClick(View view, ElementInfo elementInfo, ButtonInfo buttonInfo);

    void onItemClick(View view, String url);

    void reportItemClick(View view, int pagePosition, ElementInfo elementInfo, int position, int refIndex, String url);
}
