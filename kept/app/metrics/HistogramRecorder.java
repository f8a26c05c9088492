package app.metrics;

import java.util.Objects;

import ne.k_2;

import tb.HistogramFilter;

/**
 * Entity which writes histograms, calling {@link HistogramSink#record} function.
 *
 * If prefix is defined, writes also histogram with prefixed name.
 */
public final class HistogramRecorder {

    public final HistogramSink sink;

    public HistogramRecorder(HistogramSink sink) {
        this.sink = sink;
    }

    /**
     * @param recorder Recorder whose sink receives the histograms.
     * @param histogramName Name of writing histogram.
     * @param measuredValue Value which will be described by the histogram.
     * @param prefix Prefix that will be added to histogram name.
     * @param metricTag Tag passed to the sink with the value.
     * @param filter Filter that rules if histogram will be written.
     * @param defaultsMask Bits 4, 8 and 0x10 replace prefix, metricTag and filter by their defaults.
     * @param unused Not used.
     */
    public static void recordWithPrefix(
            HistogramRecorder recorder, String histogramName, long measuredValue,
            String prefix, String metricTag, HistogramFilter filter,
            int defaultsMask, Object unused) {
        // Each bit clears its argument whatever the caller passed, so mask 0x1C resets prefix, tag
        // and filter together.
        if ((defaultsMask & 4) != 0) {
            prefix = null;
        }
        if ((defaultsMask & 8) != 0) {
            metricTag = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            Objects.requireNonNull(HistogramFilter.Companion);
            filter = HistogramFilter.Companion.DEFAULT;
        }
        // Checked only after the defaults are applied, so filter must be non-null here unless bit
        // 0x10 was set.
        Objects.requireNonNull(recorder);
        k_2.h(filter, "filter");
        if (filter.isEnabled()) {
            recorder.sink.record(histogramName, measuredValue, metricTag);
        }

        // The prefixed copy uses the same value, tag and filter, so prefix "p" records both "name"
        // and "p.name".
        if (prefix != null) {
            String fullBenchmarkName = prefix + "." + histogramName;
            if (filter.isEnabled()) {
                recorder.sink.record(fullBenchmarkName, measuredValue, metricTag);
            }
        }
    }
}
