/*
 * Settings screen that sends each row to its own activity. The version check uses the app-wide
 * updateInfo. If none is cached, it shows progress and starts SettingUpdateThread; if one is
 * cached, the update dialog opens at once, and onCreate reveals a flag view for it. Logout asks
 * for confirmation, and on yes it saves the session's account and password with flag 0, exits the
 * app and opens LoginActivity. onDestroy cancels whichever dialogs were created.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.storage.UserDao;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.DialogHelper;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    private Dialog logoutDialog;
    private Dialog updateDialog;

    /**
     * Reads updateInfo at the moment of the call and keeps the dialog so onDestroy can cancel it.
     */
    final void showUpdateDialog() {
        updateDialog = DialogHelper.showUpdateDialog(this, FreshAirApp.getInstance().updateInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTopBar(true, R.string.setting, -1);
        findViewById(R.id.layout_modify_pwd).setOnClickListener(this);
        findViewById(R.id.layout_modify_phone).setOnClickListener(this);
        findViewById(R.id.layout_clear_house).setOnClickListener(this);
        findViewById(R.id.layout_disable_house).setOnClickListener(this);
        findViewById(R.id.layout_update_version).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_logout).setOnClickListener(this);
        if (FreshAirApp.getInstance().updateInfo != null) {
            findViewById(R.id.view_flag).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.layout_modify_pwd:// 修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.layout_modify_phone:// 修改手机号
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.layout_clear_house:// 清空房间
                startActivity(new Intent(this, ClearHouseActivity.class));
                break;
            case R.id.layout_disable_house:// 停用房子
                startActivity(new Intent(this, DisableHouseActivity.class));
                break;
            case R.id.layout_update_version:// 检查版本更新
                if (FreshAirApp.getInstance().updateInfo == null) {
                    showProgress(getString(R.string.waitting));
                    new SettingUpdateThread(this).start();
                    break;
                }
                showUpdateDialog();
                break;
            case R.id.layout_feedback:// 意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.layout_logout:// 退出登录
                logoutDialog = DialogHelper.showCommonDialog(this, getString(R.string.prompt),
                        getString(R.string.prompt_logout), this);
                break;
            case R.id.dia_yes:
                // Only the logout dialog is given this activity as its button listener here, so
                // dia_yes and dia_no always refer to logoutDialog.
                logoutDialog.cancel();
                ItemInfo session = FreshAirApp.getInstance().session;
                // SplashActivity auto-logs-in only when the latest saved user has flag 2; writing
                // 0 keeps this account from qualifying on the next start.
                UserDao.updateUser(session.getAccount(), session.getPassword(), 0);
                FreshAirApp.getInstance().exitApp();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.dia_no:
                logoutDialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are optional, so each is cancelled only if it was ever created.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        if (updateDialog != null) {
            updateDialog.cancel();
        }
        super.onDestroy();
    }
}
