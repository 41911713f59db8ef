package app.feed;

import app.ui.DailyPickClock;

/**
 * time range utility functions.
 */
public abstract class TimeRangeUtil {

    /**
     * compare a time stamp's relative position to the time window.
     *
     * @param timeWindowOffsetMilliSecond time window offset that left-shift enlarges the window.
     * @param windowStartTimeStamp        the time stamp to compare
     * @param windowEndTimeStamp          the window's reference time
     * @return 1 before the window, 2 inside the offset, 3 otherwise
     */
    public static int compareWithWindow(long timeWindowOffsetMilliSecond, long windowStartTimeStamp, long windowEndTimeStamp) {
        // Example with offset 100 and end 1000: start 1200 gives 1, 1050 gives 2, and 1000 or less
        // gives 3.
        if (windowStartTimeStamp > windowEndTimeStamp + timeWindowOffsetMilliSecond) {
            return 1;
        } else if (windowStartTimeStamp > windowEndTimeStamp) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * classify the current time's relative position to the time window.
     *
     * @param timeWindowOffsetMilliSecond time window offset that left-shift enlarges the window.
     * @param timeBegin                   the window's start time
     * @param timeEnd                     the window's end time
     * @return 1 before the window, 2 inside the offset, 3 inside the window, 4 after the window
     */
    public static int classifyCurrentTime(long timeWindowOffsetMilliSecond, long timeBegin, long timeEnd) {
        long currentTime = DailyPickClock.getInstance().getTimestamp();
        // With a non-positive offset there is no lead-in range, so this branch never returns 2.
        if (timeWindowOffsetMilliSecond <= 0) {
            if (currentTime < timeBegin) {
                return 1;
            } else if (currentTime >= timeEnd) {
                return 4;
            } else {
                return 3;
            }
        } else {
            // In both branches the end time is exclusive.
            if (currentTime >= timeEnd) {
                return 4;
            } else if (currentTime >= timeBegin) {
                return 3;
            } else if (currentTime >= timeBegin - timeWindowOffsetMilliSecond ) {
                return 2;
            } else {
                return 1;
            }
        }
    }
}
