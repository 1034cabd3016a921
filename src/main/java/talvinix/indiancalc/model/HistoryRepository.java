/*
 * Opens one greenDAO session over a Database and exposes its single HISTORY DAO.
 */
package talvinix.indiancalc.model;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session on the history database; callers read and write through historyDao.
 */
public class HistoryRepository extends AbstractDaoSession {
    public final HistoryModelDao historyDao;

    public HistoryRepository(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, HistoryModelDao.class);
        // A session identity scope makes repeated loads of one row within this session return the
        // same HistoryEntry object.
        config.initIdentityScope(IdentityScopeType.Session);
        historyDao = new HistoryModelDao(config, this);
        // Registering lets the session's generic entity methods route HistoryEntry to this DAO.
        registerDao(HistoryEntry.class, historyDao);
    }
}
