/*
 * Start screen that hides the status bar and places the logo one fifth of the screen height from
 * the top. On first resume it posts SplashInitRunner with a 1.5 second delay, checks connectivity,
 * and starts SplashVersionThread only when online. tryAutoLogin logs in the latest saved user
 * through SplashCallback only when online and that user's flag is 2; otherwise enterLogin opens
 * the login screen. Both exits restore the status bar before starting the next screen and
 * finishing this one.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.storage.UserDao;
import com.calrinex.freshair.ui.BaseActivity;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Set in onFirstResume right after the delayed task is posted, and read by tryAutoLogin.
     */
    boolean networkAvailable;

    // 有网络且保存的用户状态为2时自动登录，否则进入登录界面
    void tryAutoLogin() {
        ItemInfo user = UserDao.getLatestUser();
        if (user != null && user.getFlag() == 2 && networkAvailable) {
            Api.login(user, new SplashCallback(this));
        } else {
            enterLogin();
        }
    }

    final void enterLogin() {
        // 显示状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // 进入登录
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("nologin", true);
        startActivity(intent);
        finish();
    }

    void enterSelectHouse() {
        // 显示状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(this, SelectHouseActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        View logoView = findViewById(R.id.view_logo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, a display 1920 px high gives a top margin of 384 px.
        params.setMargins(0, height / 5, 0, 0);// 给顶边距留高度的五分之一
        logoView.setLayoutParams(params);
    }

    @Override
    public final void onFirstResume() {
        // 延时切换
        handler.postDelayed(new SplashInitRunner(this), 1500L);
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and one that reports unavailable are both treated as offline,
        // which skips the version thread and later auto-login.
        networkAvailable = info != null && info.isAvailable();
        if (networkAvailable) {
            new SplashVersionThread(this).start();
        }
    }

}
