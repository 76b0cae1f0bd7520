/*
 * Stores and reads login records in tab_user. saveUser inserts a new account or refreshes an
 * existing one, and getLatestUser returns the record saved most recently. Passwords are written as
 * CipherUtil-encrypted blobs and read back decrypted, while rows holding plain text are read as
 * they are. The email column is never written or read here.
 */
package com.calrinex.freshair.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.player.CipherUtil;

import java.util.ArrayList;
import java.util.Date;

public final class UserDao {

    /**
     * Reads every row, newest date first, but keeps only the first one; an empty table returns
     * null. The result has account, password and flag set, but not email or date.
     */
    public static ItemInfo getLatestUser() {
        Cursor cursor = DatabaseHelper.getInstance().getWritableDatabase().query(
            "tab_user", null, null, null, null, null, "date DESC");
        ArrayList<ItemInfo> list = null;
        if (cursor.moveToFirst()) {
            list = new ArrayList<ItemInfo>();
            do {
                ItemInfo user = new ItemInfo();
                user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                user.setPassword(readPassword(cursor, cursor.getColumnIndex("pwd")));
                user.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                list.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private static String readPassword(Cursor cursor, int index) {
        // A blob is decrypted and becomes null if decryption fails; any other cell type goes
        // through getString, which gives null for a NULL cell.
        if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
            return CipherUtil.decrypt(cursor.getBlob(index));
        }
        return cursor.getString(index);
    }

    public static void saveUser(String username, String pwd, int flag) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        SQLiteDatabase db_cur = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor cursor = db_cur.query("tab_user", null, "account = ?", new String[]{username}, null, null, null);
        // The row count decides between update and insert, so each account keeps one row as long
        // as every write goes through this method.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            // An existing account is updated, which also moves its date to now and makes it the
            // latest user.
            updateUser(username, pwd, flag);
        } else {
            ContentValues values = new ContentValues();
            values.put("account", username);
            // A null pwd makes encrypt return null, which is stored as NULL.
            values.put("pwd", CipherUtil.encrypt(pwd));
            values.put("flag", flag);
            values.put("date", new Date().getTime());
            db.insert("tab_user", null, values);
        }
    }

    public static void updateUser(String username, String pwd, int flag) {
        SQLiteDatabase db_write = DatabaseHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pwd", CipherUtil.encrypt(pwd));
        values.put("flag", flag);
        values.put("date", new Date().getTime());
        db_write.update("tab_user", values, "account = ?", new String[]{username});
        // Closes the shared database after the update; the helper reopens it on the next
        // getWritableDatabase call.
        db_write.close();
    }
}
