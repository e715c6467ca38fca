/*
 * Decides whether an in-app review may be requested, using the last request time and the call
 * count kept in the shared preferences; the review manager and info fields start null.
 */
package app.analytics;

import common.PreferencesHelper;
import common.InAppReviewManager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewState {
  public static final int DEFAULT_FLAG = 0;
  public final Activity activity;
  // Reviews
  public InAppReviewManager reviewManager;
  public com.google.android.play.core.review.ReviewInfo reviewInfo;
  public boolean enabled;
  /**
   * Number of rating requests made so far, loaded from PREF_RATING_REQUEST_CALLS and 0 when
   * absent.
   */
  public long callCount;

  public ReviewState(Activity act) {
    this.activity = act;
    // Attempt to load the last rating request time
    SharedPreferences prefs = PreferencesHelper.getPreferences(act);
    long lastRatingRequest = prefs.getLong("PREF_LAST_RATING_REQUEST", -1);
    this.callCount = prefs.getLong("PREF_RATING_REQUEST_CALLS", DEFAULT_FLAG);
    long now = System.currentTimeMillis();
    // Calculate final should request result
    long threshold = 1000L * 60 * 60 * 24 * 30;
    // threshold is 30 days, or 2,592,000,000 ms; enabled is true when no request was stored (-1)
    // or the last one is older than that.
    this.enabled = lastRatingRequest == -1 || lastRatingRequest + threshold < now;
  }
}
