/*
 * Implements the app's Room database over two tables: one of app entries (name and package) and
 * one of link entries (address and an integer type). createOpenHelper wraps a RoomOpenHelper
 * delegate, which creates, drops and validates those tables and forwards create and open events to
 * registered callbacks, in a helper built by the configured factory. The invalidation tracker
 * watches both tables. Each DAO accessor builds its DAO at most once per database object and hands
 * every caller that same instance.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnSetDataBase_Impl extends VpnSetDataBase {
  // Volatile so that the unsynchronized null check in appListDao sees a DAO fully published by
  // another thread inside the synchronized block; the same holds for the link DAO field.
  private volatile VpnAppListDao _vpnAppListDao;

  private volatile AppLinkDao _appLinkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, and RoomOpenHelper compares the identity hash stored
    // on disk with the two hashes passed after the delegate to decide whether the existing file
    // matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // intId is AUTOINCREMENT, so SQLite never reuses a deleted row's id; appname and
        // packagename accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_app_add` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appname` TEXT, `packagename` TEXT)");
        // type is NOT NULL, so inserting a link without a type fails at the SQLite level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_link` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `linkAddress` TEXT, `type` INTEGER NOT NULL)");
        // room_master_table stores the identity hash written on the next line, so later opens can
        // compare it with the hash this class expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"148be26b9694a0f8d8c1470b70ebd514\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `tb_app_add`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_link`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so they see the handle
        // that has just been opened.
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
        // Each TableInfo.Column takes a name, a SQL type, a not-null flag and a primary-key
        // position: intId is key position 1, and the other columns use 0 because they are not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsTbAppAdd = new HashMap<String, TableInfo.Column>(3);
        _columnsTbAppAdd.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbAppAdd.put("appname", new TableInfo.Column("appname", "TEXT", false, 0));
        _columnsTbAppAdd.put("packagename", new TableInfo.Column("packagename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAppAdd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAppAdd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAppAdd = new TableInfo("tb_app_add", _columnsTbAppAdd, _foreignKeysTbAppAdd, _indicesTbAppAdd);
        final TableInfo _existingTbAppAdd = TableInfo.read(_db, "tb_app_add");
        // TableInfo.equals compares columns, foreign keys and indices; for example, a migration
        // that left tb_app_add without packagename fails here and throws with both schemas in the
        // message.
        if (! _infoTbAppAdd.equals(_existingTbAppAdd)) {
          throw new IllegalStateException("Migration didn't properly handle tb_app_add(free.vpn.unblock.globalVpnAll.pakistan.localData.VpnAppItem).\n"
                  + " Expected:\n" + _infoTbAppAdd + "\n"
                  + " Found:\n" + _existingTbAppAdd);
        }
        final HashMap<String, TableInfo.Column> _columnsTbLink = new HashMap<String, TableInfo.Column>(3);
        _columnsTbLink.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbLink.put("linkAddress", new TableInfo.Column("linkAddress", "TEXT", false, 0));
        // type is marked not-null to match its NOT NULL in the CREATE statement; if a migration
        // made it nullable, the comparison below would fail.
        _columnsTbLink.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbLink = new TableInfo("tb_link", _columnsTbLink, _foreignKeysTbLink, _indicesTbLink);
        final TableInfo _existingTbLink = TableInfo.read(_db, "tb_link");
        if (! _infoTbLink.equals(_existingTbLink)) {
          throw new IllegalStateException("Migration didn't properly handle tb_link(free.vpn.unblock.globalVpnAll.pakistan.localData.VpnLinkAddress).\n"
                  + " Expected:\n" + _infoTbLink + "\n"
                  + " Found:\n" + _existingTbLink);
        }
      }
    }, "148be26b9694a0f8d8c1470b70ebd514", "e289608a6906d9396428879a86958eea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match those in the CREATE statements, or changes to a table will not
    // notify observers.
    return new InvalidationTracker(this, "tb_app_add","tb_link");
  }

  @Override
  public void clearAllTables() {
    // The main-thread check runs before the writable database is opened, so a wrong-thread call
    // fails before any work is done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction; if either throws, endTransaction runs without success
      // being set and neither delete is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_app_add`");
      _db.execSQL("DELETE FROM `tb_link`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint flushes the deletes into the main file, and VACUUM runs only outside a
      // transaction because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VpnAppListDao appListDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_vpnAppListDao != null) {
      return _vpnAppListDao;
    } else {
      synchronized(this) {
        if(_vpnAppListDao == null) {
          _vpnAppListDao = new VpnAppListDao_Impl(this);
        }
        return _vpnAppListDao;
      }
    }
  }

  @Override
  public AppLinkDao appLinkDao() {
    if (_appLinkDao != null) {
      return _appLinkDao;
    } else {
      synchronized(this) {
        if(_appLinkDao == null) {
          _appLinkDao = new AppLinkDao_Impl(this);
        }
        return _appLinkDao;
      }
    }
  }
}
