/*
 * Defines the SQLite schema behind the coupon and DBNotification tables and hands out the DAOs
 * that read and write them. createOpenHelper wires a RoomOpenHelper delegate that creates, drops
 * and checks these two tables and records the schema hash. It then wraps that delegate in the open
 * helper built by the configured factory. The invalidation tracker watches the same two table
 * names, clearAllTables empties both in one transaction, and each DAO is built lazily once per
 * database instance.
 */
package belsatix;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class RoomController_Impl extends RoomController {
  /**
   * Created on first call to couponDao; volatile so the unsynchronized fast-path read only ever
   * sees a fully constructed instance.
   */
  private volatile CouponDao _couponDao;

  private volatile DBNotificationDao _dBNotificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1; RoomOpenHelper calls createAllTables for a new
    // file, the migration path plus validateMigration on upgrade, and onOpen every time the
    // database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order and types here must match the TableInfo built in validateMigration, or a
        // migrated database fails the check below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `couponcode` TEXT, `expireDate` TEXT, `groupName` TEXT, `name` TEXT, `assetName` TEXT, `status` TEXT, `subscriptionExpiry` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBNotification` (`a` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `msg_typeid` TEXT, `infotype` TEXT, `sendertype` TEXT, `sender_id` TEXT, `textmsg` TEXT, `imagemsg` TEXT, `url` TEXT, `videomsg` TEXT, `gifmsg` TEXT, `geopoints` TEXT, `sentat` TEXT, `notifyid` TEXT, `receiver_id` TEXT, `categoryname` TEXT, `categoryid` TEXT, `departure_date` TEXT, `sendermobile` TEXT, `catgoryType` TEXT, `sendeName` TEXT, `title` TEXT, `latitude` TEXT, `longitude` TEXT)");
        // The row with id 42 stores the identity hash, which RoomOpenHelper reads on open and
        // compares with the first hash argument passed to its constructor, so the two strings must
        // be changed together when the schema changes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"48884098848f16a73a6ca029cdf82541\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by destructive fallback; room_master_table is left alone because the create path
        // rewrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `DBNotification`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the database builder, so the loop is
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and user callbacks run, so both already see the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations and rebuilds the expected shape of each table so it can be
        // compared with what SQLite actually reports.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, type, not-null and primary-key position; uid is position 1
        // and not null, while every other column has 0, meaning it is outside the key.
        _columnsCoupon.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsCoupon.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsCoupon.put("couponcode", new TableInfo.Column("couponcode", "TEXT", false, 0));
        _columnsCoupon.put("expireDate", new TableInfo.Column("expireDate", "TEXT", false, 0));
        _columnsCoupon.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsCoupon.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCoupon.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0));
        _columnsCoupon.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCoupon.put("subscriptionExpiry", new TableInfo.Column("subscriptionExpiry", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        final TableInfo _existingCoupon = TableInfo.read(_db, "coupon");
        // If a migration, for example, created email as NOT NULL or left out subscriptionExpiry,
        // the read TableInfo differs and opening fails with both layouts in the message.
        if (! _infoCoupon.equals(_existingCoupon)) {
          throw new IllegalStateException("Migration didn't properly handle coupon(belsatix.CouponTable).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsDBNotification = new HashMap<String, TableInfo.Column>(24);
        _columnsDBNotification.put("a", new TableInfo.Column("a", "INTEGER", true, 1));
        _columnsDBNotification.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0));
        _columnsDBNotification.put("msg_typeid", new TableInfo.Column("msg_typeid", "TEXT", false, 0));
        _columnsDBNotification.put("infotype", new TableInfo.Column("infotype", "TEXT", false, 0));
        _columnsDBNotification.put("sendertype", new TableInfo.Column("sendertype", "TEXT", false, 0));
        _columnsDBNotification.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
        _columnsDBNotification.put("textmsg", new TableInfo.Column("textmsg", "TEXT", false, 0));
        _columnsDBNotification.put("imagemsg", new TableInfo.Column("imagemsg", "TEXT", false, 0));
        _columnsDBNotification.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDBNotification.put("videomsg", new TableInfo.Column("videomsg", "TEXT", false, 0));
        _columnsDBNotification.put("gifmsg", new TableInfo.Column("gifmsg", "TEXT", false, 0));
        _columnsDBNotification.put("geopoints", new TableInfo.Column("geopoints", "TEXT", false, 0));
        _columnsDBNotification.put("sentat", new TableInfo.Column("sentat", "TEXT", false, 0));
        _columnsDBNotification.put("notifyid", new TableInfo.Column("notifyid", "TEXT", false, 0));
        _columnsDBNotification.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0));
        _columnsDBNotification.put("categoryname", new TableInfo.Column("categoryname", "TEXT", false, 0));
        _columnsDBNotification.put("categoryid", new TableInfo.Column("categoryid", "TEXT", false, 0));
        _columnsDBNotification.put("departure_date", new TableInfo.Column("departure_date", "TEXT", false, 0));
        _columnsDBNotification.put("sendermobile", new TableInfo.Column("sendermobile", "TEXT", false, 0));
        _columnsDBNotification.put("catgoryType", new TableInfo.Column("catgoryType", "TEXT", false, 0));
        _columnsDBNotification.put("sendeName", new TableInfo.Column("sendeName", "TEXT", false, 0));
        _columnsDBNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDBNotification.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsDBNotification.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBNotification = new TableInfo("DBNotification", _columnsDBNotification, _foreignKeysDBNotification, _indicesDBNotification);
        final TableInfo _existingDBNotification = TableInfo.read(_db, "DBNotification");
        // Same check as for coupon: any column, type, nullability or key difference in
        // DBNotification aborts the open.
        if (! _infoDBNotification.equals(_existingDBNotification)) {
          throw new IllegalStateException("Migration didn't properly handle DBNotification(belsatix.DBNotification).\n"
                  + " Expected:\n" + _infoDBNotification + "\n"
                  + " Found:\n" + _existingDBNotification);
        }
      }
    }, "48884098848f16a73a6ca029cdf82541", "bc058615b90e28de6054f1bcd657f5fd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real helper; the callback above drives every
    // create, upgrade and open through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly, or observers of a table are not told when
    // its rows change.
    return new InvalidationTracker(this, "coupon","DBNotification");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so an exception leaves neither table emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coupon`");
      _db.execSQL("DELETE FROM `DBNotification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves WAL content into the main file so VACUUM can shrink it; VACUUM
      // is skipped while a caller's outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  CouponDao couponDao() {
    // Double-checked locking: the first read avoids the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  @Override
  DBNotificationDao dbNotificationDao() {
    // Same lazy pattern as couponDao, using this instance as the shared lock.
    if (_dBNotificationDao != null) {
      return _dBNotificationDao;
    } else {
      synchronized(this) {
        if(_dBNotificationDao == null) {
          _dBNotificationDao = new DBNotificationDao_Impl(this);
        }
        return _dBNotificationDao;
      }
    }
  }
}
