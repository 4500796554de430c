/*
 * Creates the local SQLite database at version 1 with province, city and area tables. Each table
 * has an autoincrement number key; city rows point to provinces by pid, and area rows point to
 * cities by cid.
 */
package com.zensatro.my.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomerOpenHelper extends SQLiteOpenHelper {

    public CustomerOpenHelper(Context context) {
        super(context, "com.zensatro.my.db", null, 1);
    }

    /**
     * 在Database第一次被创建的时候触发的事件。
     */

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE province ( number integer primary key autoincrement,pid integer,pname varchar(20))");
        db.execSQL("CREATE TABLE city ( number integer primary key autoincrement,pid integer,cid integer,cname varchar(20))");
        db.execSQL("CREATE TABLE area ( number integer primary key autoincrement,cid integer,aid integer,aname varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
