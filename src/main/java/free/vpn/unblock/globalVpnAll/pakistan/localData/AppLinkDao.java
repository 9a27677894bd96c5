/*
 * Room access to the tb_link table: read every saved link, insert one, or delete one matched by
 * its primary key.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppLinkDao {
    @Query("SELECT * FROM tb_link")
    List<VpnLinkAddress> getAllLinks();

    @Insert
    void insertLink(VpnLinkAddress link);

    @Delete
    void deleteLink(VpnLinkAddress link);
}
