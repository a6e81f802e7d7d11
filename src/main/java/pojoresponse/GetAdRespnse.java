/*
 * Every field is a string, so minDuration and maxduration must be parsed before they can time
 * anything, for example "5" to 5 seconds. Entries arrive in the list of GetAdResponseData.
 */
package pojoresponse;

/**
 * One sponsored ad; durations are whole seconds as text.
 */
public class GetAdRespnse {
    private String website;
    private String logKey;
    private String minDuration;
    private String maxduration;
    private String clickUrl;
    private String adUrl;
    private String adType;

    public String getWebsite() {
        return website;
    }

    public String getLogKey() {
        return logKey;
    }

    public String getMinDuration() {
        return minDuration;
    }

    public String getMaxduration() {
        return maxduration;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdType() {
        return adType;
    }
}
