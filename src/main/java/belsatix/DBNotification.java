/*
 * Room entity for a table named DBNotification, which comes from the class name because no
 * tableName is given. Room reads and writes each private field through a getter and setter with
 * the matching name. Renaming a field without also renaming its accessor pair breaks that mapping.
 */
package belsatix;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class DBNotification {

    /**
     * These three fields have no ColumnInfo, but Room still persists them as columns named after
     * the fields.
     */
    private String title,latitude,longitude;

    /**
     * Generated primary key; if left at 0, Room assigns the next value on insert.
     * DBNotificationDao orders by it descending to reach the most recently inserted row.
     */
    @PrimaryKey(autoGenerate = true)
    private int a;
    /**
     * Column names equal the field names as spelled, so queries must use sendeName and catgoryType
     * exactly.
     */
    @ColumnInfo(name = "sendeName")
    private String sendeName;

    @ColumnInfo(name = "catgoryType")
    private String catgoryType;
    @ColumnInfo(name = "msg_id")
    private String msg_id;
    @ColumnInfo(name = "msg_typeid")
    private String msg_typeid;
    @ColumnInfo(name = "infotype")
    private String infotype;
    @ColumnInfo(name = "sendertype")
    private String sendertype;
    @ColumnInfo(name = "sender_id")
    private String sender_id;
    @ColumnInfo(name = "textmsg")
    private String textmsg;
    @ColumnInfo(name = "imagemsg")
    private String imagemsg;
    @ColumnInfo(name = "url")
    private String url;
    @ColumnInfo(name = "videomsg")
    private String videomsg;
    @ColumnInfo(name = "gifmsg")
    private String gifmsg;
    @ColumnInfo(name = "geopoints")
    private String geopoints;
    /**
     * Stored as text; DBNotificationDao sorts on it, so the order is textual rather than numeric
     * or by date.
     */
    @ColumnInfo(name = "sentat")
    private String sentat;
    /**
     * DBNotificationDao deletes single rows by matching this value, so every row sharing a
     * notifyid is removed together.
     */
    @ColumnInfo(name = "notifyid")
    private String notifyid;
    @ColumnInfo(name = "receiver_id")
    private String receiver_id;
    @ColumnInfo(name = "categoryname")
    private String categoryname;
    @ColumnInfo(name = "categoryid")
    private String categoryid;
    /**
     * departure_date, like every other field here except the key, is a String, so any date it
     * holds is stored and compared as text.
     */
    @ColumnInfo(name = "departure_date")
    private String departure_date;
    @ColumnInfo(name = "sendermobile")
    private String sendermobile;

    /**
     * Accessors for the three fields without ColumnInfo; Room uses them to persist and restore
     * those columns.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Getter and setter for the generated key; Room calls setA to fill the key when it reads rows
     * back.
     */
    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getSendeName() {
        return sendeName;
    }

    public void setSendeName(String sendeName) {
        this.sendeName = sendeName;
    }

    public String getCatgoryType() {
        return catgoryType;
    }

    public void setCatgoryType(String catgoryType) {
        this.catgoryType = catgoryType;
    }

    /**
     * DBNotificationDao.getOnlyMsgId reads msg_id alone, from the row with the highest key.
     */
    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_typeid() {
        return msg_typeid;
    }

    public void setMsg_typeid(String msg_typeid) {
        this.msg_typeid = msg_typeid;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getSendertype() {
        return sendertype;
    }

    public void setSendertype(String sendertype) {
        this.sendertype = sendertype;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getTextmsg() {
        return textmsg;
    }

    public void setTextmsg(String textmsg) {
        this.textmsg = textmsg;
    }

    public String getImagemsg() {
        return imagemsg;
    }

    public void setImagemsg(String imagemsg) {
        this.imagemsg = imagemsg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideomsg() {
        return videomsg;
    }

    public void setVideomsg(String videomsg) {
        this.videomsg = videomsg;
    }

    public String getGifmsg() {
        return gifmsg;
    }

    public void setGifmsg(String gifmsg) {
        this.gifmsg = gifmsg;
    }

    public String getGeopoints() {
        return geopoints;
    }

    public void setGeopoints(String geopoints) {
        this.geopoints = geopoints;
    }

    /**
     * sentat is both the sort key of getall and the value that getLastSentAt returns.
     */
    public String getSentat() {
        return sentat;
    }

    public void setSentat(String sentat) {
        this.sentat = sentat;
    }

    public String getNotifyid() {
        return notifyid;
    }

    public void setNotifyid(String notifyid) {
        this.notifyid = notifyid;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getSendermobile() {
        return sendermobile;
    }

    /**
     * Last accessor; every column field above has a getter and setter pair like this one.
     */
    public void setSendermobile(String sendermobile) {
        this.sendermobile = sendermobile;
    }
}
