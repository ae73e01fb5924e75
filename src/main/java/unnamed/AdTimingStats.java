/*
 * Stores millisecond timestamps from SystemClock.elapsedRealtime for a request's start, its end
 * and seven numbered phases, and turns pairs of them into durations. Each mark method overwrites
 * its field with the current time, so a second call moves the mark. A duration is end minus start,
 * clamped at zero. The overall end falls back to a separate fallback mark.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 请求时间统计工具
 */
public class AdTimingStats {
    /**
     * Values come from the boot-relative elapsedRealtime clock, so they can be subtracted from
     * each other but not compared with wall-clock times; 0 means never marked.
     */
    private long startTime;
    private long endTime;
    private long requestId;
    private long phaseOneStart;
    private long phaseOneEnd;
    private long phaseTwoStart;
    private long phaseThreeStart;
    private long phaseThreeEnd;
    private long phaseTwoEnd;
    /**
     * Used in place of endTime by getRequestDuration when endTime is 0, and by getTotalDuration
     * when endTime is not after startTime.
     */
    private long fallbackEndTime;
    private long phaseFourStart;
    private long phaseFourEnd;
    private long phaseFiveStart;
    private long phaseFiveEnd;
    private long phaseSixStart;
    private long phaseSixEnd;
    private long phaseSevenStart;
    private long phaseSevenEnd;

    public void markPhaseSixStart() {
        phaseSixStart = SystemClock.elapsedRealtime();
    }

    public void markPhaseThreeEnd() {
        phaseThreeEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseThreeStart() {
        phaseThreeStart = SystemClock.elapsedRealtime();
    }

    /**
     * 结束时间；未标记时取备用结束时间
     */
    public long getRequestDuration() {
        // The result is a timestamp on the elapsedRealtime clock, not a difference from startTime.
        return this.endTime != 0L ? this.endTime : this.fallbackEndTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getTotalDuration() {
        // Example: start 1000, end unmarked (0) and fallback 1500 give -1000 here, so the fallback
        // difference 500 is returned; with neither end marked the result clamps to 0.
        long diff = this.endTime - this.startTime;
        diff = diff <= 0L ? this.fallbackEndTime - this.startTime : diff;
        return Math.max(0L, diff);
    }

    public long getPhaseTwoDuration() {
        // This and the other phase getters return 0 when only the start is marked, but return the
        // raw end timestamp when only the end is marked, since the start stays 0.
        return Math.max(0L, this.phaseTwoEnd - this.phaseTwoStart);
    }

    public long getPhaseOneDuration() {
        return Math.max(0L, this.phaseOneEnd - this.phaseOneStart);
    }

    public long getPhaseFiveDuration() {
        return Math.max(0L, this.phaseFiveEnd - this.phaseFiveStart);
    }

    public long getPhaseFourDuration() {
        return Math.max(0L, this.phaseFourEnd - this.phaseFourStart);
    }

    public long getRequestId() {
        return this.requestId;
    }

    public long getPhaseSevenDuration() {
        return Math.max(0L, this.phaseSevenEnd - this.phaseSevenStart);
    }

    public long getPhaseSixDuration() {
        return Math.max(0L, this.phaseSixEnd - this.phaseSixStart);
    }

    public long getPhaseThreeDuration() {
        return Math.max(0L, this.phaseThreeEnd - this.phaseThreeStart);
    }
    public void markEndTime() {
        this.endTime = SystemClock.elapsedRealtime();
    }
    public void markFallbackEndTime() {
        this.fallbackEndTime = SystemClock.elapsedRealtime();
    }

    public void markStartTime() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void markPhaseTwoEnd() {
        this.phaseTwoEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseTwoStart() {
        this.phaseTwoStart = SystemClock.elapsedRealtime();
    }

    public void markPhaseOneEnd() {
        this.phaseOneEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseOneStart() {
        this.phaseOneStart = SystemClock.elapsedRealtime();
    }
    public void markPhaseFiveEnd() {
        this.phaseFiveEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseFiveStart() {
        this.phaseFiveStart = SystemClock.elapsedRealtime();
    }
    public void markPhaseFourEnd() {
        this.phaseFourEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseFourStart() {
        this.phaseFourStart = SystemClock.elapsedRealtime();
    }
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
    public void markPhaseSevenEnd() {
        this.phaseSevenEnd = SystemClock.elapsedRealtime();
    }

    public void markPhaseSevenStart() {
        this.phaseSevenStart = SystemClock.elapsedRealtime();
    }
    public void markPhaseSixEnd() {
        this.phaseSixEnd = SystemClock.elapsedRealtime();
    }

}
