/*
 * A Builder collects the settings, then execute sends the first and last waypoints as "lat,lng"
 * text, the mode text and the key to the app's REST service. The reply is reduced to the index of
 * the route with the smallest durationValue, which goes to the listener together with the full
 * list. An empty reply and a network error both reach onRoutingFailure as a RouteException.
 */
package route;

import com.dorvero.smartparent.GlobalApp;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the app's server for the route from the first waypoint to the last. The request runs off
 * the main thread; the listener hears on the main thread.
 */
public class Routing extends AbstractRouting {
    private final TravelMode travelMode;
    private final RoutingListener listener;
    private final List<LatLng> waypoints;
    private final String key;

    /**
     * Copies the builder's values once, so later builder calls do not reach this object; the
     * waypoint list itself is shared, not copied.
     */
    private Routing(Builder builder) {
        travelMode = builder.travelMode;
        listener = builder.listener;
        waypoints = builder.waypoints;
        key = builder.key;
    }

    @Override
    public void execute() {
        // onRoutingStart fires before the request, so a listener can show progress, and it fires
        // even when the request then fails.
        listener.onRoutingStart();
        // Needs at least one waypoint, since an empty list throws here before any request. Middle
        // waypoints are not sent, and with a single waypoint the origin and destination are the
        // same point.
        GlobalApp.getRestService().getDirections(text(waypoints.get(0)), text(waypoints.get(waypoints.size() - 1)),
                travelMode.value, key, new Callback<List<Route>>() {
                    @Override
                    public void success(List<Route> routes, Response response) {
                        // A null or empty list is reported as a failure, so onRoutingSuccess
                        // always gets a valid index.
                        if (routes == null || routes.isEmpty()) {
                            listener.onRoutingFailure(new RouteException("No route found"));
                            return;
                        }
                        // Linear scan for the smallest duration; a tie keeps the earlier index, so
                        // durations 900, 600, 600 give index 1.
                        int shortest = 0;
                        for (int i = 1; i < routes.size(); i++) {
                            if (routes.get(i).getDurationValue() < routes.get(shortest).getDurationValue())
                                shortest = i;
                        }
                        listener.onRoutingSuccess(routes, shortest);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A RetrofitError becomes a RouteException with the same message text, so
                        // listeners handle one failure type.
                        listener.onRoutingFailure(new RouteException(error.getMessage()));
                    }
                });
    }

    /**
     * Uses Java's default double text, so (12.5, 77.25) becomes "12.5,77.25" with no rounding.
     */
    private static String text(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    public static class Builder {
        /**
         * Defaults to driving, the only mode there is; the other fields stay null until set.
         */
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints;
        private String key;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(List<LatLng> waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * Nothing is checked here; a missing listener or waypoint list only shows when execute
         * runs.
         */
        public Routing build() {
            return new Routing(this);
        }
    }
}
