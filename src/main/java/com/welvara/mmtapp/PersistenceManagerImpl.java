/*
 * Stores and reads configurations, experiences with their campaigns, elements and scripts, and
 * pending actions in one SQLite database, with an in-memory cache in front of the configuration
 * and experience lookups. Each thread brackets its work with open() and close(). These calls nest
 * through a per-thread counter, and only the outermost pair opens and releases that thread's
 * connection. Every open session holds the shared read lock, so reset() can take the write lock
 * and delete the file only after every thread has closed. Most data methods check that the calling
 * thread has an open session before touching the database.
 */
package com.welvara.mmtapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p/>
 * This is a helper class to access SQLite database.
 * All public methods in the class are blocking therefore they should be called
 * from some background threads.
 * <p/>
 * <p/>
 * Implementation of PersistenceManager.
 */

final class PersistenceManagerImpl implements PersistenceManager {

    /**
     * The same name is given to the helper that opens the database and to deleteDatabase in
     * reset(), so both always refer to one file.
     */
    private static final String DATABASE_FILENAME = "MMTAppDB.sqlite";

    private final DatabaseManager dbManager;
    private final Context context;
    /**
     * Holds this thread's connection wrapper; it is non-null only between a thread's first open()
     * and its matching last close(), which is what assertThatDatabaseIsOpened tests.
     */
    private final ThreadLocal<LazyDB> lazyDB = new ThreadLocal<LazyDB>();
    /**
     * Nesting depth of open() calls on the current thread; each thread has its own counter.
     */
    private final ThreadLocal<AtomicInteger> openCounter = new ThreadLocal<AtomicInteger>();

    /**
     * Both locks come from one ReentrantReadWriteLock: every thread with an open session holds the
     * read lock, and only reset() takes the write lock.
     */
    private final Lock readLock;
    private final Lock writeLock;

    /**
     * Not final because reset() swaps in an empty cache after the file is deleted.
     */
    private Cache cache = new Cache();

    public PersistenceManagerImpl(Context context) {
        this.dbManager = new DatabaseManager(new DatabaseHelper(context, DATABASE_FILENAME));
        this.context = context;

        ReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
    }

    @Override
    public void open() {
        // The counter is created on a thread's first open(), so later calls on that thread can
        // increment it directly.
        if (openCounter.get() == null) {
            openCounter.set(new AtomicInteger());
        }
        // Only the outermost open() does real work: open, open, close, close moves the counter 1,
        // 2, 1, 0, so one LazyDB and one read lock serve the whole nested span.
        if (openCounter.get().incrementAndGet() == 1) {
            this.lazyDB.set(new LazyDB(dbManager));

            // The read lock is taken on the thread that will release it in close(); a
            // ReentrantReadWriteLock read lock must be unlocked by the thread that acquired it.
            readLock.lock();
        }
    }

    @Override
    public void close() {
        // Reaching zero means this close() matches the outermost open(), so the connection and the
        // lock are released now and not earlier.
        if (openCounter.get().decrementAndGet() == 0) {
            assertThatDatabaseIsOpened();
            try {
                lazyDB.get().closeDatabase();
                // Clearing the reference makes later calls on this thread fail the open check
                // until open() is called again.
                lazyDB.set(null);
            } finally {
                // In a finally block so the read lock is released even if closing the connection
                // throws, otherwise reset() would block forever.
                readLock.unlock();
            }
        }
    }

    @Override
    public ConfigurationModel getConfigurationForSite(String site, String url, boolean sandbox) {
        assertThatDatabaseIsOpened();
        ConfigurationModelCacheKey key = ConfigurationModelCacheKey.from(site, url, sandbox);
        ConfigurationModel configurationModel = cache.getConfiguration(key);
        // On a cache miss the wrapper looks up the row for this site, url and sandbox triple, or
        // creates it, and the result is cached under the same triple.
        if (configurationModel == null) {
            configurationModel = ConfigurationDBWrapper.getOrCreateConfiguration(lazyDB.get().getDatabase(), site, url, sandbox);
            cache.putConfiguration(key, configurationModel);
        }
        return configurationModel;
    }

    @Override
    public void updateCookiesForConfiguration(ConfigurationModel configurationModel, String pdCookie, String srvCookie) {
        assertThatDatabaseIsOpened();
        // A cached configuration passes without a query; otherwise the database must still contain
        // it.
        assertThatConfigurationExist(configurationModel);
        ConfigurationDBWrapper.updateCookiesForConfiguration(lazyDB.get().getDatabase(),
                configurationModel, pdCookie, srvCookie);
    }

