/*
 * Plain holder of coupon fields; getAllCoupon returns a list of these from the coupon DAO.
 */
package belsatix;

public class PojoCoupon
{
    public String couponcode;
    public String email;
    public String assetName;
    public String expireDate;
    public String groupName;
    public int uid;

    public String name;
    public String status;

    public String subscriptionExpiry;

}
