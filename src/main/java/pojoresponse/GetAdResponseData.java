/*
 * Pairs the numeric code with the GetAdRespnse list; nothing here checks the code, so callers
 * compare it themselves.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of getSlidingAd; 1001 is success.
 */
public class GetAdResponseData {
    private int code;
    private List<GetAdRespnse> data;

    public int getCode() {
        return code;
    }

    public List<GetAdRespnse> getData() {
        return data;
    }
}
