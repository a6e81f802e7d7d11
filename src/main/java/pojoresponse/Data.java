/*
 * Holds the bus fix as strings exactly as received, with nothing converted here, so readers parse
 * the coordinates and the time themselves. deviceTime is in the form P.getTime reads.
 */
package pojoresponse;

/**
 * The bus's last fix; deviceTime is in the server's "yyyy-MM-dd HH:mm:ss" form.
 */
public class Data {
    private String latitude;
    private String longitude;
    private String deviceTime;
    private String speedKPH;
    private String speed;
    private String assetSubName;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getSpeedKPH() {
        return speedKPH;
    }

    public String getSpeed() {
        return speed;
    }

    public String getAssetSubName() {
        return assetSubName;
    }
}
