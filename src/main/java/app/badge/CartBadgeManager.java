/*
 * Keeps the cart badge state as one shared UserData in a static LiveData that observers watch.
 * postCount replaces the value with a new object. updateCount and addCount change the current
 * object in place and post it again, and when there is no current value they post null.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;


public final class CartBadgeManager {

    public static final CartBadgeManager INSTANCE = new CartBadgeManager();
    private static final MutableLiveData badgeLiveData = new MutableLiveData();

    private CartBadgeManager() {

    }

    /**
     * setValue must run on the main thread, and observers receive null, which getCount reads as 0.
     */
    public final void clear() {
        badgeLiveData.setValue(null);
    }

    public final int getCount() {

        UserData value = (UserData)badgeLiveData.getValue();
        int result = 0;
        if (value != null) {
            result = value.getCartNum();
        }
        return result;
    }

    public final MutableLiveData getBadgeLiveData() {
        return badgeLiveData;
    }

    public final void postCount(int count) {
        // messageNum and needSave2Sp take UserData's defaults; only count is used as given.
        UserData userData = new UserData(count, 0, false);
        // postValue applies later on the main thread, so a getCount call made straight after may
        // still return the old count.
        badgeLiveData.postValue(userData);
    }

    public final void updateCount(int count) {

        MutableLiveData liveData = badgeLiveData;

        UserData user = (UserData)liveData.getValue();

        if (user != null) {

            // needSave2Sp is raised only on a real change: with cart number 3, updateCount(3)
            // leaves the flag alone but still reposts the same object.
            if (count != user.getCartNum()) {
                user.setCartNum(count);
                user.setNeedSave2Sp(true);
            }
        } else {
            user = null;
        }

        liveData.postValue(user);
    }

    public final void addCount(int count) {

        MutableLiveData liveData = badgeLiveData;

        UserData user = (UserData)liveData.getValue();

        if (user != null) {
            user.setMessageNum(count);
        } else {
            user = null;
        }

        liveData.postValue(user);
    }


}
