/*
 * Base for the app's activities. It offers a liveness check for any context and fragment lookup by
 * tag. After the framework has handled activity and permission results, it passes them on to
 * PermissionUtil. It also routes layout-resource content views through a new FrameLayout.
 */
package com.mi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.permission.PermissionUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Any non-Activity context, such as an application context, gives false. An activity counts as
     * alive only while it is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public Fragment getFragmentByTag(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentByTag(tag);
    }


    /**
     * Returns null by default; subclasses override it to build a fragment for a tag.
     */
    protected Fragment newFragmentByTag(String fragmentTag) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the overlay handler; the result code and data are not
        // passed on.
        PermissionUtil.onOverlayResult(this, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    // 重写setContentView方法，先将布局填充到FrameLayout中，再将FrameLayout设置为内容视图。
    @Override
    public void setContentView(int layoutResID) {
        FrameLayout contentView = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, contentView, true);
        // This resolves to the View overload, so the method does not call itself again.
        setContentView(contentView);
    }
}
