package callback;

import android.view.View;

import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;

import element.ExposureTracker;

/**
 * A page's answer to its element rows, in the page's terms: the rows report through
 * ExposureTracker, and each report is handed to the hook a page overrides (clicks with their
 * element and link, tracking events, follow taps, the daily pick countdown, the login check).
 * The rows send every click twice, once as a plain link and once as a report with its element;
 * the report carries the link, so the plain form leads nowhere here.
 */
public abstract class ElementCallback implements ExposureTracker {

    /** True when the user is logged in; a page may open the login screen and say false. */
    public boolean checkLogin() {
        return account.AccountManager.getInstance().isLogin();
    }

    /** A click on a row's element; data is the row's ElementInfo. */
    public void onItemClick(View view, int position, Object data, int offset, String link) {
        onItemLinkClick(view, position, (ElementInfo) data, offset, link);
    }

    /** The element click with its element; a page opens the link. */
    public void onItemLinkClick(View view, int position, ElementInfo element, int componentIndex, String url) {
    }

    /** A click on an item inside a row's element; data is the row's ElementInfo. */
    public void onSubItemClick(View view, int position, Object data, int parentOffset, int offset, String link) {
        onSubItemLinkClick(view, position, (ElementInfo) data, parentOffset, offset, link);
    }

    /** The item click with its element; a page opens the link. */
    public void onSubItemLinkClick(View view, int position, ElementInfo element, int parentOffset, int offset, String url) {
    }

    /** An event a row asks to be tracked. */
    public abstract void onTrackEvent(TrackEventBean bean);

    /** A click on a row's button. */
    public abstract void onButtonClick(View view, Object data, ButtonInfo buttonInfo);

    /** A follow or unfollow tap on a daily pick. */
    public void onFollowClick(int position, int parentOffset, int offset, boolean isFollow, int refIndex, long componentId) {
    }

    /** A daily pick row's countdown: show asks to prefetch the next picks, reload to take them. */
    public void onDailyPickChanged(int position, int parentOffset, boolean dailyPickShow, boolean needReload) {
    }

    @Override
    public void trackEvent(TrackEventBean event) {
        onTrackEvent(event);
    }

    @Override
    public void reportExposure(TrackEventBean event) {
        onTrackEvent(event);
    }

    @Override
    public void reportPosition(int position, int pageType, boolean visible, boolean first) {
        onDailyPickChanged(position, pageType, visible, first);
    }

    @Override
    public void trackClick(View view, TransferInfo transferInfo) {
    }

    @Override
    public void trackElementClick(View view, ElementInfo elementInfo, TransferInfo transferInfo) {
        onItemLinkClick(view, -1, elementInfo, -1, transferInfo == null ? null : transferInfo.getGotoUrl());
    }

    @Override
    public void trackUrl(View view, String url) {
    }

    @Override
    public void trackExposure(View view, int parentPosition, ElementInfo elementInfo, int position, int childPosition, String url) {
    }

    @Override
    public void onThemeChanged(String theme, int position) {
    }

    @Override
    public boolean isLoggedIn() {
        return checkLogin();
    }

    @Override
    public void trackFollowChange(int viewType, int groupPosition, int position, boolean follow, int actId, long childId) {
        onFollowClick(viewType, groupPosition, position, follow, actId, childId);
    }

    @Override
    public void onElementClick(View view, String url) {
    }

    @Override
    public void reportElementClick(View view, int pagePosition, ElementInfo elementInfo, int position, String url) {
        onItemClick(view, pagePosition, elementInfo, position, url);
    }

    @Override
    public void onButtonClick(View view, ButtonInfo buttonInfo) {
    }

    @Override
    public void reportButtonClick(View view, ElementInfo elementInfo, ButtonInfo buttonInfo) {
        onButtonClick(view, elementInfo, buttonInfo);
    }

    @Override
    public void onItemClick(View view, String url) {
    }

    @Override
    public void reportItemClick(View view, int pagePosition, ElementInfo elementInfo, int position, int refIndex, String url) {
        onSubItemClick(view, pagePosition, elementInfo, position, refIndex, url);
    }
}
