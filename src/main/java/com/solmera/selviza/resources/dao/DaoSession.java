/*
 * Holds one DAO per entity for a session: the constructor clones each configuration from the map
 * DaoMaster built, gives the clone its own identity scope of the requested type, builds the DAO on
 * it and registers it by entity class. Because the configurations are clones, sessions from one
 * DaoMaster do not share cached objects, and clear empties only this session's caches.
 */
package com.solmera.selviza.resources.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDaoConfig;
    private final DaoConfig versionDaoConfig;
    private final DaoConfig shopCartDaoConfig;

    private final CityDao cityDao;
    private final VersionDao versionDao;
    private final ShopCartDao shopCartDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold CityDao, VersionDao and ShopCartDao, as DaoMaster's constructor
        // registers them; a missing entry makes get return null and clone throw.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        shopCartDaoConfig = daoConfigMap.get(ShopCartDao.class).clone();
        shopCartDaoConfig.initIdentityScope(type);

        cityDao = new CityDao(cityDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);
        shopCartDao = new ShopCartDao(shopCartDaoConfig, this);

        registerDao(City.class, cityDao);
        registerDao(Version.class, versionDao);
        registerDao(ShopCart.class, shopCartDao);
    }
    
    public void clear() {
        cityDaoConfig.getIdentityScope().clear();
        versionDaoConfig.getIdentityScope().clear();
        shopCartDaoConfig.getIdentityScope().clear();
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public VersionDao getVersionDao() {
        return versionDao;
    }

    public ShopCartDao getShopCartDao() {
        return shopCartDao;
    }

}
