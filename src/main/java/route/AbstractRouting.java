/*
 * Declares the travel modes, whose value text Routing sends, and the execute step that subclasses
 * implement.
 */
package route;

public abstract class AbstractRouting {

    public enum TravelMode {
        DRIVING("driving");

        final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    public abstract void execute();
}
