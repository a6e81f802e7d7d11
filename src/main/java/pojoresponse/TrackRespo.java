/*
 * Carries a code, a message and one Data fix; the code decides whether data holds a fix or the
 * session has ended.
 */
package pojoresponse;

/**
 * Reply of startTracking: 200 with the bus's fix, 2005 when the session is no longer valid.
 */
public class TrackRespo {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
