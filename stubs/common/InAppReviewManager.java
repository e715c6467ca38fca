// Stand-in for Play Core's review manager: the review flow completes at once.
package common;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.internal.ads.Task;
import com.google.android.play.core.review.ReviewInfo;

import review.ReviewService;

public final class InAppReviewManager {
    public Handler handler;
    public ReviewService reviewService;

    public Task launchReviewFlow(Activity activity, ReviewInfo info) {
        final Task task = new Task(0);
        task.setResult(null);
        return task;
    }
}
