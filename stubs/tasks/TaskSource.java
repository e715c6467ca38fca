// Stand-in for the Play Core task completion source: owns the task that a request completes.
package tasks;

import com.google.android.gms.internal.ads.Task;

public final class TaskSource {
    public final Task task = new Task(0);
}
