/*
 * Keeps one shared MessageSQLiteOpenHelper for message.db and runs the user, read-count and
 * profile statements on a database the caller passes in. Callers get the helper through
 * getInstance, open a database from it and hand that database to the static methods, which never
 * open or close it themselves.
 */
package com.quaberex.canary.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaberex.canary.bean.ProfileBean;

import java.util.List;

/**
 * Queries on message.db. The helper is shared; closing it only closes the open database, which
 * the next getWritableDatabase() reopens.
 */
public class DBManager {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static MessageSQLiteOpenHelper helper;

    /**
     * Synchronized so that two threads making the first call together still get a single helper;
     * AppConstans.context must already be set by then.
     */
    public static synchronized MessageSQLiteOpenHelper getInstance() {
        if (helper == null) {
            helper = new MessageSQLiteOpenHelper(AppConstans.context.getApplicationContext());
        }
        return helper;
    }

    /**
     * Makes sure the user has a row, adding it on first sight.
     */
    public static void queryUser(SQLiteDatabase db, int mt4id) {
        // Only whether a row exists matters, so the cursor is closed right after moveToFirst and
        // before the insert; the new row carries only u_id.
        Cursor cursor = db.query(MessageSQLiteOpenHelper.TABLE_USER, null, "u_id = ?",
                new String[]{String.valueOf(mt4id)}, null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        if (!found) {
            ContentValues values = new ContentValues();
            values.put("u_id", mt4id);
            db.insert(MessageSQLiteOpenHelper.TABLE_USER, null, values);
        }
    }

    public static void deleteUser(SQLiteDatabase db, int mt4id) {
        db.delete(MessageSQLiteOpenHelper.TABLE_USER, "u_id = ?", new String[]{String.valueOf(mt4id)});
    }

    /**
     * Element i is the number of messages of type types[i] the user has read.
     */
    public static int[] queryAllReadMessageCount(SQLiteDatabase db, int mt4id, String... types) {
        // Entries start at 0, so a type whose query returns no row keeps 0; passing no types gives
        // an empty array.
        int[] counts = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            Cursor cursor = db.rawQuery("select count(*) from " + MessageSQLiteOpenHelper.TABLE_MESSAGE
                    + " where user_id = ? and message_type = ?", new String[]{String.valueOf(mt4id), types[i]});
            if (cursor.moveToFirst()) {
                counts[i] = cursor.getInt(0);
            }
            cursor.close();
        }
        return counts;
    }

    /**
     * Replaces the stored withdrawal prompts with list.
     */
    public static void insertProfileData(SQLiteDatabase db, List<ProfileBean> list) {
        // The delete and the inserts share one transaction: if any step throws, endTransaction
        // runs without setTransactionSuccessful, the work rolls back and the old rows stay; an
        // empty list leaves the table empty.
        db.beginTransaction();
        try {
            db.delete(MessageSQLiteOpenHelper.TABLE_PROFILE, null, null);
            for (ProfileBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("parent", bean.getParent());
                values.put("child", bean.getChild());
                values.put("content", bean.getContent());
                db.insert(MessageSQLiteOpenHelper.TABLE_PROFILE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
