/*
 * Builds a developer settings screen where the user picks a host app and an environment, then
 * enters a module plus either a branch or an IP address, and saves each entry through the
 * YRNDevModeInfoManager singleton. Saved entries are listed with YRNDevModeAdapter, and tapping a
 * row fills the form from that entry. mSelectAppName is the shared state: the app spinner writes
 * it, and the environment spinner, RM switch and add button read it as the key for their per-app
 * reads and writes. Per-app settings are read, changed and written back, and a new
 * YRNDevConfigInfo is created when none exists. The trace switch asks for overlay permission in
 * system settings first, and onActivityResult finishes that path.
 */
package com.xiaomi.yrn.channel.debugui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.channel.dev.YRNDevModeInfoManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.entity.type.YRNEnvType;
import com.xiaomi.yrn.env.utils.YRNToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YRN开发模式页面
 */
public class YRNDevModeActivity extends Activity {

    protected Spinner mSpAppName;
    protected Spinner mSpEnv;
    protected EditText mEtModule;
    protected EditText mEtIp;
    protected EditText mEtBranch;
    protected TextView mBtAdd;
    protected RecyclerView mRecyclerView;
    protected View mRlIp;
    protected View mRlBranch;
    protected Switch mSwitchIP;
    protected Switch mSwitchTrace;
    protected Switch mSwitchRM;
    /**
     * The app all per-app settings are keyed on; it is set to the first app name in initAppName
     * and stays null when that list is empty.
     */
    protected String mSelectAppName;
    protected YRNDevModeAdapter mAdapter;

