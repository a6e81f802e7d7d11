/*
 * Holds the four strings of a picked group, copied from a PoolingProviderData in
 * ActivityFilterResult. It is Serializable so it can travel as an Intent extra, and with no
 * setters its fields keep the values given to the constructor.
 */
package pojo;

import java.io.Serializable;

/**
 * The group picked on the filter screen, handed back to the car pool screen in a Bundle.
 */
public class Pojo_FilteredList implements Serializable {
    private String name;
    private String id;
    private String lat;
    private String lng;

    public Pojo_FilteredList(String name, String id, String lat, String lng) {
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
