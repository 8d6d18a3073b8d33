package com.lorderex.auth.core.db.data;

import V1.u_2;

import W1.d_2;

import Y1.g_2;
import Y1.h_2;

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

/**
 * Database with the single table jdsklhjshwe, reached through ApiDomainDao.
 */
public final class MainDatabase_Impl extends MainDatabase {
  /**
   * volatile lets the double-checked creation in apiDomainDao publish a fully built DAO.
   */
  private volatile ApiDomainDao _apiDomainDao;

  @Override
  protected h_2 h(final V1.h_2 config) {
    final u_2 _openCallback = new u_2(config, new u_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        // These columns must match the map built in g. A change to only one side makes that check
        // fail.
        db.r("CREATE TABLE IF NOT EXISTS `jdsklhjshwe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `active` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to the u_2 constructor, so the two change
        // together.
        db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2d772b89081949ac2051e5f73105513')");
      }

      @Override
      public void b(final g_2 db) {
        // Dropping the table loses every stored row.
        db.r("DROP TABLE IF EXISTS `jdsklhjshwe`");
        final List _callbacks = MainDatabase_Impl.this.h;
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
      public void c(final g_2 db) {
        final List _callbacks = MainDatabase_Impl.this.h;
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
      public void d(final g_2 db) {
        // The database is stored before w(db) and before the registered callbacks are walked.
        MainDatabase_Impl.this.a = db;
        MainDatabase_Impl.this.w(db);
        final List _callbacks = MainDatabase_Impl.this.h;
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
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        W1.b_2.b(db);
      }

      @Override
      public u_2.c_2 g(final g_2 db) {
        // Expected schema: the same five columns as the CREATE TABLE in a. Only id has a nonzero
        // position argument.
        final HashMap<String, d_2.a_2> _columnsJdsklhjshwe = new HashMap<String, d_2.a_2>(5);
        _columnsJdsklhjshwe.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsJdsklhjshwe.put("domain", new d_2.a_2("domain", "TEXT", true, 0, null, 1));
        _columnsJdsklhjshwe.put("active", new d_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("blocked", new d_2.a_2("blocked", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysJdsklhjshwe = new HashSet<>(0);
        final HashSet _indicesJdsklhjshwe = new HashSet<>(0);
        final d_2 _infoJdsklhjshwe = new d_2("jdsklhjshwe", _columnsJdsklhjshwe, _foreignKeysJdsklhjshwe, _indicesJdsklhjshwe);
        final d_2 _existingJdsklhjshwe = d_2.a(db, "jdsklhjshwe");
        // On a mismatch the result holds false and a message naming the entity class, with the
        // expected and found schemas.
        if (!_infoJdsklhjshwe.equals(_existingJdsklhjshwe)) {
          return new u_2.c_2(false, "jdsklhjshwe(com.lorderex.auth.core.db.data.entity.ApiDomainDbEntity).\n"
                  + " Expected:\n" + _infoJdsklhjshwe + "\n"
                  + " Found:\n" + _existingJdsklhjshwe);
        }
        return new u_2.c_2(true, null);
      }
    }, "a2d772b89081949ac2051e5f73105513", "a5c066f4535523177c4dc0864987bc84");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only jdsklhjshwe is tracked; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jdsklhjshwe");
  }

  @Override
  protected Map q() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // Keyed by DAO class.
    _typeConvertersMap.put(ApiDomainDao.class, ApiDomainDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(final Map autoMigrationSpecsMap) {
    // No auto migrations are listed.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public ApiDomainDao apiDomainDao() {
    // The lock is skipped once the DAO exists. The second null check inside the lock ensures only
    // one instance is ever built.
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
