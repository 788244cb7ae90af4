/*
 * Sets up the greenDAO schema of three tables, CITY, VersionDao's table and SHOP_CART, at version
 * 3. The static helpers create or drop all three through their DAOs. OpenHelper hands the version
 * to SQLiteOpenHelper and creates the tables for a new database; DevOpenHelper meets any version
 * change by dropping every table and rebuilding it, which discards stored rows. A DaoMaster over
 * an open database registers the three DAO classes and hands out DaoSession objects built from
 * that configuration.
 */
package com.solmera.selviza.resources.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 创建greendao表并升级版本数据库信息
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper; raising it sends an existing database through onUpgrade when it
     * is next opened.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        VersionDao.createTable(db, ifNotExists);
        ShopCartDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CityDao.dropTable(db, ifExists);
        VersionDao.dropTable(db, ifExists);
        ShopCartDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it defines no onUpgrade; a subclass such as DevOpenHelper supplies one.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here, since DaoSession looks up its configuration by
        // class.
        registerDaoClass(CityDao.class);
        registerDaoClass(VersionDao.class);
        registerDaoClass(ShopCartDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice
        // within it returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 升级时删除所有表并重新创建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables absent from the old version; onCreate then rebuilds
            // all three empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
