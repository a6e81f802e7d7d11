/*
 * Holds one coupon record as strings with getters only, reached through Pojoresponce.getData.
 * expireDate and subscriptionExpiry stay raw text; DateFormate.formateServerDate2 and
 * parsefullDate turn the server forms into display text and show any other text unchanged.
 */
package pojoresponse;

/**
 * One coupon of the coupon list: the child, the group and the bus.
 */
public class Datum {
    private String name;
    private String couponcode;
    private String email;
    private String expireDate;
    private String groupName;
    private String assetName;
    private String status;
    private String subscriptionExpiry;

    public String getName() {
        return name;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getEmail() {
        return email;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriptionExpiry() {
        return subscriptionExpiry;
    }
}
