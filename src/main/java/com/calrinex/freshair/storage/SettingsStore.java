package com.calrinex.freshair.storage;

import android.content.Context;

public final class SettingsStore {

    public static void setInfoFlag(Context context, boolean isNewVersion) {
        // commit writes synchronously. The flag is kept in the "smartdoor" preferences file in
        // private mode 0.
        context.getSharedPreferences("smartdoor", 0).edit().putBoolean("info_flag", isNewVersion).commit();
    }
}
