/*
 * Implements CouponDao against the coupon table by binding each CouponTable field to SQL
 * parameters and reading result rows back into PojoCoupon objects. The constructor builds an
 * insert adapter, an update adapter and a shared delete statement once. The write methods run
 * these inside a database transaction. The two reads run plain queries and close their cursor and
 * release their query object in finally.
 */
package belsatix;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CouponDao_Impl implements CouponDao {
  /**
   * Database that every statement and transaction here runs against; each adapter also receives it
   * so it compiles its statement there.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCouponTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCouponTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteALLCoupons;

  public CouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCouponTable = new EntityInsertionAdapter<CouponTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so SQLite assigns a fresh key, and any other
        // uid is stored as given. Example: uid 0 gets the next generated key, while uid 7 is
        // inserted as 7 and, if row 7 exists, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `coupon`(`uid`,`email`,`couponcode`,`expireDate`,`groupName`,`name`,`assetName`,`status`,`subscriptionExpiry`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponTable value) {
        // Parameter order must match the column list in createQuery: 1 is uid, then 2 to 9 are the
        // string fields; a null string is bound as SQL NULL.
        stmt.bindLong(1, value.uid);
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.couponcode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.couponcode);
        }
        if (value.expireDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.expireDate);
        }
        if (value.groupName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.groupName);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.assetName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.assetName);
        }
        if (value.status == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.status);
        }
        if (value.subscriptionExpiry == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.subscriptionExpiry);
        }
      }
    };
    this.__updateAdapterOfCouponTable = new EntityDeletionOrUpdateAdapter<CouponTable>(__db) {
      @Override
      public String createQuery() {
        // Every column, uid included, is rewritten from the object, and the row changed is the one
        // whose uid matches; an object whose uid has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `coupon` SET `uid` = ?,`email` = ?,`couponcode` = ?,`expireDate` = ?,`groupName` = ?,`name` = ?,`assetName` = ?,`status` = ?,`subscriptionExpiry` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponTable value) {
        stmt.bindLong(1, value.uid);
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.couponcode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.couponcode);
        }
        if (value.expireDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.expireDate);
        }
        if (value.groupName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.groupName);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.assetName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.assetName);
        }
        if (value.status == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.status);
        }
        if (value.subscriptionExpiry == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.subscriptionExpiry);
        }
        // Parameter 10 feeds the WHERE clause, so the uid bound at 1 also picks the row to update.
        stmt.bindLong(10, value.uid);
      }
    };
    // Reusable DELETE statement; acquire and release hand it out and take it back so its compiled
    // form is shared across calls.
    this.__preparedStmtOfDeleteALLCoupons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coupon";
        return _query;
      }
    };
  }

  @Override
  public void insertCoupon(CouponTable... couponTable) {
    // All entities passed in one call share one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponTable.insert(couponTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoupon(CouponTable... couponTable) {
    __db.beginTransaction();
    try {
      // handleMultiple applies the update to each entity in turn; the count of changed rows it
      // returns is discarded.
      __updateAdapterOfCouponTable.handleMultiple(couponTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteALLCoupons() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteALLCoupons.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, in finally, so the statement goes back even when
      // executeUpdateDelete throws.
      __preparedStmtOfDeleteALLCoupons.release(_stmt);
    }
  }

  @Override
  public int couponCount() {
    final String _sql = "SELECT COUNT(*) FROM coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only a cursor with no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PojoCoupon> getallCoupons() {
    final String _sql = "SELECT * FROM coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks a column, e.g. after a schema change.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfCouponcode = _cursor.getColumnIndexOrThrow("couponcode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSubscriptionExpiry = _cursor.getColumnIndexOrThrow("subscriptionExpiry");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<PojoCoupon> _result = new ArrayList<PojoCoupon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PojoCoupon _item;
        _item = new PojoCoupon();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // getString returns null for SQL NULL, so nullable columns arrive as null fields.
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.couponcode = _cursor.getString(_cursorIndexOfCouponcode);
        _item.expireDate = _cursor.getString(_cursorIndexOfExpireDate);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.subscriptionExpiry = _cursor.getString(_cursorIndexOfSubscriptionExpiry);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
