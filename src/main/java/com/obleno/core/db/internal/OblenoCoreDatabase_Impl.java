/*
 * Supplies the Room database for a single task table. createOpenHelper builds the SQLite helper,
 * whose delegate creates, drops, validates and opens schema version 1. createInvalidationTracker
 * watches that one table, and getPinpointTaskDao hands out one shared DAO bound to this database.
 * onOpen stores the opened database and starts invalidation tracking before the registered
 * callbacks run, so observers work as soon as callbacks see the database.
 */
package com.obleno.core.db.internal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.PinpointTaskDao;
import dao.PinpointTaskDao_Impl;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;
import util.DBUtil;
import util.TableInfo;

public final class OblenoCoreDatabase_Impl extends OblenoCoreDatabase {
  /**
   * The field is volatile so that a DAO published by one thread is seen fully built by other
   * threads in the getter's unlocked check.
   */
  private volatile PinpointTaskDao pinpointTaskDao;

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is mapped to an empty list, so it requires no type converters.
    _typeConvertersMap.put(PinpointTaskDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PinpointTaskDao getPinpointTaskDao() {
    // The fast path returns without locking once the DAO exists. The second null check inside the
    // lock stops two racing threads from each creating a DAO.
    if (pinpointTaskDao != null) {
      return pinpointTaskDao;
    } else {
      synchronized(this) {
        if(pinpointTaskDao == null) {
          pinpointTaskDao = new PinpointTaskDao_Impl(this);
        }
        return pinpointTaskDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the task table is the only table whose changes
    // are reported to observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, 
      "AWSPinpointTask");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    // Delegate(1) sets the schema version. The first of the two strings that follow is the
    // identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key autoincrements as the primary key, uuid is required and payload may be null. IF NOT
        // EXISTS makes a repeated call harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AWSPinpointTask` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `payload` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5967b44948d2ac0c0f76514065562865')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, each registered callback is told about the destructive migration. When
        // there is no callback list, the table is still dropped.
        _db.execSQL("DROP TABLE IF EXISTS `AWSPinpointTask`");
        if (OblenoCoreDatabase_Impl.this.mCallbacks != null) {
          final int _size = OblenoCoreDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OblenoCoreDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (OblenoCoreDatabase_Impl.this.mCallbacks != null) {
          final int _size = OblenoCoreDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OblenoCoreDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is initialised first, so callbacks can already
        // run tracked queries.
        OblenoCoreDatabase_Impl.this.mDatabase = _db;
        OblenoCoreDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (OblenoCoreDatabase_Impl.this.mCallbacks != null) {
          final int _size = OblenoCoreDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OblenoCoreDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape has three columns: key is non-null with primary-key position 1, uuid
        // is non-null, and payload is nullable. None has a default, and there are no foreign keys
        // or indices.
        final HashMap<String, TableInfo.Column> _columnsAWSPinpointTask = new HashMap<String, TableInfo.Column>(3);
        _columnsAWSPinpointTask.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsAWSPinpointTask.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsAWSPinpointTask.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAWSPinpointTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAWSPinpointTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAWSPinpointTask = new TableInfo("AWSPinpointTask", _columnsAWSPinpointTask, _foreignKeysAWSPinpointTask, _indicesAWSPinpointTask);
        final TableInfo _existingAWSPinpointTask = TableInfo.read(_db, "AWSPinpointTask");
        // TableInfo.read loads the table's real shape. On mismatch, validation fails with a
        // message showing the expected and found shapes. On a match, it passes with no message.
        if (! _infoAWSPinpointTask.equals(_existingAWSPinpointTask)) {
          return new RoomOpenHelper.ValidationResult(false, "AWSPinpointTask(com.obleno.core.analytics.internal.model.AWSPinpointTask).\n"
                  + " Expected:\n" + _infoAWSPinpointTask + "\n"
                  + " Found:\n" + _existingAWSPinpointTask);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5967b44948d2ac0c0f76514065562865", "5edb9cb29cd9a168c3867b6fd7631c7f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context)
        .name(_config.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration. It takes the configured name and
    // uses the callback built above.
    final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
