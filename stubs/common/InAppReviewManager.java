// Stand-in for Play Core's review manager: the review flow completes at once.
package common;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.internal.ads.ag0;
import com.google.android.play.core.review.ReviewInfo;

import review.ReviewService;

public final class InAppReviewManager {
    public Handler handler;
    public ReviewService reviewService;

    public ag0 launchReviewFlow(Activity activity, ReviewInfo info) {
        final ag0 task = new ag0(0);
        task.setResult(null);
        return task;
    }
}
