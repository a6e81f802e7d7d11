/*
 * Two read-only values per route; Routing compares durationValue to pick the quickest one.
 */
package route;

/**
 * One route of a directions reply: its duration as text and in seconds.
 */
public class Route {
    private String durationText;
    private int durationValue;

    public String getDurationText() {
        return durationText;
    }

    public int getDurationValue() {
        return durationValue;
    }
}
