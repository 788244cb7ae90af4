/*
 * Maps ShopCart objects to the SHOP_CART table for greenDAO. Properties lists ten columns whose
 * ordinals are the cursor offsets in both readEntity forms and, plus one, the parameter indexes in
 * bindValues, so adding or moving a field means changing those places together with createTable.
 * The key column is _id; a ShopCart with a null id gets the SQLite row id after insert through
 * updateKeyAfterInsert. The Boolean isChoose is kept as INTEGER 1 or 0, and a null field of any
 * type stays NULL.
 */
package com.solmera.selviza.resources.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 购物车
 */

public class ShopCartDao extends AbstractDao<ShopCart, Long> {

    /**
     * Table name without the quotes that createTable and dropTable add around it.
     */
    public static final String TABLENAME = "SHOP_CART";

    public static class Properties {
        /**
         * Maps id to the _id column, the row-id column name Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property ShopName = new Property(2, String.class, "shopName", false, "SHOP_NAME");
        public final static Property ShopImg = new Property(3, String.class, "shopImg", false, "SHOP_IMG");
        public final static Property ShopPrice = new Property(4, Integer.class, "shopPrice", false, "SHOP_PRICE");
        public final static Property ShopSingPrice = new Property(5, Integer.class, "shopSingPrice", false, "SHOP_SING_PRICE");
        public final static Property ShopConsume = new Property(6, Integer.class, "shopConsume", false, "SHOP_CONSUME");
        public final static Property ChooseNum = new Property(7, Integer.class, "chooseNum", false, "CHOOSE_NUM");
        /**
         * Boolean here but stored in an INTEGER column, converted in bindValues and readEntity.
         */
        public final static Property IsChoose = new Property(8, Boolean.class, "isChoose", false, "IS_CHOOSE");
        public final static Property TagImg = new Property(9, String.class, "tagImg", false, "TAG_IMG");
    }


    public ShopCartDao(DaoConfig config) {
        super(config);
    }

    public ShopCartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if SHOP_CART already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SHOP_CART' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SHOP_ID' TEXT," + // 1: shopId
                "'SHOP_NAME' TEXT," + // 2: shopName
                "'SHOP_IMG' TEXT," + // 3: shopImg
                "'SHOP_PRICE' INTEGER," + // 4: shopPrice
                "'SHOP_SING_PRICE' INTEGER," + // 5: shopSingPrice
                "'SHOP_CONSUME' INTEGER," + // 6: shopConsume
                "'CHOOSE_NUM' INTEGER," + // 7: chooseNum
                "'IS_CHOOSE' INTEGER," + // 8: isChoose
                "'TAG_IMG' TEXT);"); // 9: tagImg
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOP_CART'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShopCart entity) {
        // Clearing first means every null field leaves its parameter unbound and inserts NULL,
        // instead of carrying a value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes run from 1 for _id to 10 for TAG_IMG, one more than each Properties ordinal.
            stmt.bindLong(1, id);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(3, shopName);
        }
 
        String shopImg = entity.getShopImg();
        if (shopImg != null) {
            stmt.bindString(4, shopImg);
        }
 
        Integer shopPrice = entity.getShopPrice();
        if (shopPrice != null) {
            // Integer fields are bound with bindLong, widening them to SQLite's 64-bit integers.
            stmt.bindLong(5, shopPrice);
        }
 
        Integer shopSingPrice = entity.getShopSingPrice();
        if (shopSingPrice != null) {
            stmt.bindLong(6, shopSingPrice);
        }
 
        Integer shopConsume = entity.getShopConsume();
        if (shopConsume != null) {
            stmt.bindLong(7, shopConsume);
        }
 
        Integer chooseNum = entity.getChooseNum();
        if (chooseNum != null) {
            stmt.bindLong(8, chooseNum);
        }
 
        Boolean isChoose = entity.getIsChoose();
        if (isChoose != null) {
            // true is written as 1 and false as 0; null is left unbound, so the column keeps all
            // three states.
            stmt.bindLong(9, isChoose ? 1L: 0L);
        }
 
        String tagImg = entity.getTagImg();
        if (tagImg != null) {
            stmt.bindString(10, tagImg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first ShopCart column at offset, which lets a query place these columns
        // after others.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShopCart readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order; each is null
        // when its column is NULL.
        ShopCart entity = new ShopCart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopImg
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // shopPrice
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // shopSingPrice
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // shopConsume
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // chooseNum
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isChoose
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // tagImg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopCart entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopPrice(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setShopSingPrice(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShopConsume(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setChooseNum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
        entity.setIsChoose(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setTagImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ShopCart entity, long rowId) {
        // Stores the new row id on the object so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopCart entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Lets greenDAO refill existing ShopCart objects in place through the three-argument
        // readEntity.
        return true;
    }
    
}
