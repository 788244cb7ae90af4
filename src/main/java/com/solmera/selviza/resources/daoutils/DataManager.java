/*
 * Holds one process-wide greenDAO session over the app's SQLite database and wraps the city,
 * version and shopping-cart DAOs in small query and write helpers. The session is opened once, in
 * the private constructor. If opening throws, session stays null and each DAO getter returns null.
 * Each helper then does nothing or returns an empty list, 0 or null instead of failing.
 * getInstance creates the instance lazily, and the Context from its first call is the one used.
 */
package com.solmera.selviza.resources.daoutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solmera.selviza.resources.dao.City;
import com.solmera.selviza.resources.dao.CityDao;
import com.solmera.selviza.resources.dao.DaoMaster;
import com.solmera.selviza.resources.dao.DaoSession;
import com.solmera.selviza.resources.dao.ShopCart;
import com.solmera.selviza.resources.dao.ShopCartDao;
import com.solmera.selviza.resources.dao.Version;
import com.solmera.selviza.resources.dao.VersionDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

	private Context context;
	private DaoSession session;
	
	/**
	 * Declared volatile so that the double-checked locking in getInstance publishes a fully built
	 * instance to other threads.
	 */
	private static volatile DataManager instance = null;
	
	private DataManager(Context context) {
		
		// Only the application context is stored in the field, so an Activity passed to the first
		// call is not kept here.
		this.context = context.getApplicationContext();
		
		try {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
					context, "db_xiduobao", null);
			SQLiteDatabase db = helper.getWritableDatabase();
			DaoMaster master = new DaoMaster(db);
			session = master.newSession();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static DataManager getInstance(Context context) {
		
		if(instance == null) {
			synchronized(DataManager.class) {
				if(instance == null)
					instance = new DataManager(context);
			}
		}
		return instance;
	}
	
	public CityDao getCityDao() {
		if(session == null) {
			return null;
		} else {
			return session.getCityDao();
		}
	}
	
	public VersionDao getVersionDao() {
		if(session == null) {
			return null;
		} else {
			return session.getVersionDao();
		}
	}

    public ShopCartDao getShopCartDao() {
        if(session == null) {
            return null;
        } else {
            return session.getShopCartDao();
        }
    }

    /**
     * Replaces the whole city table: every row is deleted, then the given list is inserted in one
     * transaction.
     */
    public void replaceCities(List<City> cities) {
        if(getCityDao() != null) {
            getCityDao().deleteAll();
            getCityDao().insertInTx(cities);
        }
    }

    public List<City> queryCitiesByParent(int id) {

        if(getCityDao() == null) {
            return new ArrayList<City>();
        } else {
            WhereCondition whereCondition = 
                    CityDao.Properties.CityParentId.eq(id);
            QueryBuilder<City> builder = getCityDao().queryBuilder().where(whereCondition);
            return builder.list();
        }
    }

    public void replaceVersions(Version... versions) {
        if(getVersionDao() != null) {
            getVersionDao().deleteAll();
            getVersionDao().insertInTx(versions);
        }
    }

    /**
     * Returns the version column of the first row whose name equals name. It returns 0 when no DAO
     * is available or no row matches. For example, after replaceVersions stores one row with
     * version 2, asking for that row's name gives 2 and any other name gives 0.
     */
    public int queryVersion(String name) {
        int versionValue = 0;
        if(getVersionDao() != null) {
            WhereCondition whereCondition = 
                    VersionDao.Properties.Name.eq(name);
            QueryBuilder<Version> builder = getVersionDao().queryBuilder().where(whereCondition);
            List<Version> versions = builder.list();
            if(versions != null && !versions.isEmpty()) {
                versionValue = versions.get(0).getVersion();
            }
        }
        return versionValue;
    }

    public List<ShopCart> queryShopCarts() {
        if(getShopCartDao() == null) {
            return new ArrayList<ShopCart>();
        } else {
            // Highest id first.
            QueryBuilder<ShopCart> builder = getShopCartDao().queryBuilder().orderDesc(ShopCartDao.Properties.Id);
            return builder.list();
        }
    }

    public ShopCart queryShopCart(String shopId) {
        if(getShopCartDao() == null)
            return null;
        else {
            WhereCondition where = ShopCartDao.Properties.ShopId.eq(shopId);
            QueryBuilder<ShopCart> builder = getShopCartDao().queryBuilder().where(where);
            Query<ShopCart> query = builder.build();
            // unique() gives null when no cart has this shopId and throws if more than one does.
            return query.unique();
        }
    }

    public void insertShopCart(ShopCart cart) {
        if(getShopCartDao() != null) {
            getShopCartDao().insertInTx(cart);
        }
    }

    public void updateShopCart(ShopCart cart) {
        if(getShopCartDao() != null) {
            getShopCartDao().updateInTx(cart);
        }
    }

    public void deleteShopCarts(List<ShopCart> carts) {
        if(getShopCartDao() != null) {
            getShopCartDao().deleteInTx(carts);
        }
    }
}
