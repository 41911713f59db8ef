/*
 * Static helpers that decide whether a scrollable view is at its bottom or top, choosing a test by
 * view type. Lists compare visible positions and child edges. A ScrollView compares its scroll
 * offset with its child's height. A WebView compares its scaled content height. React and
 * refresh-layout containers recurse into one fixed child. Types that are not handled count as at
 * the bottom, and for the top they fall back to a zero scrollY.
 */
package app.slide2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.facebook.react.views.view.ReactViewGroup;
import com.mi.global.shopcomponents.widget.pulltorefresh.SimplePullToRefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

public abstract class ScrollUtil {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up; for example, 1dp at density 2.75 gives 3.25, which truncates to 3.
        return (int) (dp * scale + 0.5F);
    }

    public static boolean isAtBottom(View view) {
        // A view with no parent is never at the bottom.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return false;
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            int count = listView.getCount();
            int lastVisiblePosition = listView.getLastVisiblePosition();

            // Only passes when the last visible position is among the final two; with count 10
            // that means position 8 or 9.
            if (lastVisiblePosition >= count - 2) {
                // getChildAt indexes only the attached children from 0, so the first visible
                // position is subtracted to turn the adapter position into a child index.
                int visibleIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
                View bottomChildView = listView.getChildAt(visibleIndex);
                return (bottomChildView != null &&
                        bottomChildView.getBottom() <= listView.getHeight());
            } else {
                return false;
            }
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            View scrollViewChild = scrollView.getChildAt(0);
            // For example, with a child 2000 tall and a view 800 tall, this needs scrollY of at
            // least 1200.
            return scrollViewChild != null &&
                    scrollView.getScrollY() >= scrollViewChild.getHeight() - scrollView.getHeight();
        } else if (view instanceof ReactViewGroup) {
            try {
                // A null first child throws inside the recursive call; the exception is caught and
                // the method falls through to return true.
                return isAtBottom(((ReactViewGroup) view).getChildAt(0));
            } catch (Exception e) {
                Log.d("SlideUtil", e.getMessage());
            }
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;

            float webViewHeightInPx = (float) Math.floor(webView.getContentHeight() * webView.getScale());
            // Content within 1dp of the viewport's bottom edge counts as the bottom, which allows
            // for rounding after scaling.
            return webViewHeightInPx - webView.getScrollY() - webView.getHeight() <= dpToPx(webView.getContext(), 1);
        } else if (view instanceof SimplePullToRefreshLayout) {
            try {
                // The second child (index 1) is the one tested.
                return isAtBottom(((SimplePullToRefreshLayout) view).getChildAt(1));
            } catch (Exception e) {
            }

        }
        // This check sits outside the chain above; the third child is tested only when more than
        // two children exist, otherwise the method falls through to true.
        if (view instanceof SmartRefreshLayout) {
            try {
                if (((SmartRefreshLayout) view).getChildCount() > 2) {
                    return isAtBottom(((SmartRefreshLayout) view).getChildAt(2));
                }
            } catch (Exception e) {
            }
        }

        // Views of any other type, and branches that fall through after an exception, count as at
        // the bottom.
        return true;
    }

    public static boolean isAtTop(View view) {
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            // First visible positions 0 and 1 both go on to the edge test of the first attached
            // child.
            if (listView.getFirstVisiblePosition() > 1) {
                return false;
            }
            View childView = listView.getChildAt(0);
            if (childView != null) {
                return childView.getTop() >= 0;
            } else {
                return false;
            }
        } else if (view instanceof ReactViewGroup) {
            try {
                return isAtTop(((ReactViewGroup) view).getChildAt(0));
            } catch (Exception e) {
                Log.d("SlideUtil", e.getMessage());
            }
        }
        // Any other view, or a React wrapper whose recursion threw, is at the top only when its
        // own scrollY is zero.
        if (view.getScrollY() != 0) {
            return false;
        }
        return true;
    }
}
