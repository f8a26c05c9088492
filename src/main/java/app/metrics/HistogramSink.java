package app.metrics;

import kotlin.jvm.internal.Intrinsics;

public interface HistogramSink {
    /**
     * @param histogramName Histogram name.
     * @param duration Recorded value.
     * @param metricTag Tag recorded with the value.
     */
    void record(String histogramName, long duration, String metricTag);
    final class NoOpHistogramSink implements HistogramSink {
        /**
         * Shared instance that records nothing; only the histogram name is passed to Intrinsics.checkNotNullParameter before
         * returning.
         */
        public static final NoOpHistogramSink INSTANCE = new NoOpHistogramSink();
        @Override
        public void record(final String histogramName, long measuredTime, String tag) {
            Intrinsics.checkNotNullParameter(histogramName, "histogramName");
        }
    }
}