    @Override
    public void deleteConfiguration(ConfigurationModel configurationModel) {
        assertThatDatabaseIsOpened();
        // Both cache entries are dropped before the row is deleted, so later lookups for this
        // triple or id go to the database.
        cache.removeConfiguration(ConfigurationModelCacheKey.from(configurationModel));
        cache.removeExperience(configurationModel);
        ConfigurationDBWrapper.deleteConfiguration(lazyDB.get().getDatabase(), configurationModel);
    }

    @Override
    public void setExperiences(ConfigurationModel configurationModel, ExperiencesModel newExperiencesModel) {
        assertThatDatabaseIsOpened();
        assertThatConfigurationExist(configurationModel);
        // The new experiences row is written first because its generated id is the parent key for
        // every campaign added below.
        long id = ExperiencesDBWrapper.createEmptyExperiencesRecord(lazyDB.get().getDatabase(), configurationModel);
        for (CampaignModel campaignModel : newExperiencesModel.getCampaignModels()) {
            addCampaignToExperience(lazyDB.get().getDatabase(),
                    id, campaignModel);
        }
        // The id is set and the model cached only after all children are written; the cache entry
        // for this configuration id is replaced.
        newExperiencesModel.setId(id);
        cache.putExperiences(configurationModel, newExperiencesModel);
    }

    @Override
    public ExperiencesModel getExperiences(ConfigurationModel configurationModel) {
        assertThatDatabaseIsOpened();
        assertThatConfigurationExist(configurationModel);
        ExperiencesModel experiencesModel = cache.getExperiences(configurationModel);
        if (experiencesModel == null) {
            // Loads the experiences row, then fills its campaign list with campaigns and their
            // elements and scripts read from the database.
            experiencesModel = ExperiencesDBWrapper.getExperiencesRecord(lazyDB.get().getDatabase(), configurationModel);
            if (experiencesModel != null) {
                List<CampaignModel> campaignModels = getCampaignsForExperience(lazyDB.get().getDatabase(), experiencesModel.getId());
                for (CampaignModel campaignModel : campaignModels) {
                    experiencesModel.getCampaignModels().add(campaignModel);
                }
            }
            // A null result is stored too, but it reads back as a miss, so the next call queries
            // the database again.
            cache.putExperiences(configurationModel, experiencesModel);
        }
        return experiencesModel;
    }

    @Override
    public void addAction(ConfigurationModel configurationModel, ActionModel newActionModel) {
        // Goes through getExperiences, which checks the open session and loads or caches the
        // experiences; no action is written when the configuration has none.
        ExperiencesModel experiencesModel = getExperiences(configurationModel);
        if (experiencesModel != null) {
            ActionDBWrapper.addAction(lazyDB.get().getDatabase(),
                    configurationModel.getId(),
                    experiencesModel.getId(),
                    newActionModel);
        }
    }

    @Override
    public ActionModel getActionToDispatch() {
        ActionModel actionToDispatch = ActionDBWrapper.getActionToDispatch(lazyDB.get().getDatabase());
        if (actionToDispatch != null) {
            // The stored action holds only a configuration id, so the full model is resolved from
            // the cache or the database before the action is returned.
            ConfigurationModel configurationModel = findConfigurationById(lazyDB.get().getDatabase(), actionToDispatch.getConfigurationModelId());
            if (configurationModel != null) {
                actionToDispatch.setConfigurationModel(configurationModel);
            } else {
                // TODO: Is this a reasonable way to do this in this case?
                actionToDispatch = null;
            }
        }
        return actionToDispatch;
    }

    @Override
    public int getPendingActionsCount() {
        assertThatDatabaseIsOpened();
        return ActionDBWrapper.getActionsCount(lazyDB.get().getDatabase());
    }

    /**
     * The cache lookup by id is a linear scan; on a miss the database row is loaded and cached
     * under its site, url and sandbox key, so later key lookups hit.
     */
    private ConfigurationModel findConfigurationById(SQLiteDatabase db, long configurationModelId) {
        ConfigurationModel configurationModel = cache.getConfiguration(configurationModelId);
        if (configurationModel == null) {
            configurationModel = ConfigurationDBWrapper.getConfigurationWithId(db, configurationModelId);
            if (configurationModel != null) {
                cache.putConfiguration(ConfigurationModelCacheKey.from(configurationModel), configurationModel);
            }
        }
        return configurationModel;
    }

