/*
 * Two read-only strings per entry; IntractFragment receives a list of these and hands it to
 * IntractAdapter.
 */
package pojoresponse;

/**
 * A school website and the account that offers it.
 */
public class IntractUrlData {
    private String website;
    private String accountName;

    public String getWebsite() {
        return website;
    }

    public String getAccountName() {
        return accountName;
    }
}
