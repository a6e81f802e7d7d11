/*
 * Pairs a code with the ordered RouteData list; each stop's position suits P.createMarker.
 */
package pojoresponse;

import java.util.List;

/**
 * Reply of getBusRoute: the bus's stops in order.
 */
public class RouteCodeMessage {
    private int code;
    private List<RouteData> data;

    public int getCode() {
        return code;
    }

    public List<RouteData> getData() {
        return data;
    }
}
