/*
 * Background WorkManager job that passes a fixed action string to WidgetRefresher and always
 * reports success with empty output.
 */
package tm.app.worldClock;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import widgets.WidgetRefresher;

import workresult.OutputData;
import workresult.SuccessOutcome;
import workresult.WorkOutcome;

public class ReviveWidgetsWorker extends Worker {
  public ReviveWidgetsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public WorkOutcome doWork() {
    WidgetRefresher.refresh(getApplicationContext(), "app.worldClock.WIDGET_REFRESH");

    return new SuccessOutcome(OutputData.EMPTY);
  }
}
