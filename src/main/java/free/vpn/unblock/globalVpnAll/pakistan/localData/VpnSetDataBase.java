/*
 * A Room database at version 1 whose only entity is VpnLinkAddress, kept as one lazily built
 * instance for the whole process.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {VpnLinkAddress.class}, version = 1)
public abstract class VpnSetDataBase extends RoomDatabase {
    private static VpnSetDataBase instance;

    public abstract VpnAppListDao appListDao();

    public abstract AppLinkDao appLinkDao();

    // The method is synchronized, so two first calls at the same time still build only one
    // database. It uses the application context, so the instance holds no Activity, and it allows
    // queries on the main thread.
    public static synchronized VpnSetDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), VpnSetDataBase.class, "vpn_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
