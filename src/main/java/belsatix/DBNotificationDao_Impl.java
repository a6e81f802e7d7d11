/*
 * Stores and reads notification rows in the DBNotification table through the RoomDatabase handle
 * passed in at construction. The constructor prepares one insert adapter and two reusable delete
 * statements. saveNotification and the two deletes each run inside a transaction that commits only
 * when the statement finishes without throwing. The reads build a query on each call, walk the
 * cursor, and close the cursor and release the query in a finally block. getall maps every column
 * of each row into a DBNotification, while getOnlyMsgId and getLastSentAt each read one column
 * from the row with the largest a.
 */
package belsatix;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DBNotificationDao_Impl implements DBNotificationDao {
  /**
   * Database that every statement here runs against; its beginTransaction and endTransaction pair
   * wraps each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds one DBNotification into the 24-placeholder insert; built once and reused by every
   * saveNotification call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBNotification;

  /**
   * Shared statement reused across deleteAllNoifications calls, so each acquire must be paired
   * with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNoifications;

  /**
   * Reusable delete keyed by the notifyid column, with its one placeholder filled on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleNotification;

  public DBNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this query fixes the bind index of each field below, so a column added
    // or moved must be changed in both places.
    this.__insertionAdapterOfDBNotification = new EntityInsertionAdapter<DBNotification>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 in column a into NULL, so an object whose a is still 0 lets the
        // database choose the key, while any other value is inserted as given. OR ABORT makes a
        // clash on a unique key throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `DBNotification`(`a`,`msg_id`,`msg_typeid`,`infotype`,`sendertype`,`sender_id`,`textmsg`,`imagemsg`,`url`,`videomsg`,`gifmsg`,`geopoints`,`sentat`,`notifyid`,`receiver_id`,`categoryname`,`categoryid`,`departure_date`,`sendermobile`,`catgoryType`,`sendeName`,`title`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBNotification value) {
        // Index 1 is a, and each index from 2 to 24 follows the column order of the query; a null
        // getter result is bound as SQL NULL rather than as a string.
        stmt.bindLong(1, value.getA());
        if (value.getMsg_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsg_id());
        }
        if (value.getMsg_typeid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg_typeid());
        }
        if (value.getInfotype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfotype());
        }
        if (value.getSendertype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendertype());
        }
        if (value.getSender_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSender_id());
        }
        if (value.getTextmsg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTextmsg());
        }
        if (value.getImagemsg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImagemsg());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getVideomsg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideomsg());
        }
        if (value.getGifmsg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGifmsg());
        }
        if (value.getGeopoints() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGeopoints());
        }
        if (value.getSentat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSentat());
        }
        if (value.getNotifyid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotifyid());
        }
        if (value.getReceiver_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReceiver_id());
        }
        if (value.getCategoryname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategoryname());
        }
        if (value.getCategoryid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategoryid());
        }
        if (value.getDeparture_date() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeparture_date());
        }
        if (value.getSendermobile() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSendermobile());
        }
        if (value.getCatgoryType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCatgoryType());
        }
        if (value.getSendeName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSendeName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLongitude());
        }
      }
    };
    // There is no WHERE clause, so each run empties the table.
    this.__preparedStmtOfDeleteAllNoifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBNotification";
        return _query;
      }
    };
    // The single placeholder receives the argument of deleteSingleNotification.
    this.__preparedStmtOfDeleteSingleNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBNotification WHERE notifyid = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveNotification(DBNotification... addresses) {
    // All objects in the varargs share one transaction. For example, if the third of five inserts
    // aborts on a key clash, the exception skips setTransactionSuccessful and endTransaction rolls
    // back the first two as well. An empty array commits with no rows written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBNotification.insert(addresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNoifications() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays held for the whole write, even when the write throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNoifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNoifications.release(_stmt);
    }
  }

  @Override
  public void deleteSingleNotification(String msgid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleNotification.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds NULL, and notifyid = NULL is never true in SQL, so passing null
      // deletes no rows.
      if (msgid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, msgid);
      }
      // The count of deleted rows returned by executeUpdateDelete is not used, so a notifyid with
      // no match returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleNotification.release(_stmt);
    }
  }

  @Override
  public List<DBNotification> getall() {
    // sentat is bound as a string, so DESC ordering compares text character by character; for
    // example, "9" comes before "10".
    final String _sql = "SELECT * FROM DBNotification ORDER BY sentat DESC";
    // Zero bind arguments, because the query has no placeholders; the pooled query object is
    // handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfA = _cursor.getColumnIndexOrThrow("a");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMsgTypeid = _cursor.getColumnIndexOrThrow("msg_typeid");
      final int _cursorIndexOfInfotype = _cursor.getColumnIndexOrThrow("infotype");
      final int _cursorIndexOfSendertype = _cursor.getColumnIndexOrThrow("sendertype");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfTextmsg = _cursor.getColumnIndexOrThrow("textmsg");
      final int _cursorIndexOfImagemsg = _cursor.getColumnIndexOrThrow("imagemsg");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVideomsg = _cursor.getColumnIndexOrThrow("videomsg");
      final int _cursorIndexOfGifmsg = _cursor.getColumnIndexOrThrow("gifmsg");
      final int _cursorIndexOfGeopoints = _cursor.getColumnIndexOrThrow("geopoints");
      final int _cursorIndexOfSentat = _cursor.getColumnIndexOrThrow("sentat");
      final int _cursorIndexOfNotifyid = _cursor.getColumnIndexOrThrow("notifyid");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
      final int _cursorIndexOfCategoryname = _cursor.getColumnIndexOrThrow("categoryname");
      final int _cursorIndexOfCategoryid = _cursor.getColumnIndexOrThrow("categoryid");
      final int _cursorIndexOfDepartureDate = _cursor.getColumnIndexOrThrow("departure_date");
      final int _cursorIndexOfSendermobile = _cursor.getColumnIndexOrThrow("sendermobile");
      final int _cursorIndexOfCatgoryType = _cursor.getColumnIndexOrThrow("catgoryType");
      final int _cursorIndexOfSendeName = _cursor.getColumnIndexOrThrow("sendeName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      // Capacity comes from the row count, and an empty table yields an empty list rather than
      // null.
      final List<DBNotification> _result = new ArrayList<DBNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBNotification _item;
        _item = new DBNotification();
        // A new object is built for each row, so the returned items hold no reference to the
        // cursor, which is closed before the caller sees them.
        _item.setA(_cursor.getInt(_cursorIndexOfA));
        _item.setMsg_id(_cursor.getString(_cursorIndexOfMsgId));
        _item.setMsg_typeid(_cursor.getString(_cursorIndexOfMsgTypeid));
        _item.setInfotype(_cursor.getString(_cursorIndexOfInfotype));
        _item.setSendertype(_cursor.getString(_cursorIndexOfSendertype));
        _item.setSender_id(_cursor.getString(_cursorIndexOfSenderId));
        _item.setTextmsg(_cursor.getString(_cursorIndexOfTextmsg));
        _item.setImagemsg(_cursor.getString(_cursorIndexOfImagemsg));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setVideomsg(_cursor.getString(_cursorIndexOfVideomsg));
        _item.setGifmsg(_cursor.getString(_cursorIndexOfGifmsg));
        _item.setGeopoints(_cursor.getString(_cursorIndexOfGeopoints));
        _item.setSentat(_cursor.getString(_cursorIndexOfSentat));
        _item.setNotifyid(_cursor.getString(_cursorIndexOfNotifyid));
        _item.setReceiver_id(_cursor.getString(_cursorIndexOfReceiverId));
        _item.setCategoryname(_cursor.getString(_cursorIndexOfCategoryname));
        _item.setCategoryid(_cursor.getString(_cursorIndexOfCategoryid));
        _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        _item.setSendermobile(_cursor.getString(_cursorIndexOfSendermobile));
        _item.setCatgoryType(_cursor.getString(_cursorIndexOfCatgoryType));
        _item.setSendeName(_cursor.getString(_cursorIndexOfSendeName));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally returns both resources even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getOnlyMsgId() {
    // The row with the largest a is chosen regardless of its sentat, and LIMIT 1 keeps only that
    // row.
    final String _sql = "SELECT msg_id FROM DBNotification ORDER BY a DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // On an empty table moveToFirst returns false and the method returns null, so callers must
      // handle null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getLastSentAt() {
    // Picks the same row as getOnlyMsgId (largest a), so both methods describe one row when no
    // insert happens between the two calls.
    final String _sql = "SELECT sentat FROM DBNotification ORDER BY a DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns null on an empty table, as getOnlyMsgId does.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
