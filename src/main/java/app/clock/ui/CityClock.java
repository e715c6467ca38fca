package app.clock.ui;

/**
 * A place on the add-clock screen: city name, its country or region, and its time zone.
 */
public final class CityClock {

    public final String name;
    /**
     * The constructor does not set this, so it is null until something assigns it.
     */
    public String lowerName;
    public final String country;
    public final TimeZoneInfo timeZone;

    public CityClock(String name, String country, TimeZoneInfo timeZone) {
        this.name = name;
        this.country = country;
        this.timeZone = timeZone;
    }
}
