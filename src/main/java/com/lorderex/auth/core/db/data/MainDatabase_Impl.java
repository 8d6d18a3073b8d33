/*
 * A Room database with one table and one DAO, ApiDomainDao. createOpenHelper supplies a version-1
 * delegate that creates, drops and validates the table's schema. The delegate also stores the
 * identity hash that Room compares on open. clearAllTables empties the table and compacts the
 * file. createInvalidationTracker registers the table for change tracking. The DAO is created
 * lazily once and shared through apiDomainDao. The two hash strings passed to RoomOpenHelper and
 * the table, column and hash literals in the SQL must stay in step with one another.
 */
package com.lorderex.auth.core.db.data;

import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.InvalidationTracker;

import app.dao.ApiDomainDao;
import app.dao.ApiDomainDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
  /**
   * volatile so a DAO published by one thread inside the synchronized block is fully visible to
   * threads that read it outside the lock.
   */
  private volatile ApiDomainDao _apiDomainDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration config) {
    // 1 is the schema version. The two strings after the delegate are the identity hash and a
    // second hash that Room also accepts on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // These columns must match the map built in onValidateSchema. A change to only one side makes that check
        // fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `jdsklhjshwe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `active` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        // room_master_table holds a single row whose identity_hash Room checks when it opens the
        // database.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to the RoomOpenHelper constructor, so the two change
        // together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2d772b89081949ac2051e5f73105513')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the data table is dropped here. room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `jdsklhjshwe`");
        final List _callbacks = MainDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // any registered callback ends in a NullPointerException
            throw null;
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List _callbacks = MainDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // any registered callback ends in a NullPointerException
            throw null;
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored before internalInitInvalidationTracker(db) and before the registered callbacks are walked.
        MainDatabase_Impl.this.mDatabase = db;
        MainDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = MainDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // any registered callback ends in a NullPointerException
            throw null;
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // After a migration, the FTS sync triggers are dropped through DBUtil.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected schema: the same five columns as the CREATE TABLE in createAllTables. Only id has a nonzero
        // position argument.
        final HashMap<String, TableInfo.Column> _columnsJdsklhjshwe = new HashMap<String, TableInfo.Column>(5);
        _columnsJdsklhjshwe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJdsklhjshwe.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
        _columnsJdsklhjshwe.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysJdsklhjshwe = new HashSet<>(0);
        final HashSet _indicesJdsklhjshwe = new HashSet<>(0);
        final TableInfo _infoJdsklhjshwe = new TableInfo("jdsklhjshwe", _columnsJdsklhjshwe, _foreignKeysJdsklhjshwe, _indicesJdsklhjshwe);
        final TableInfo _existingJdsklhjshwe = TableInfo.read(db, "jdsklhjshwe");
        // TableInfo.read describes the live table. Any difference in columns, types, nullability,
        // primary-key position, foreign keys or indices makes the check fail. The message then
        // lists both the expected and the found schema.
        if (!_infoJdsklhjshwe.equals(_existingJdsklhjshwe)) {
          return new RoomOpenHelper.ValidationResult(false, "jdsklhjshwe(com.lorderex.auth.core.db.data.entity.ApiDomainDbEntity).\n"
                  + " Expected:\n" + _infoJdsklhjshwe + "\n"
                  + " Found:\n" + _existingJdsklhjshwe);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a2d772b89081949ac2051e5f73105513", "a5c066f4535523177c4dc0864987bc84");
    // The open helper uses the configured name and context, and this delegate as its callback. The
    // factory from the configuration decides which SQLite helper is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // This must not run on the main thread. The call rejects main-thread use before any SQL runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it takes effect as a whole or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `jdsklhjshwe`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction, whether or not the delete succeeded. The WAL checkpoint
      // forces logged pages into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite cannot VACUUM inside a transaction, so it is skipped when one is still open, for
        // example an outer transaction.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // An empty shadow-table map and an empty view map mean only this one table is watched for
    // invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jdsklhjshwe");
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // Each DAO class is mapped to the type converters it requires, as returned by its
    // implementation.
    _typeConvertersMap.put(ApiDomainDao.class, ApiDomainDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    // The empty set and the empty list below mean there are no auto-migration specs and no
    // auto-migrations.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public ApiDomainDao apiDomainDao() {
    // This is double-checked locking: the unlocked read serves the common case, and the locked
    // re-check ensures only one ApiDomainDao_Impl is ever created.
    if (_apiDomainDao != null) {
      return _apiDomainDao;
    } else {
      synchronized(this) {
        if(_apiDomainDao == null) {
          _apiDomainDao = new ApiDomainDao_Impl(this);
        }
        return _apiDomainDao;
      }
    }
  }
}
