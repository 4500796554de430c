/*
 * Wraps one SQLite database holding a three-level region hierarchy: provinces, their cities, and
 * each city's areas. Each add writes one row and ties it to its parent by the pid or cid passed
 * in. queryProvince rebuilds the whole tree by calling queryCity for every province row, and
 * queryCity calls queryArea for every city row. One call therefore runs the province query plus
 * one query per province and one per city.
 */
package com.zensatro.my.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensatro.my.model.AreaModel;
import com.zensatro.my.model.CityModel;
import com.zensatro.my.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:db 操作Dao类
 */
public class CustomerDAO {


    /**
     * Opened in the constructor; getDb hands the same handle to callers.
     */
    private SQLiteDatabase db;

    public SQLiteDatabase getDb() {
        return db;
    }

    public CustomerDAO(Context context, int mode) {
        CustomerOpenHelper coh = new CustomerOpenHelper(context);

        // A mode of 1 requests a writable handle; any other value requests a readable one.
        if (mode == 1) {
            db = coh.getWritableDatabase();
        } else {
            db = coh.getReadableDatabase();
        }
    }

    public long add(ProvinceModel pm) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("pid", pm.getmPid());
        mContentValues.put("pname", pm.getmPname());
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed.
        return db.insert("province", null, mContentValues);
    }

    /**
     * The city is linked to its province through the pid argument, not through a field of cm; the
     * same pattern links areas by cid.
     */
    public long add(CityModel cm, int pid) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("pid", pid);
        mContentValues.put("cid", cm.getmCid());
        mContentValues.put("cname", cm.getmCname());
        return db.insert("city", null, mContentValues);
    }

    public long add(AreaModel am, int cid) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("cid", cid);
        mContentValues.put("aid", am.getmAid());
        mContentValues.put("aname", am.getmAname());
        return db.insert("area", null, mContentValues);
    }

    public List<ProvinceModel> queryProvince() {
        // Stays null only if the query returns no cursor; a table with no rows yields an empty
        // list.
        List<ProvinceModel> pl = null;
        Cursor cursor = db.query("province", null, null, null, null, null, null);
        if (cursor != null) {
            pl = new ArrayList<ProvinceModel>();
            while (cursor.moveToNext()) {
                ProvinceModel pm = new ProvinceModel();
                pm.setmPid(cursor.getInt(cursor.getColumnIndex("pid")));
                pm.setmPname(cursor.getString(cursor.getColumnIndex("pname")));
                // Each province is filled with its cities right away, and queryCity in turn fills
                // each city's areas.
                List<CityModel> list = queryCity(pm.getmPid());
                pm.setmCityList(list);
                pl.add(pm);
            }
            cursor.close();
        }
        return pl;
    }

    public List<CityModel> queryCity(int pid) {
        List<CityModel> cl = null;
        // Selects only cities whose pid matches, with the id bound as a string argument.
        Cursor cursor = db.query("city", null, "pid=?", new String[]{String.valueOf(pid)}, null, null, null);
        if (cursor != null) {
            cl = new ArrayList<CityModel>();
            while (cursor.moveToNext()) {
                CityModel cm = new CityModel();
                cm.setmCid(cursor.getInt(cursor.getColumnIndex("cid")));
                cm.setmCname(cursor.getString(cursor.getColumnIndex("cname")));
                List<AreaModel> list = queryArea(cm.getmCid());
                cm.setmAreaList(list);
                cl.add(cm);
            }
            cursor.close();
        }
        return cl;
    }

    public List<AreaModel> queryArea(int cid) {
        List<AreaModel> al = null;
        // Area rows are leaves, so no further query runs for them.
        Cursor cursor = db.query("area", null, "cid=?", new String[]{String.valueOf(cid)}, null, null, null);
        if (cursor != null) {
            al = new ArrayList<AreaModel>();
            while (cursor.moveToNext()) {
                AreaModel am = new AreaModel();
                am.setmAid(cursor.getInt(cursor.getColumnIndex("aid")));
                am.setmAname(cursor.getString(cursor.getColumnIndex("aname")));
                al.add(am);
            }
            cursor.close();
        }
        return al;
    }
}
