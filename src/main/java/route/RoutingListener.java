/*
 * Callbacks for one routing request: start, success with the quickest route's index, failure, and
 * cancellation.
 */
package route;

import java.util.List;

public interface RoutingListener {
    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(List<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}
