/*
 * Holds one field with a getter only; nothing in the class assigns it.
 */
package pojoresponse;

/**
 * A country name.
 */
public class CountryDatum {
    private String name;

    public String getName() {
        return name;
    }
}
