/*
 * Carries a code, a message text and a list of Datum, all read-only; the class does not compare
 * the code with 200 itself.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of the coupon list, the location alert, the feedback and the token upload; 200 is success.
 */
public class Pojoresponce {
    private int code;
    private String message;
    private List<Datum> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
