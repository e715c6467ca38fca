// Stand-in for Play Core's review request: the Play Store answers with a ReviewInfo.
package reviewtasks;

import com.google.android.play.core.review.ReviewInfo;

import review.ReviewService;

import tasks.TaskSource;

/**
 * Completes at once from the package name; errorSource stays unused.
 */
public final class ReviewRequestTask implements Runnable {
    public final ReviewService service;
    public final TaskSource source;
    public final TaskSource errorSource;
    public final int kind;

    public ReviewRequestTask(ReviewService service, TaskSource source, TaskSource errorSource, int kind) {
        this.service = service;
        this.source = source;
        this.errorSource = errorSource;
        this.kind = kind;
    }

    @Override
    public void run() {
        source.task.setResult(new ReviewInfo(service.packageName));
    }
}
