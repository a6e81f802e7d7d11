/*
 * A checked exception carrying only a message; RoutingListener receives it on failure.
 */
package route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