    /**
     * Request code that lets onActivityResult recognise the return from the overlay permission
     * screen.
     */
    protected int REQUEST_C0DE_OVERLAY = 110;
    /**
     * Replaced in initRecyclerView before the adapter gets it; after that it is only changed in
     * place, so the adapter keeps showing the same list instance.
     */
    protected List<YRNDevModeInfo> mDevModeInfoList = new ArrayList<>();
    protected String mDefaultIpPort = ":8081";
    protected String mIpPattern = "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrn_activity_rn_dev_mode);
        initViews();
    }

    protected void initViews() {
        mSwitchTrace = findViewById(R.id.switchTrace);
        mSwitchRM = findViewById(R.id.switchRM);
        mSpAppName = findViewById(R.id.spAppName);
        mSpEnv = findViewById(R.id.spEnv);
        mEtModule = findViewById(R.id.etModule);
        mEtIp = findViewById(R.id.etIp);
        mEtBranch = findViewById(R.id.etBranch);
        mBtAdd = findViewById(R.id.btAdd);
        mSwitchIP = findViewById(R.id.switchIP);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRlIp = findViewById(R.id.rlIp);
        mRlBranch = findViewById(R.id.rl_branch);

        // initAppName must run before initEnv and initRMButton, because both read mSelectAppName
        // to set their starting state.
        initAppName();
        initEnv();
        initAddButton();
        initIPSwitch();
        initRMButton();
        initTraceFloating();
        initRecyclerView();
    }

    private void initAppName() {
        List<String> list = getAppNameList();
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpAppName.setAdapter(arrayAdapter);

        // Matches the spinner's default position 0, so the first selection callback for that item
        // sees no change.
        mSelectAppName = (list != null && list.size() > 0) ? list.get(0) : null;
        mSpAppName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < list.size()) {
                    String appName = list.get(position);
                    // Choosing the same app again does nothing. Moving the env spinner or flipping
                    // the RM switch here fires their listeners, which write the values just loaded
                    // back for the new app.
                    if (!TextUtils.equals(mSelectAppName, appName)) {
                        // app切换
                        mSelectAppName = appName;
                        // 环境根据app进行切换
                        mSpEnv.setSelection(getEnvTypeIndex(appName));
                        // 刷新应用的RM开关显示状态
                        mSwitchRM.setChecked(isShowRMButton(mSelectAppName));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initEnv() {
        List<String> list = getEnvList();
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEnv.setAdapter(arrayAdapter);
        // The starting selection comes from the first app's saved env type, or production.
        mSpEnv.setSelection(getEnvTypeIndex(mSelectAppName));
        mSpEnv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < list.size()) {
                    String envType = list.get(position);
                    // Every selection is saved straight away, under whichever app is selected at
                    // that moment.
                    saveEnvType(mSelectAppName, envType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @YRNEnvType
    private String getEnvType(String appName) {
        YRNDevConfigInfo devConfigInfo = YRNDevModeInfoManager.getInstance()
                .getDevConfigInfo(appName);
        if (devConfigInfo != null) {
            return devConfigInfo.getEnvType();
        }
        // Falls back to production when the app has no saved config.
        return "production";
    }

    private int getEnvTypeIndex(String appName) {
        String envType = getEnvType(appName);
        // A stored type that is not in the list selects index 0, e.g. an unknown value shows
        // production.
        return getEnvList().contains(envType) ? getEnvList().indexOf(envType) : 0;
    }

    protected List<String> getEnvList() {
        // Builds a new list on each call. Its order fixes the spinner positions: production 0,
        // preview 1, staging 2.
        return new ArrayList<String>() {
            {
                add("production");
                add("preview");
                add("staging");
            }
        };
    }

    /**
     * 保存环境配置信息
     *
     * @param appName 应用名
     * @param envType 环境类型 {@link YRNEnvType}
     */
    private void saveEnvType(String appName, @YRNEnvType String envType) {
        // Loads the existing config so that fields other than env type, such as the RM flag, are
        // kept when it is saved.
        YRNDevConfigInfo devConfigInfo = YRNDevModeInfoManager.getInstance()
                .getDevConfigInfo(appName);
        if (devConfigInfo == null) {
            devConfigInfo = new YRNDevConfigInfo(appName);
        }
        devConfigInfo.setEnvType(envType);
        YRNDevModeInfoManager.getInstance()
                .saveDevConfigInfo(appName, devConfigInfo);
    }

    private void initAddButton() {
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: app, module, then IP or branch, depending on the switch;
                // the first failure shows a toast and stops.
                if (TextUtils.isEmpty(mSelectAppName)) {
                    YRNToastUtils.showShort("请选择AppName");
                    return;
                }
                String module = mEtModule.getText().toString();
                String branch = mEtBranch.getText().toString();
                String ip = mEtIp.getText().toString();
                if (TextUtils.isEmpty(module)) {
                    YRNToastUtils.showShort("请输入module");
                    return;
                }

                // 处理Branch和IP配置
                if (mSwitchIP.isChecked()) {
                    if (TextUtils.isEmpty(ip)) {
                        YRNToastUtils.showShort("请输入IP参数");
                        return;
                    }

                    String pureIp = ip.contains(":") ? ip.substring(0, ip.indexOf(":")) : ip;

                    // IP非空，判断正则匹配
                    Pattern p = Pattern.compile(mIpPattern);
                    Matcher m = p.matcher(pureIp);
                    if (m.matches() == false) {
                        YRNToastUtils.showShort("请输入正确的IP参数");
                        return;
                    }

                    // IP参数，branch置null
                    branch = null;
                } else {
                    if (TextUtils.isEmpty(branch)) {
                        YRNToastUtils.showShort("请输入Branch参数");
                        return;
                    }

                    // Only warns here; the entry is still saved with this branch.
                    if (branch.contains(".") || branch.contains(":")) {
                        YRNToastUtils.showShort("Branch参数包含.:特殊字符，请确认是否是Branch参数！");
                    }

                    // Branch参数，IP置null
                    ip = null;
                }

                // Exactly one of branch and ip is non-null at this point, chosen by the IP switch.
                boolean success = saveYRNDevModeInfo(mSelectAppName, module, branch, ip);
                // When saving fails, no toast is shown and the list is not refreshed.
                if (success) {
                    YRNToastUtils.showShort("添加成功");
                    // 刷新列表
                    refreshList();
                }
            }
        });
    }

    private void initIPSwitch() {
        mSwitchIP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows only the input row that the add button will read.
                if (isChecked) {
                    // 开启后隐藏Branch输入框，显示IP输入框
                    mRlIp.setVisibility(View.VISIBLE);
                    mRlBranch.setVisibility(View.GONE);
                } else {
                    // 关闭后隐藏IP输入框，显示Branch输入框
                    mRlIp.setVisibility(View.GONE);
                    mRlBranch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRMButton() {
        // 刷新应用的RM开关显示状态
        mSwitchRM.setChecked(isShowRMButton(mSelectAppName));
        // The listener is added after the starting state is set, so opening the screen does not
        // save the flag.
        mSwitchRM.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!TextUtils.isEmpty(mSelectAppName)) {
                saveShowRMButton(mSelectAppName, isChecked);
            } else {
                YRNToastUtils.showLong("请选择应用");
            }
        });
    }

    /**
     * 读取RM开关配置信息
     */
    private boolean isShowRMButton(String appName) {
        YRNDevConfigInfo devConfigInfo = YRNDevModeInfoManager.getInstance()
                .getDevConfigInfo(appName);
        // A missing config counts as off.
        return devConfigInfo != null && devConfigInfo.isShowRMButton();
    }

    /**
     * 保存RM开关配置信息
     */
    private void saveShowRMButton(String appName, boolean showRMButton) {
        YRNDevConfigInfo devConfigInfo = YRNDevModeInfoManager.getInstance()
                .getDevConfigInfo(appName);
        if (devConfigInfo == null) {
            devConfigInfo = new YRNDevConfigInfo(appName);
        }
        devConfigInfo.setShowRMButton(showRMButton);
        YRNDevModeInfoManager.getInstance()
                .saveDevConfigInfo(appName, devConfigInfo);
    }

    protected void initTraceFloating() {
        // The starting state is set before the listener is attached, so opening the screen never
        // starts a permission request.
        mSwitchTrace.setChecked(YRNKitManager.getInstance().isShowTrace());
        mSwitchTrace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on goes through checkPermission; if overlay permission is
            // missing, the trace appears only after the user comes back from settings.
            if (isChecked) {
                //显示trace
                checkPermission();
            } else {
                //关闭trace
                hideTraceView();
            }
        });
    }

    private void showTraceView() {
        YRNKitManager.getInstance().showTrace(getBaseContext());
    }

    private void hideTraceView() {
        // Unchecking the switch runs the listener, which calls this method again; the switch is
        // then off, so it stops after one nested call.
        if (mSwitchTrace != null && mSwitchTrace.isChecked()) {
            mSwitchTrace.setChecked(false);
        }
        YRNKitManager.getInstance().hideTrace();
    }

    //检测权限
    protected void checkPermission() {
        if (!Settings.canDrawOverlays(this)) {
            // Opens the system overlay permission page for this package, and the result comes back
            // to onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_C0DE_OVERLAY);
            return;
        }
        showTraceView();
    }

    protected void initRecyclerView() {
        // The fetched list becomes the one the adapter holds, so later changes to it show up in
        // the adapter.
        mDevModeInfoList = getAllYRNDevModeInfoList();
        mAdapter = new YRNDevModeAdapter(mDevModeInfoList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDevModeListActionListener(new YRNDevModeAdapter.OnDevModeListActionListener() {
            @Override
            public void onClickDelete(int position) {
                if (position < mDevModeInfoList.size() && position >= 0) {
                    YRNDevModeInfo devModeInfo = mDevModeInfoList.get(position);
                    // The stored entry is deleted by app name and module, and then the row is
                    // removed locally without reloading the list.
                    deleteYRNDevModeInfo(devModeInfo);
                    mDevModeInfoList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    YRNToastUtils.showShort("删除成功");
                }
            }

            @Override
            public void onClickFill(int position) {
                if (position < mDevModeInfoList.size() && position >= 0) {
                    YRNDevModeInfo devModeInfo = mDevModeInfoList.get(position);
                    // Changing the app spinner selection runs its listener, which updates
                    // mSelectAppName and the env and RM controls.
                    mSpAppName.setSelection(getAppNameList().indexOf(devModeInfo.getAppName()));
                    mEtModule.setText(devModeInfo.getModule());
                    mEtBranch.setText(devModeInfo.getBranch());
                    mEtIp.setText(devModeInfo.getIp());

                    // An entry with an IP turns on IP mode; the switch listener then shows the IP
                    // row and hides the branch row.
                    boolean showIP = !TextUtils.isEmpty(devModeInfo.getIp());
                    mSwitchIP.setChecked(showIP);
                }
            }
        });
    }

    protected void refreshList() {
        // Reloads from storage and replaces the list contents in place, so the adapter keeps the
        // same list.
        List<YRNDevModeInfo> yrnDevModeInfoList = getAllYRNDevModeInfoList();
        mDevModeInfoList.clear();
        mDevModeInfoList.addAll(yrnDevModeInfoList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 保存配置信息
     */
    protected boolean saveYRNDevModeInfo(String appName, String module, String branch, String ip) {
        // 若未添加端口号，默认+':8081'
        if (!TextUtils.isEmpty(ip) && !ip.contains(":")) {
            // Only added when an IP is given and has no port.
            ip += mDefaultIpPort;
        }
        YRNDevModeInfo devModeInfo = new YRNDevModeInfo(appName, module, branch, ip);
        // The manager's return value decides whether the success toast and refresh happen.
        return YRNDevModeInfoManager.getInstance().saveDevModeInfo(devModeInfo);
    }

    /**
     * 删除配置信息
     */
    protected void deleteYRNDevModeInfo(YRNDevModeInfo devModeInfo) {
        YRNDevModeInfoManager.getInstance()
                .deleteDevModeInfo(devModeInfo.getAppName(), devModeInfo.getModule());
    }

    /**
     * 获取所有配置信息
     */
    protected List<YRNDevModeInfo> getAllYRNDevModeInfoList() {
        List<YRNDevModeInfo> devModeInfoList = YRNDevModeInfoManager.getInstance().getAllDevModeInfoList();
        // A null result becomes an empty list, so the adapter can always call size() on it.
        if (devModeInfoList == null) {
            devModeInfoList = new ArrayList<>();
        }
        return devModeInfoList;
    }

    /**
     * 获取宿主APP列表
     */
    protected List<String> getAppNameList() {
        return YRNEnvManager.getInstance().getAppNameList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the permission is checked again directly, and the switch is
        // unchecked if it is still missing.
        if (requestCode == REQUEST_C0DE_OVERLAY) {
            if (Settings.canDrawOverlays(this)) {
                showTraceView();
            } else {
                YRNToastUtils.showLong("not granted permission!");
                hideTraceView();
            }
        }
    }
}
