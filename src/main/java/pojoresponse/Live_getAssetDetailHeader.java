/*
 * Pairs the numeric code with the list of camera entries; the class does not check the code
 * itself.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of getAssetDetail: the bus's camera, 200 when it has one.
 */
public class Live_getAssetDetailHeader {
    private int code;
    private List<Live_getAssetDetail> data;

    public int getCode() {
        return code;
    }

    public List<Live_getAssetDetail> getData() {
        return data;
    }
}
