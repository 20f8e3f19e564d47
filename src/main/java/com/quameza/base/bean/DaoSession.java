/*
 * Built by DaoMaster.newSession from the config map that DaoMaster fills when it registers each
 * DAO class. Each DAO gets its own copy of its table config, set to this session's identity scope
 * type. Both DAOs are then registered under their entity classes, so the session's generic calls
 * find them.
 */
package com.quameza.base.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quameza.base.utils.junk.PackageInfo;
import com.quameza.base.utils.junk.PackageInfoDao;
import com.quameza.base.utils.junk.Rule;
import com.quameza.base.utils.junk.RuleDao;

import java.util.Map;

/**
 * greenDAO session over the junk rules database: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {
    private final RuleDao ruleDao;
    private final PackageInfoDao packageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The shared config is cloned before initIdentityScope, so that entity caching set up for
        // this session does not carry into other sessions made from the same DaoMaster.
        DaoConfig ruleDaoConfig = daoConfigMap.get(RuleDao.class).clone();
        ruleDaoConfig.initIdentityScope(type);
        DaoConfig packageInfoDaoConfig = daoConfigMap.get(PackageInfoDao.class).clone();
        packageInfoDaoConfig.initIdentityScope(type);
        ruleDao = new RuleDao(ruleDaoConfig, this);
        packageInfoDao = new PackageInfoDao(packageInfoDaoConfig, this);
        registerDao(Rule.class, ruleDao);
        registerDao(PackageInfo.class, packageInfoDao);
    }

    public RuleDao getRuleDao() {
        return ruleDao;
    }

    public PackageInfoDao getPackageInfoDao() {
        return packageInfoDao;
    }
}
