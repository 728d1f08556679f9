/*
 * Stand-in for the host application's API (not to be had): a time with its time zone.
 */
package com.belteza.api.time;

/**
 * An instant in milliseconds and the ID of the time zone it is shown in.
 */
public class ZonedTime {

    private final long time;
    private final String timeZone;

    /**
     * Creates a zoned time.
     *
     * @param time milliseconds since the epoch
     * @param timeZone a time zone ID
     */
    public ZonedTime(long time, String timeZone) {
        this.time = time;
        this.timeZone = timeZone;
    }

    /**
     * Returns the instant.
     *
     * @return milliseconds since the epoch
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the time zone.
     *
     * @return a time zone ID
     */
    public String getTimeZone() {
        return timeZone;
    }
}
