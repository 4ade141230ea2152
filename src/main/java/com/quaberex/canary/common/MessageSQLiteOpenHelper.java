/*
 * Opens the local message database, creating four tables on first use and adding the profile table
 * when an older database is upgraded to version 2. Android calls onCreate when the file does not
 * exist yet and onUpgrade when its stored version is lower than the one given to the constructor.
 */
package com.quaberex.canary.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class MessageSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "message.db";
    /**
     * Raising this makes Android run onUpgrade on existing databases with the old and new numbers.
     */
    private static final int DB_VERSION = 2;

    public static final String UNREAD_MESSAGE_ID = "unread_id";
    public static final String TABLE_USER = "user";
    public static final String M_ID = "_id";
    public static final String TABLE_MESSAGE = "message";
    public static final String TABLE_VARIETY = "variety";
    public static final String TABLE_PROFILE = "profile";
    public static final String MSG_TYPE = "msg_type";
    public static final String MARK_READ = "mark_read";



    /**
     * Lets a caller choose another file name and version; the same table statements and upgrade
     * steps apply.
     */
    public MessageSQLiteOpenHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public MessageSQLiteOpenHelper(@Nullable Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //语法是 create table if not exists 表名（ id  integer , 字段名 类型   primary key （））
        db.execSQL("create table if not exists "+TABLE_USER+"( "+M_ID+" integer, u_id integer not null unique ,primary key ( "+M_ID+" ) )");
        db.execSQL("create table if not exists "+TABLE_MESSAGE+"( "+M_ID+" integer , message_id integer not null ,user_id ingeger not null ,message_type varchar(10) not null , message_from integer not null ,primary key ("+M_ID+") )");
        db.execSQL("create table if not exists "+TABLE_VARIETY+" (id integer not null ,type varchar(5) not null, status varchar (5) not null , name varchar(10) not null,primary key (id) )");

        db.execSQL("create table if not exists "+TABLE_PROFILE+"("+M_ID+" integer,id integer not null ,parent varchar(20) not null, child varchar(5) not null , content text not null,primary key ("+M_ID+"))");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Switches on the target version, so any upgrade ending at 2, from 1 for example, adds the
        // profile table with the same statement onCreate uses; if not exists makes a repeat
        // harmless.
        switch (newVersion){
            case 2 :
                db.execSQL("create table if not exists "+TABLE_PROFILE+"("+M_ID+" integer,id integer not null ,parent varchar(20) not null, child varchar(5) not null , content text not null,primary key ("+M_ID+"))");
            default:
                break;
        }
    }
}
