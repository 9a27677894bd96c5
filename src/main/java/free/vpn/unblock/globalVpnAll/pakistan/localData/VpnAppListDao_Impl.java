/*
 * Implements the empty DAO interface and only keeps the database it is given, since it has no
 * queries to run against it.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnAppListDao_Impl implements VpnAppListDao {
  private final RoomDatabase __db;

  public VpnAppListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
