package zenrelor.darna.locations;

/**
 * One known place: its id and coordinates as decimal text.
 */
public class LocationEntry {
    public String id;
    public String lat;
    public String lon;

    public LocationEntry(String id, String lat, String lon) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
    }
}
