/*
 * Keeps one process-wide wrapper over the Room database and forwards coupon and notification calls
 * to its two DAOs. saveStudentCoupon replaces the whole coupon set from a list of Datum, and the
 * notification methods pass straight through.
 */
package belsatix;

import android.content.Context;

import java.util.List;

import pojoresponse.Datum;

public class MyRoomControl
{
    private static MyRoomControl instance;
    private RoomController control;

    /**
     * The instance is created on the first call; later calls return the same object and ignore the
     * context they pass.
     */
    public static MyRoomControl getInstance(Context context)
    {
        if (instance == null)
            instance = new MyRoomControl(context);
        return instance;
    }

    private MyRoomControl(Context context)
    {
        control = RoomController.database(context);
    }

    public void saveStudentCoupon(List<Datum> couponList)
    {
        // Existing coupons are deleted first, so the table ends up holding exactly the given list,
        // and an empty list leaves it empty.
        control.couponDao().deleteALLCoupons();
        for (Datum pojoCoupon : couponList)
        {
            // A missing name is stored as the text Child Name rather than as null.
            String child = pojoCoupon.getName() == null ? "Child Name" : pojoCoupon.getName();
            CouponTable couponTable = new CouponTable();
            couponTable.email = pojoCoupon.getEmail();
            couponTable.couponcode = pojoCoupon.getCouponcode();
            couponTable.expireDate = pojoCoupon.getExpireDate();
            couponTable.groupName = pojoCoupon.getGroupName();
            couponTable.name = child;
            couponTable.assetName = pojoCoupon.getAssetName();
            couponTable.status = pojoCoupon.getStatus();
            couponTable.subscriptionExpiry = pojoCoupon.getSubscriptionExpiry();
            control.couponDao().insertCoupon(couponTable);
        }
    }

    public List<PojoCoupon> getAllCoupon()
    {
        return control.couponDao().getallCoupons();
    }

    public void deleteCoupons()
    {
        control.couponDao().deleteALLCoupons();
    }

    public void saveNotification(DBNotification notification){
        // The single object is passed as a one-element varargs array, so it commits or rolls back
        // on its own.
        control.dbNotificationDao().saveNotification(notification);
    }

    public List<DBNotification> getAll(){
        return control.dbNotificationDao().getall();
    }

    public String getMsgId(){
        return control.dbNotificationDao().getOnlyMsgId();
    }

    public String getSentAt(){
        return control.dbNotificationDao().getLastSentAt();
    }

    public void deleteAllNotifi(){
        control.dbNotificationDao().deleteAllNoifications();
    }

    public void deleteSingleNotifi(String notifyId){
        control.dbNotificationDao().deleteSingleNotification(notifyId);
    }
}
