/*
 * Room entity for the coupon table, with one public field per column; CouponDao_Impl binds and
 * reads these fields directly.
 */
package belsatix;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "coupon")
public class CouponTable {


    /**
     * If left at 0, the insert binds it through nullif(?, 0), so SQLite generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "couponcode")
    public String couponcode;

    @ColumnInfo(name = "expireDate")
    public String expireDate;

    @ColumnInfo(name = "groupName")
    public String groupName;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "assetName")
    public String assetName;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "subscriptionExpiry")
    public String subscriptionExpiry;





}
