// Stand-in for the datatransport JobScheduler service, declarations only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
