/*
 * Acts as a greenDAO session that holds one DAO each for the Chapter, Surah and Page entities. The
 * constructor clones each shared DaoConfig from the given map, gives the clone an identity scope
 * of the requested type, builds the DAO on it and registers it with the base session, so generic
 * entity calls on the session reach the matching DAO. clear empties all three identity scopes.
 */
package com.cylaren.quran.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chapterDaoConfig;
    private final DaoConfig surahDaoConfig;
    private final DaoConfig pageDaoConfig;

    private final ChapterDao chapterDao;
    private final SurahDao surahDao;
    private final PageDao pageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of initialising the shared
        // config held in the map.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        surahDaoConfig = daoConfigMap.get(SurahDao.class).clone();
        surahDaoConfig.initIdentityScope(type);

        pageDaoConfig = daoConfigMap.get(PageDao.class).clone();
        pageDaoConfig.initIdentityScope(type);

        chapterDao = new ChapterDao(chapterDaoConfig, this);
        surahDao = new SurahDao(surahDaoConfig, this);
        pageDao = new PageDao(pageDaoConfig, this);

        // Registration maps each entity class to its DAO for the base class's generic insert, load
        // and delete calls.
        registerDao(Chapter.class, chapterDao);
        registerDao(Surah.class, surahDao);
        registerDao(Page.class, pageDao);
    }
    
    /**
     * Drops cached entity instances, so later loads read fresh rows from the database.
     */
    public void clear() {
        chapterDaoConfig.getIdentityScope().clear();
        surahDaoConfig.getIdentityScope().clear();
        pageDaoConfig.getIdentityScope().clear();
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public SurahDao getSurahDao() {
        return surahDao;
    }

    public PageDao getPageDao() {
        return pageDao;
    }

}
