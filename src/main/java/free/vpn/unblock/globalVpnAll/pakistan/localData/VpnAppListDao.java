/*
 * A Room data-access interface with no queries declared, so the DAO it describes offers no
 * operations.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import androidx.room.Dao;

@Dao
public interface VpnAppListDao {
}
