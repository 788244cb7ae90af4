/*
 * Maps City objects to the CITY table for greenDAO. Properties lists the five columns in the order
 * used by every bind index and cursor offset, createTable and dropTable issue the DDL, and the
 * overridden hooks convert between a City and a statement or cursor row. A null field is stored as
 * NULL and read back as null. The key is cityCode; after an insert greenDAO passes the new row id
 * to updateKeyAfterInsert, which stores it on the entity.
 */
package com.solmera.selviza.resources.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 城市表的Dao
 */

public class CityDao extends AbstractDao<City, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; each ordinal equals the column
         * position in createTable and the cursor offset read in readEntity.
         */
        public final static Property CityCode = new Property(0, Long.class, "cityCode", true, "CITY_CODE");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityLetter = new Property(2, String.class, "cityLetter", false, "CITY_LETTER");
        public final static Property CityParentId = new Property(3, Integer.class, "cityParentId", false, "CITY_PARENT_ID");
        public final static Property CityRank = new Property(4, Integer.class, "cityRank", false, "CITY_RANK");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CITY_CODE is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting with
        // no code lets SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "'CITY' (" + //
                "'CITY_CODE' INTEGER PRIMARY KEY ," + // 0: cityCode
                "'CITY_NAME' TEXT," + // 1: cityName
                "'CITY_LETTER' TEXT," + // 2: cityLetter
                "'CITY_PARENT_ID' INTEGER," + // 3: cityParentId
                "'CITY_RANK' INTEGER);"); // 4: cityRank
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // Clearing first means a null field leaves its slot unbound and is written as NULL,
        // instead of keeping a value bound for the previous entity.
        stmt.clearBindings();
 
        Long cityCode = entity.getCityCode();
        if (cityCode != null) {
            // Statement indexes are one-based: ordinal 0 binds at 1, up to cityRank at 5.
            stmt.bindLong(1, cityCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
 
        String cityLetter = entity.getCityLetter();
        if (cityLetter != null) {
            stmt.bindString(3, cityLetter);
        }
 
        Integer cityParentId = entity.getCityParentId();
        if (cityParentId != null) {
            // Integer fields go through bindLong, widening them to SQLite's 64-bit integers.
            stmt.bindLong(4, cityParentId);
        }
 
        Integer cityRank = entity.getCityRank();
        if (cityRank != null) {
            stmt.bindLong(5, cityRank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose City columns do not start at 0; the key
        // is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL comes back as a null field rather
        // than through getLong or getInt.
        City entity = new City( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cityCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityLetter
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cityParentId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // cityRank
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refills an existing City in place instead of allocating one, using the same offsets as
        // the constructor form above.
        entity.setCityCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityParentId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCityRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(City entity, long rowId) {
        // Writes the SQLite row id back as cityCode, so the object matches its stored row.
        entity.setCityCode(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(City entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCityCode();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // True tells greenDAO that City objects can be refilled in place through the
        // three-argument readEntity.
        return true;
    }
    
}
