package support.util;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MICROSECONDS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import media.render.StateChecks;

/**
 * Holds one start tick in plain fields with no synchronization.
 */
public final class Stopwatch {
    
    public long startTick;
    
    public boolean isRunning;

    /**
     * Returns the time elapsed since {@link #start()}, measured with {@link System#nanoTime()},
     * while this Stopwatch is running; returns zero once it is stopped.
     *
     * @param desiredUnit the unit to convert the duration to; must not be null
     * @return the duration of the timing measure
     */
    public long elapsed(TimeUnit desiredUnit) {
        long duration = 0L;
        if(isRunning) {
            // Only the difference between two nanoTime readings is meaningful; the subtraction
            // stays correct even if the tick wraps.
            duration += (System.nanoTime() - startTick);
        }
        // convert truncates, so 1999999 ns in MILLISECONDS gives 1.
        return desiredUnit.convert(duration, NANOSECONDS);
    }
    
    /**
     * Start the Stopwatch.
     *
     * @return this instance
     */
    public Stopwatch start() {
        // Starting twice fails through checkState, while stopping twice is allowed.
        StateChecks.checkState(!isRunning, "This stopwatch is already running.");
        isRunning = true;
        startTick = System.nanoTime();
        return this;
    }

    /**
     * Stop the Stopwatch.
     * <br>After stopping, {@link #elapsed(TimeUnit)} returns zero.
     *
     * @return this Stopwatch instance
     */
    public Stopwatch stop() {
        isRunning = false;
        return this;
    }
    
    @Override
    public String toString() {
        long delta = 0L;
        if(isRunning) {
            delta = System.nanoTime() - startTick +0L;
        }
        
        TimeUnit unit = DAYS;
        
        // Picks the largest unit with at least one whole unit in delta. A zero delta falls through
        // to NANOSECONDS.
        if(unit.convert(delta, NANOSECONDS) <= 0) {
            if(HOURS.convert(delta, NANOSECONDS) <= 0) {
                if(MINUTES.convert(delta, NANOSECONDS) <= 0) {
                    if(SECONDS.convert(delta, NANOSECONDS) <= 0) {
                        if(MILLISECONDS.convert(delta, NANOSECONDS) <= 0) {
                            unit = (MICROSECONDS.convert(delta, NANOSECONDS) <= 0) ? NANOSECONDS: MICROSECONDS;
                        }
                        else unit=MILLISECONDS;
                    }
                    else unit=SECONDS;
                }
                else unit=MINUTES;
            }
            else unit=HOURS;
        }
        else unit=DAYS;
        
        // A 90-second delta selects MINUTES, giving 90e9 / 60e9 = 1.5.
        final double value = delta / (double) NANOSECONDS.convert(1, unit);
        final String unitStr = switch (unit) {
           case DAYS -> "d";
           
           case HOURS -> "h";
           
           case MINUTES -> "min";
           
           case SECONDS -> "s";
           
           case MILLISECONDS -> "ms";
           
           case MICROSECONDS -> "\u03bcs";
           
           case NANOSECONDS -> "ns";
           
           default -> throw new AssertionError();
        };
        // %.4g keeps four significant digits, and Locale.ROOT keeps '.' as the separator, so 1.5
        // minutes prints as "1.500 min".
        final String valueStr = String.format(Locale.ROOT, "%.4g", value);
        return valueStr + " " + unitStr;
    }
}
