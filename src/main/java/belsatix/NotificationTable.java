/*
 * Room entity that maps each public field to a column of the notificationdetail table; Room reads
 * and writes the fields directly.
 */
package belsatix;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "notificationdetail")
public class NotificationTable
{
    /**
     * autoGenerate makes Room assign uid when an object whose uid is 0 is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "infotype")
    public String infotype;

    @ColumnInfo(name = "receivedat")
    public String receivedat;

    @ColumnInfo(name = "catname")
    public String catname;

    @ColumnInfo(name = "geopoints")
    public String geopoints;

    @ColumnInfo(name = "imagemsg")
    public String imagemsg;

    /**
     * msg_typeid and notifyid are integers here, while DBNotification keeps columns with the same
     * names as strings.
     */
    @ColumnInfo(name = "msg_typeid")
    public int msgtypeid;

    @ColumnInfo(name = "notifyid")
    public int notifyid;

    @ColumnInfo(name = "readstatus")
    public String readstatus;

    @ColumnInfo(name = "sender_id")
    public String senderid;

    @ColumnInfo(name = "sentat")
    public String sentat;

    @ColumnInfo(name = "sendertype")
    public String sendertype;

    @ColumnInfo(name = "textmsg")
    public String textmsg;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "videomsg")
    public String videomsg;

    @ColumnInfo(name = "gifmsg")
    public String gifmsg;
}
