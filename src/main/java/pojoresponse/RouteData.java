/*
 * position is a single string; P.createMarker splits it at the comma into the two numbers.
 */
package pojoresponse;

/**
 * One stop; position is "latitude,longitude".
 */
public class RouteData {
    private String name;
    private String position;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }
}
