/*
 * Declares Room's data-access operations on the coupon table: read every row as PojoCoupon, insert
 * or update CouponTable rows, delete all rows, and count them.
 */
package belsatix;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CouponDao {

    @Query("SELECT * FROM coupon")
    List<PojoCoupon> getallCoupons();

    @Insert
    void insertCoupon(CouponTable... couponTable);


    @Update
    void updateCoupon(CouponTable... couponTable);


    @Query("DELETE FROM coupon")
    void deleteALLCoupons();

    @Query("SELECT COUNT(*) FROM coupon")
    int couponCount();
}
