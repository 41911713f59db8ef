/*
 * Fetches daily-pick activities into mDailyPicks and merges them into the home page list held by
 * the caller. fetchDailyPickData stores the response asynchronously, and sends no request while a
 * non-empty list is already held. updateDailyPickData then finds a "block_daily_pick" section and
 * either attaches the picks and refreshes that row, or removes the first such section when no
 * valid pick list is found. The adapter and page list come from the constructor and are changed in
 * place. Each update that passes its null check ends by clearing mDailyPicks.
 */
package com.mi.global.shopcomponents.dailypicks;

import com.android.volley.Request;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.request.GoRequest;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.log.AppLogger;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.SectionItem;

import java.util.List;

public class DailyPickUtil {

  private static final String TAG = "DailyPickUtil";
  public List<SectionItem.DailyPickActivity> mDailyPicks;
  private HomeRvAdapter mHomeListAdapter;
  private List<SectionItem> mPageData;

  public DailyPickUtil(HomeRvAdapter mHomeListAdapter, List<SectionItem> mPageData) {
    this.mHomeListAdapter = mHomeListAdapter;
    this.mPageData = mPageData;
  }

  public void fetchDailyPickData() {
    if (mDailyPicks != null && mDailyPicks.size() > 0) {
      return;
    }

    final String url = ApiUrls.getDailyPicksUrl();
    RequestCallback<DailyPicksResult> requestCallback = new RequestCallback<DailyPicksResult>() {

      @Override
      public void success(DailyPicksResult result) {
        // A null result leaves mDailyPicks as it was; failures are only logged.
        if (result != null) {
          mDailyPicks = result.dailyPicks;
        }
      }

      @Override
      public void error(String error) {
        AppLogger.log(TAG, error);
      }
    };

    Request request;
    if (ShopApp.isGo()) {
      request = new GoRequest<>(url, DailyPicksResult.class, requestCallback);
    } else {
      request = new GsonRequest<>(url, DailyPicksResult.class, requestCallback);
    }

    request.setTag(TAG);
    RequestManager.getInstance().addRequest(request);
  }

  /**
   * Returns true for three or more picks and false for fewer than two. With exactly two, it is
   * true only when the second pick has more than one child, so a second pick with one child gives
   * false.
   */
  public boolean isDailyPicksValid(){
    if (mDailyPicks == null || mDailyPicks.size() < 2){
      return false;
    } else if (mDailyPicks.size() >= 3){
      return true;
    }
    return mDailyPicks.get(1).children != null && mDailyPicks.get(1).children.size() > 1;
  }

  public void updateDailyPickData() {
    if (mHomeListAdapter == null || mPageData == null) {
      return;
    }
    boolean removeDailyPickActivity = true;
    int index = -1;
    for(int i = 0; i < mPageData.size(); i++) {
      if ("block_daily_pick".equals(mPageData.get(i).assemblyKey)) {
        // The first matching section is the removal target; a later match replaces it only if the
        // picks are valid when that section is reached.
        if (index == -1) {
          index = i;
        }
        if (mDailyPicks != null && mDailyPicks.size() >= 2) {
          // Drop the first pick when it is about to end.
          if (mDailyPicks.get(0).endTime - mHomeListAdapter.currentTime < 2 * 60) {
            // For example, an endTime of 1000 and a currentTime of 900 differ by 100, which is
            // below 120, so the first pick is removed before the validity check.
            mDailyPicks.remove(0);
          }
          if (isDailyPicksValid()){
            index = i;
            removeDailyPickActivity = false;
            break;
          }
        }
      }
    }

    if (index != -1) {
      if (!removeDailyPickActivity) {
        mPageData.get(index).dailyPickActivities = mDailyPicks;
        mHomeListAdapter.notifyItemChanged(index);
      } else {
        mPageData.remove(index);
        mHomeListAdapter.notifyItemRemoved(index);
      }
    }
    mDailyPicks = null;
  }
}
