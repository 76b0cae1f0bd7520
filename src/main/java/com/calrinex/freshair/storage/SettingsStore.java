package com.calrinex.freshair.storage;

import android.content.Context;

public final class SettingsStore {

    public static void setInfoFlag(Context context, boolean enabled) {
        // commit writes synchronously. The flag is kept in the "smartdoor" preferences file in
        // MODE_PRIVATE.
        context.getSharedPreferences("smartdoor", Context.MODE_PRIVATE).edit().putBoolean("info_flag", enabled).commit();
    }
}
