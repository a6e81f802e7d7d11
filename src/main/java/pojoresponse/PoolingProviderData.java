/*
 * Holds one group or member as read-only strings. It is Serializable so a whole list can go into
 * an Intent as "LIST", which ActivityFilterResult reads back. That screen copies only accountName,
 * accountID, latitude and longitude into Pojo_FilteredList.
 */
package pojoresponse;

import java.io.Serializable;

/**
 * A pooling group, or one of its pool members (who also has validTill and the two mobiles).
 */
public class PoolingProviderData implements Serializable {
    private String accountName;
    private String accountID;
    private String latitude;
    private String longitude;
    private String validTill;
    private String mobile;
    private String otherMobile;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getValidTill() {
        return validTill;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtherMobile() {
        return otherMobile;
    }
}
