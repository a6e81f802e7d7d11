/*
 * Room queries on DBNotification: list all rows with the greatest sentat first, insert, delete all
 * rows or those with a given notifyid, and read sentat or msg_id from the row with the highest
 * key.
 */
package belsatix;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DBNotificationDao {

    /**
     * sentat is text, so the DESC order is textual: "9" sorts above "10".
     */
    @Query("SELECT * FROM DBNotification ORDER BY sentat DESC")
    List<DBNotification> getall();

    @Insert
    void saveNotification(DBNotification... notification);

    @Query("DELETE FROM DBNotification")
    void deleteAllNoifications();

    @Query("SELECT sentat FROM DBNotification ORDER BY a DESC LIMIT 1")
    String getLastSentAt();

    @Query("SELECT msg_id FROM DBNotification ORDER BY a DESC LIMIT 1")
    String getOnlyMsgId();

    @Query("DELETE FROM DBNotification WHERE notifyid = :notificationID")
    void deleteSingleNotification(String notificationID);



}
