/*
 * Implements AppLinkDao on a RoomDatabase using fixed SQL statements. The constructor builds one
 * insertion adapter and one deletion adapter, and both are reused on every call. Each write runs
 * in its own transaction, and the read maps each cursor row into a new VpnLinkAddress. Every
 * method returns only after its database work is done.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppLinkDao_Impl implements AppLinkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VpnLinkAddress> __insertionAdapterOfVpnLinkAddress;

  private final EntityDeletionOrUpdateAdapter<VpnLinkAddress> __deletionAdapterOfVpnLinkAddress;

  public AppLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnLinkAddress = new EntityInsertionAdapter<VpnLinkAddress>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key. A
        // VpnLinkAddress that never had setIntId called (id 0) therefore gets a new key. A
        // non-zero id is inserted as given, and OR ABORT fails the insert if that id already
        // exists.
        return "INSERT OR ABORT INTO `tb_link` (`intId`,`linkAddress`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnLinkAddress value) {
        stmt.bindLong(1, value.getIntId());
        // A null address is bound as SQL NULL, because bindString rejects null.
        if (value.getLinkAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLinkAddress());
        }
        stmt.bindLong(3, value.getType());
      }
    };
    this.__deletionAdapterOfVpnLinkAddress = new EntityDeletionOrUpdateAdapter<VpnLinkAddress>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on intId, so the entity needs an id read back from the database.
        // An id of 0 matches no row inserted through insertLink.
        return "DELETE FROM `tb_link` WHERE `intId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnLinkAddress value) {
        stmt.bindLong(1, value.getIntId());
      }
    };
  }

  @Override
  public void insertLink(final VpnLinkAddress link) {
    // The insert commits only if it returns normally. If it throws, endTransaction in the finally
    // block runs without setTransactionSuccessful, so the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVpnLinkAddress.insert(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLink(final VpnLinkAddress link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this entity; matching no row is not an error.
      __deletionAdapterOfVpnLinkAddress.handle(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VpnLinkAddress> getAllLinks() {
    final String _sql = "SELECT * FROM tb_link";
    // Acquired with 0 arguments because the query binds nothing. The pooled statement is given
    // back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once, by name. getColumnIndexOrThrow fails if the table
      // lacks any of these columns.
      final int _cursorIndexOfIntId = CursorUtil.getColumnIndexOrThrow(_cursor, "intId");
      final int _cursorIndexOfLinkAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "linkAddress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<VpnLinkAddress> _result = new ArrayList<VpnLinkAddress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VpnLinkAddress _item;
        _item = new VpnLinkAddress();
        _item.setIntId(_cursor.getInt(_cursorIndexOfIntId));
        _item.setLinkAddress(_cursor.getString(_cursorIndexOfLinkAddress));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
