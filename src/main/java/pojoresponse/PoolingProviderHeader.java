/*
 * Pairs the reply code with the list; a 409 reply carries no list to read, so the code is checked
 * first.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of getGroupForPooling and getPoolMembers: 200 with the list, 409 when there is none.
 */
public class PoolingProviderHeader {
    private int code;
    private List<PoolingProviderData> data;

    public int getCode() {
        return code;
    }

    public List<PoolingProviderData> getData() {
        return data;
    }
}