    @Override
    public void deleteAction(ActionModel actionModel) {
        assertThatDatabaseIsOpened();
        ActionDBWrapper.deleteAction(lazyDB.get().getDatabase(), actionModel);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void reset() {
        // Double check on edge case when client already forgot to close the database
        if (lazyDB.get() != null) {
            // This thread still holds the read lock while it has a session, and taking the write
            // lock on top of it would wait on itself forever.
            throw new IllegalStateException("Persistence Manager should be closed before deleting of the DB");
        }
        // Blocks until every other thread with an open session has closed and released its read
        // lock.
        writeLock.lock();
        try {
            context.deleteDatabase(DATABASE_FILENAME);
        } finally {
            writeLock.unlock();
        }
        // A new cache replaces the old one, so no model from the deleted file is returned
        // afterwards.
        cache = new Cache();
    }

    @SuppressWarnings("SameParameterValue")
    public int getNumberOfRecordsInTable(String tableName) {
        assertThatDatabaseIsOpened();

        // Counts rows in the named table through this thread's connection.
        return DBWrapper.getNumberOfRecordsInTable(lazyDB.get().getDatabase(), tableName);
    }

    private void addCampaignToExperience(SQLiteDatabase db, long experienceId, CampaignModel campaignModel) {
        // The campaign row is inserted first so its id can link each element and script row
        // written below.
        long campaignId = CampaignDBWrapper.addEmptyCampaignToExperience(db, experienceId, campaignModel);
        for (ElementModel elementModel : campaignModel.getElementModels()) {
            ElementDBWrapper.addElementToCampaign(db, campaignId, elementModel);
        }
        for (CampaignScriptModel campaignScriptModel : campaignModel.getScripts()) {
            CampaignScriptDBWrapper.addCampaignScriptToCampaign(db, campaignId, campaignScriptModel);
        }
    }

    private List<CampaignModel> getCampaignsForExperience(SQLiteDatabase db, long experienceId) {
        // Reads the campaign rows, then for each campaign runs one query for its elements and one
        // for its scripts and appends them to the model.
        List<CampaignModel> campaignModels = CampaignDBWrapper.getCampaignsForExperience(db, experienceId);
        for (CampaignModel campaignModel : campaignModels) {
            List<ElementModel> elementModels = ElementDBWrapper.getAllElementsForCampaign(db, campaignModel.getId());
            for (ElementModel elementModel : elementModels) {
                campaignModel.getElementModels().add(elementModel);
            }
            List<CampaignScriptModel> campaignScriptModels = CampaignScriptDBWrapper.getAllCampaignScriptsForCampaign(db, campaignModel.getId());
            for (CampaignScriptModel campaignScriptModel : campaignScriptModels) {
                campaignModel.getScripts().add(campaignScriptModel);
            }
        }
        return campaignModels;
    }

    private void assertThatDatabaseIsOpened() {
        // Nothing here opens a session: callers must call open() on this same thread first.
        if (lazyDB.get() == null) {
            throw new IllegalStateException("Persistence manager should be opened before use");
        }
    }

    private void assertThatConfigurationExist(ConfigurationModel configurationModel) {
        ConfigurationModelCacheKey key = ConfigurationModelCacheKey.from(configurationModel);
        // The cache check comes first so the database is queried only when the configuration is
        // not cached.
        if (!cache.isConfigurationInCache(key) && !ConfigurationDBWrapper.isConfigurationExist(lazyDB.get().getDatabase(), configurationModel)) {
            throw new IllegalStateException("Configuration was not found in the database");
        }
    }

    /**
     * Defers opening the connection until a method first needs it, so an open()/close() pair that
     * never touches data never opens the database; each instance is used for one session and then
     * dropped.
     */
    private final class LazyDB {

        private final DatabaseManager dbManager;
        private SQLiteDatabase database;
        private boolean opened = false;

        public LazyDB(DatabaseManager dbManager) {
            this.dbManager = dbManager;
        }

        SQLiteDatabase getDatabase() {
            // Opens on first use and reuses the same connection for the rest of the session.
            if (!opened) {
                database = dbManager.openDatabase();
                opened = true;
            }
            return database;
        }

        void closeDatabase() {
            // Only calls closeDatabase on the manager if this session actually opened a
            // connection, keeping open and close calls on the manager paired.
            if (opened) {
                dbManager.closeDatabase();
                database = null;
            }
        }
    }

    /**
     * Shared by all threads, unlike the per-thread connection, so it guards its two maps with its
     * own read/write lock, separate from the database lock.
     */
    private final class Cache {

        /**
         * Configurations keyed by site, url and sandbox; experiences are keyed by configuration
         * id.
         */
        private final Map<ConfigurationModelCacheKey, ConfigurationModel> configurationCache = new HashMap<>();
        @SuppressLint("UseSparseArrays")
        private final Map<Long, ExperiencesModel> experiencesCache = new HashMap<>();

        private final Lock readLock;
        private final Lock writeLock;

        public Cache() {
            ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
            this.readLock = readWriteLock.readLock();
            this.writeLock = readWriteLock.writeLock();
        }

        public void putConfiguration(ConfigurationModelCacheKey cacheKey, ConfigurationModel configurationModel) {
            writeLock.lock();
            configurationCache.put(cacheKey, configurationModel);
            writeLock.unlock();
        }

        public ConfigurationModel getConfiguration(ConfigurationModelCacheKey cacheKey) {
            readLock.lock();
            ConfigurationModel configurationModel = configurationCache.get(cacheKey);
            readLock.unlock();
            return configurationModel;
        }

        /**
         * Linear scan over the cached configurations, done under the cache read lock.
         */
        public ConfigurationModel getConfiguration(long configurationId) {
            // TODO: Optimize!
            readLock.lock();
            try {
                for (Map.Entry<ConfigurationModelCacheKey, ConfigurationModel> entry : configurationCache.entrySet()) {
                    // Compares row ids, so this finds a configuration cached under any key.
                    if (entry.getValue().getId() == configurationId) {
                        return entry.getValue();
                    }
                }
                return null;
            } finally {
                readLock.unlock();
            }
        }

        public boolean isConfigurationInCache(ConfigurationModelCacheKey cacheKey) {
            readLock.lock();
            boolean exists = configurationCache.containsKey(cacheKey);
            readLock.unlock();
            return exists;
        }

        public void removeConfiguration(ConfigurationModelCacheKey cacheKey) {
            writeLock.lock();
            configurationCache.remove(cacheKey);
            writeLock.unlock();
        }

        public void putExperiences(ConfigurationModel configurationModel, ExperiencesModel experiencesModel) {
            writeLock.lock();
            // Keyed by the configuration's id, so it must be the id of a saved configuration.
            experiencesCache.put(configurationModel.getId(), experiencesModel);
            writeLock.unlock();
        }

        public ExperiencesModel getExperiences(ConfigurationModel configurationModel) {
            readLock.lock();
            ExperiencesModel experiencesModel = experiencesCache.get(configurationModel.getId());
            readLock.unlock();
            return experiencesModel;
        }

        public void removeExperience(ConfigurationModel configurationModel) {
            writeLock.lock();
            experiencesCache.remove(configurationModel.getId());
            writeLock.unlock();
        }
    }

    /**
     * Value key for the configuration cache: two keys are equal when site, url and sandbox all
     * match, and hashCode is consistent with that.
     */
    private static final class ConfigurationModelCacheKey {
        private final String site;
        private final String url;
        private final boolean sandbox;

        private ConfigurationModelCacheKey(final String site, final String url, final boolean sandbox) {
            this.site = site;
            this.url = url;
            this.sandbox = sandbox;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ConfigurationModelCacheKey that = (ConfigurationModelCacheKey) o;

            // Strings are compared by content, not by reference.
            return sandbox == that.sandbox && site.equals(that.site) && url.equals(that.url);

        }

        @Override
        public int hashCode() {
            // For example, if site hashed to 2 and url to 3 with sandbox true, the result is
            // (2*31+3)*31+1 = 2016.
            int result = site.hashCode();
            result = 31 * result + url.hashCode();
            result = 31 * result + (sandbox ? 1 : 0);
            return result;
        }

        public static ConfigurationModelCacheKey from(String site, String url, boolean sandbox) {
            return new ConfigurationModelCacheKey(site, url, sandbox);
        }

        public static ConfigurationModelCacheKey from(ConfigurationModel configurationModel) {
            // Builds the key from a model's own site name, url and sandbox flag, so it matches the
            // key used when that model was looked up.
            return from(configurationModel.getSiteName(), configurationModel.getSiteUrl(), configurationModel.isSandbox());
        }
    }
}
