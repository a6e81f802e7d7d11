/*
 * Holds the camera connection fields, the port included, as plain strings with getters only; a
 * list of them arrives through Live_getAssetDetailHeader.getData.
 */
package pojoresponse;

/**
 * Where the bus's camera streams from.
 */
public class Live_getAssetDetail {
    private String portNo;
    private String IP;
    private String userName;
    private String password;
    private String cameraDeviceCode;

    public String getPortNo() {
        return portNo;
    }

    public String getIP() {
        return IP;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCameraDeviceCode() {
        return cameraDeviceCode;
    }
}
