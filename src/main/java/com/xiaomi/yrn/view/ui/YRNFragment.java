/*
 * Shows one React Native page, named by appName and module in the fragment arguments, inside a
 * YRNRootView built on the host activity. onCreateView reads and asserts the arguments and checks
 * which React-related interfaces the host activity implements. It then either returns the root
 * view itself or, when the dispatcher asks for dev buttons for this appName, wraps it in the
 * container layout with reload and dev-menu buttons. onDestroyView destroys the root view and
 * clears the field.
 */
package com.xiaomi.yrn.view.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegate;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegateProvider;
import com.xiaomi.yrn.env.utils.YRNLogUtils;
import com.xiaomi.yrn.env.utils.YRNToastUtils;
import com.xiaomi.yrn.view.R;
import com.xiaomi.yrn.view.helper.YRNAssertHelper;

public class YRNFragment extends Fragment {

    protected Bundle mBundle;
    protected String mAppName;
    protected String mModule;
    protected YRNRootView mRootView;


    protected YRNRootView createReactRootView() {
        // Returns null when the fragment has no activity. onCreateView then returns null and the
        // fragment shows no view.
        if (getActivity() != null) {
            return new YRNRootView(getActivity(), mAppName, mModule, mBundle);
        }
        YRNLogUtils.w("YRN_YRNV3_SDK", "YRNFragment.createReactRootView:" + "getActivity() is null");
        return null;
    }

    /**
     * 检查宿主Activity是否实现了所需的接口
     */
    protected void handleNoExtendBaseActivity() {
        // Each missing requirement appends one line to the message. An empty message at the end
        // means every check passed.
        String message = "";
        if (getActivity() instanceof IYRNActivityDelegateProvider) {
            IYRNActivityDelegate delegate = ((IYRNActivityDelegateProvider) getActivity()).getActivityDelegate();
            if (delegate != null) {
                delegate.attachModule(mAppName, mModule);
            } else {
                message += "Activity must create IYRNActivityDelegate,or react native will meet error" + "\n";
            }
        } else {
            message += "Activity must implements IYRNActivityDelegateProvider,or animation will meet error" + "\n";
        }
        if (!(getActivity() instanceof DefaultHardwareBackBtnHandler)) {
            message += "Activity must implements DefaultHardwareBackBtnHandler,or back button will meet error" + "\n";
        }
        if (!(getActivity() instanceof PermissionAwareActivity)) {
            message += "Activity must implements PermissionAwareActivity,or permission will meet error" + "\n";
        }
        if (!TextUtils.isEmpty(message)) {
            YRNLogUtils.e("YRN_YRNV3_SDK", message);
            // In dev mode, a missing requirement stops the app with an assertion error. Otherwise
            // it is only logged.
            boolean isDev = YRNEnvManager.getInstance().isDevMode();
            if (isDev) {
                Assertions.assertUnreachable(message);
            }
        }
    }

    /**
     * 供activity通知原生组件返回
     *
     * @return 是否处理返回逻辑
     */
    public boolean onBackPressed() {
        // Returns false, leaving the back press to the activity, whenever there is no root view,
        // including after onDestroyView.
        return mRootView != null &&
                mRootView.onBackPress();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNFragment.onCreateView");
        this.mBundle = getArguments();
        Assertions.assertNotNull(mBundle, "bundle can not be null!");
        this.mAppName = mBundle.getString("appName");
        this.mModule = mBundle.getString("module");

        YRNAssertHelper.assertInfo(mAppName, mModule);

        handleNoExtendBaseActivity();

        mRootView = createReactRootView();
        // Dispatcher and root view are checked for null before the dev-button branch. Otherwise
        // the bare root view, possibly null, is returned.
        if (YRNViewManager.getInstance().getDispatcher() != null &&
                YRNViewManager.getInstance().getDispatcher().getShowDevRMButton(mAppName) &&
                mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            // A view can have only one parent, so the root view is detached from any current
            // parent before it is added to the inflated container.
            if (parent != null) {
                parent.removeView(mRootView);
            }
            // Inflated with attachToRoot false, because the fragment manager attaches the returned
            // view to the container itself.
            View rootContainer = inflater.inflate(R.layout.yrn_container, container, false);
            FrameLayout inflatedContainer = rootContainer.findViewById(R.id.container);
            inflatedContainer.addView(mRootView);

            View reload = rootContainer.findViewById(R.id.reload_rn);
            reload.setVisibility(View.VISIBLE);
            reload.setOnClickListener(v -> {
                if (mRootView != null) {
                    mRootView.meetErrorNeedReload();
                }
            });

            View menuView = rootContainer.findViewById(R.id.menu);
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(v -> {
                if (mRootView == null) {
                    return;
                }
                ReactInstanceManager mReactInstanceManager = mRootView.getReactInstanceManager();
                if (mReactInstanceManager != null) {
                    // The dev options dialog opens only when the dev support manager is a
                    // DevSupportManagerImpl. Otherwise a long toast is shown instead.
                    if (!(mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl)) {
                        YRNToastUtils.showLong("请确保在RN调试页面设置模块IP参数！");
                    } else {
                        mReactInstanceManager.showDevOptionsDialog();
                    }
                }
            });
            return rootContainer;
        }
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            mRootView.onDestroy();
            // Clearing the field makes onBackPressed and the button listeners treat the page as
            // gone.
            mRootView = null;
        }
    }
}
