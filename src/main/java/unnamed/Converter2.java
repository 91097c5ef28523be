/*
 * Converts analytics events inbound and output sources into output results.
 */
package unnamed;

public interface Converter2 {
    AnalyticsEvent convertIn(AnalyticsEvent event);

    OutputResult convertOut(OutputSource source);
}
