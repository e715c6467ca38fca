package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Receives the banner's paid events (see ads.client.OnPaidEventListenerStub) for analytics.
 */
public final class AnalyticsAdListener {
    /**
     * The paid-event callback logs through this instance.
     */
    public final FirebaseAnalytics analytics;

    public AnalyticsAdListener(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
