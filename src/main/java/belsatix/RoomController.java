/*
 * Opens the single parent.db database, which holds the coupon and notification tables, and hands
 * out their DAOs.
 */
package belsatix;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {CouponTable.class, DBNotification.class}
        , version = 1, exportSchema = false)

abstract class RoomController extends RoomDatabase
{
    abstract CouponDao couponDao();
    abstract DBNotificationDao dbNotificationDao();

    private static RoomController roomControl ;

    static RoomController database(Context context) {

        if(roomControl==null) {
            // The application context keeps the cached database from holding an Activity. Queries
            // may run on the main thread, and a version change without a migration drops and
            // rebuilds the tables, losing stored rows.
            roomControl = Room.databaseBuilder(context.getApplicationContext(), RoomController.class
                    , "parent.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return roomControl;

    }

}
