/*
 * Unlike the other replies, the status field here is named success rather than code, and it is the
 * field to compare with 1001.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of getAllNotice; success is 1001.
 */
public class NoticesForUserHeader {
    private int success;
    private List<NoticeForUserResponse> data;

    public int getSuccess() {
        return success;
    }

    public List<NoticeForUserResponse> getData() {
        return data;
    }
}
