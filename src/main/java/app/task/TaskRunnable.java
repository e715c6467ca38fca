/*
 * Packs many small, unrelated tasks into one Runnable: the constructor stores a target, a kind and
 * an argument, and run casts target and arg to the types that kind expects before doing its task.
 * The tasks cover fragment transitions and strict-mode violations, table observer notification,
 * work and future plumbing, provider injection, thread setup, forced event upload and the clock
 * search for AddClockActivity. Case 18 runs off the UI thread and ends by posting a new instance
 * with kind 19 to the UI thread, which the default branch handles by showing the sorted list. Any
 * kind without its own case also lands in default.
 */
package app.task;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.activity.AppRunnable;
import androidx.fragment.app.AppCallback;
import androidx.fragment.app.u2c1;
import androidx.fragment.app.y_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.StringHelpers;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import async.SettableResult;
import clock.CityAdapter;
import app.clock.ui.CityClock;
import collection.EntryIterator;
import components.DeferredProvider;
import components.LazyProviderSet;
import crash.CrashReporter;
import enums.Ordinals;
import events.SendPriority;
import executors.DelegatingFuture;
import executors.PriorityThreadFactory;
import foreground.ForegroundTask;
import futures.CancelledState;
import futures.PendingFuture;
import util.CityDataUtils;
import listeners.StateListener;
import logging.LogTags;
import policies.PolicyViolation;
import policies.StrictModeConfig;
import policies.StrictPolicy;
import providers.ProviderHandler;
import providers.ValueProvider;
import results.DeferredResult;
import scheduling.WorkScheduler;
import sending.EventForcer;
import sorting.ClockComparator;
import zones.ZoneNames;
import support.CompleterHolder;
import support.EffectInfo;
import text.TypefaceTarget;
import tm.app.worldClock.AddClockActivity;
import trackers.StateTracker;
import tracking.InvalidationClient;
import tracking.ObserverWrapper;
import tracking.TableObserver;
import tracking.TableTracker;
import transport.EventTransport;
import transport.SendContext;
import transport.SendRuntime;
import util.TypeChecks;
import work.WorkLauncher;
import work.WorkTask;
import work.WorkToken;

public final class TaskRunnable implements Runnable {
    public final Object arg;
    public final int kind;
    public final Object target;

    /**
     * Arguments come in the order target, kind, arg; a caller must pair each kind with objects of
     * the types its case casts to, or run throws ClassCastException.
     */
    public TaskRunnable(Object obj, int kind, Object arg) {
        this.kind = kind;
        this.target = obj;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        // kind selects which captured task this instance runs
        switch (kind) {
            case 0: {
                // Hands the captured Typeface to the target object.
                TypefaceTarget typefaceTarget = (TypefaceTarget) obj;
                typefaceTarget.applyTypeface((Typeface) this.arg);
                return;
            }
            case 1: {
                EffectInfo transitionInfo = (u2c1) obj;
                y_2 operation = (y_2) this.arg;
                // Both operands must be non-null; checkNotNullParameter throws before complete()
                // is reached otherwise.
                Intrinsics.checkNotNullParameter(transitionInfo, "$transitionInfo");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                transitionInfo.complete();
                // The transition is completed whether or not the message is logged.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                    return;
                }
                return;
            }
            case 3: {
                String fragmentName = (String) obj;
                PolicyViolation violation = (PolicyViolation) this.arg;
                StrictPolicy policy = StrictModeConfig.defaultPolicy;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // The violation is logged with the fragment name and then thrown, so this task
                // never returns normally and the exception leaves run() on whichever thread
                // executes it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 4: {
                InvalidationClient client = (InvalidationClient) obj;
                String[] tables = (String[]) this.arg;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                TableTracker tracker = client.tracker;
                // Observers receive a copy, so they see the table names as they were when this
                // task ran even if the caller later changes its array.
                String[] copyOf = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                Intrinsics.checkNotNullParameter(copyOf, "tables");
                // The observerMap lock is held for the whole loop, so code that also synchronizes
                // on it cannot add or remove observers mid-iteration; the return inside the loop
                // releases it.
                synchronized (tracker.observerMap) {
                    Iterator it = tracker.observerMap.iterator();
                    while (true) {
                        EntryIterator entries = (EntryIterator) it;
                        if (!entries.hasNext()) {
                            return;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        TableObserver observer = (TableObserver) entry.getKey();
                        ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
                        observer.getClass();
                        // Each wrapper is given the full set of changed names; the observer key
                        // itself is only null-checked by getClass.
                        wrapper.notifyByTableNames(copyOf);
                    }
                }
            }
            case 5: {
                Runnable command = (Runnable) obj;
                TypeChecks.verify(this.arg);
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(this.arg, "this$0");
                // Any Throwable from the command is rethrown unchanged, so failures reach the
                // executing thread exactly as if the command had been run directly.
                try {
                    command.run();
                } catch (Throwable e) {
                    throw e;
                }
                return;
            }
            case 6: {
                WorkTask workTask = (WorkTask) obj;
                Future future = (ListenableFuture) this.arg;
                // Propagates cancellation: if the work task's result future ended cancelled, the
                // other future is cancelled with interruption; in every other state this task does
                // nothing.
                if (workTask.resultFuture.value instanceof CancelledState) {
                    future.cancel(true);
                    return;
                }
                return;
            }
            case 7: {
                WorkScheduler scheduler = (WorkScheduler) obj;
                WorkToken token = (WorkToken) this.arg;
                Intrinsics.checkNotNullParameter(scheduler, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                ((WorkLauncher) scheduler.launcher).stopWork(token, 3);
                return;
            }
            case 8: {
                List<StateListener> listeners = (List) obj;
                StateTracker stateTracker = (StateTracker) this.arg;
                Intrinsics.checkNotNullParameter(listeners, "$listenersList");
                Intrinsics.checkNotNullParameter(stateTracker, "this$0");
                for (StateListener listener : listeners) {
                    // The state is read from the tracker on each iteration, not captured when the
                    // task was built, so every listener gets whatever is current at its call.
                    listener.onStateChanged(stateTracker.currentState);
                }
                return;
            }
            case 9: {
                ForegroundTask foregroundTask = (ForegroundTask) obj;
                PendingFuture pendingFuture = (PendingFuture) this.arg;
                // While the foreground task is not cancelled, the pending future is chained to the
                // worker's foreground info; once it is cancelled, the pending future is cancelled
                // instead.
                if (!(foregroundTask.future.value instanceof CancelledState)) {
                    pendingFuture.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                    return;
                } else {
                    pendingFuture.cancel(true);
                    return;
                }
            }
            case 10: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) obj;
                ListenableFuture innerFuture = (ListenableFuture) this.arg;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // Reading areConstraintsUnmet and completing the future happen under one lock, so
                // code using the same lock cannot change the flag between the check and the
                // update.
                synchronized (worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        PendingFuture future = worker.future;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        // With unmet constraints the worker's future completes with a fresh
                        // DeferredResult instead of following the inner work.
                        future.set(new DeferredResult());
                    } else {
                        worker.future.setFuture(innerFuture);
                    }
                }
                return;
            }
            case 11: {
                JobService service = (JobInfoSchedulerService) obj;
                JobParameters jobParameters = (JobParameters) this.arg;
                // Passing false to jobFinished tells JobService the job does not need
                // rescheduling.
                service.jobFinished(jobParameters, false);
                return;
            }
            case 12: {
                DeferredProvider deferredProvider = (DeferredProvider) obj;
                ValueProvider provider = (ValueProvider) this.arg;
                // A provider may be supplied only once: a second run with the same
                // DeferredProvider finds delegate no longer EMPTY and throws.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The handler is taken and cleared under the lock together with setting the
                // delegate, then invoked outside the lock with the new provider.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            }
            case 13: {
                LazyProviderSet providerSet = (LazyProviderSet) obj;
                ValueProvider provider = (ValueProvider) this.arg;
                Object value = provider;
                synchronized (providerSet) {
                    Set set;
                    // Until values exists, the provider itself is queued in pendingProviders; once
                    // values exists, the provider is resolved right away. For example, a provider
                    // yielding "x" adds the provider object before values is created and adds "x"
                    // after.
                    if (providerSet.values == null) {
                        set = providerSet.pendingProviders;
                    } else {
                        set = providerSet.values;
                        value = provider.get();
                    }
                    set.add(value);
                }
                return;
            }
            case 15: {
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) obj;
                Runnable runnable = (Runnable) this.arg;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the wrapped runnable starts, so it runs under both; a null policy leaves
                // the thread's policy as it was.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 16: {
                Callable callable = (Callable) obj;
                CompleterHolder completerHolder = (CompleterHolder) this.arg;
                // The callable's result or its Exception is forwarded to the holder's future;
                // Errors are not caught and propagate out of run().
                try {
                    Object call = callable.call();
                    SettableResult result = (DelegatingFuture) completerHolder.future;
                    result.set(call);
                    return;
                } catch (Exception e) {
                    SettableResult result = (DelegatingFuture) completerHolder.future;
                    result.setException(e);
                    return;
                }
            }
            case 17: {
                EventForcer forcer = (EventForcer) obj;
                CountDownLatch countDownLatch = (CountDownLatch) this.arg;
                forcer.getClass();
                try {
                    EventTransport transport = forcer.transport;
                    SendPriority priority = SendPriority.HIGHEST;
                    if (transport instanceof EventTransport) {
                        // The transport's send context is copied with HIGHEST priority and
                        // uploaded through the shared runtime's uploader with 1 as the second
                        // argument.
                        SendContext sendContext = transport.sendContext.withPriority(priority);
                        SendRuntime.getInstance().uploader.upload(sendContext, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (SQLException unused) {
                }
                // The latch is counted down after a successful upload or a swallowed SQLException,
                // so a waiter is released in both cases; any other exception skips it.
                countDownLatch.countDown();
                return;
            }
            case 18: {
                // Builds, filters and sorts the clock list, then hands it to the UI thread
                AddClockActivity activity = (AddClockActivity) obj;
                String query = (String) this.arg;
                activity.getClass();
                activity.runOnUiThread(new AppRunnable(13, activity));
                ArrayList results = new ArrayList();
                // The timezone-derived clocks are built once and kept on the activity, so later
                // searches only filter them.
                if (activity.filteredClocks == null) {
                    activity.filteredClocks = new ArrayList();
                    for (String zoneId : TimeZone.getAvailableIDs()) {
                        // IDs containing "+" or "-", such as offset zones like "Etc/GMT+5", are
                        // left out.
                        if (!zoneId.contains("+") && !zoneId.contains("-")) {
                            String[] parts = ZoneNames.split(zoneId.replace('_', ' '));
                            // The last part becomes the city and the rest are joined in reverse
                            // with ", ": parts [A, B, C] give city C and region "B, A", while a
                            // single part gives region "".
                            String city = parts[parts.length - 1];
                            String region = "";
                            if (parts.length != 1) {
                                StringBuilder sb = new StringBuilder();
                                for (int length = parts.length - 2; length >= 0; length--) {
                                    if (sb.length() > 0) {
                                        sb.append(", ");
                                    }
                                    sb.append(parts[length]);
                                }
                                region = sb.toString();
                            }
                            activity.filteredClocks.add(new CityClock(city, region, activity.getTimeZone(zoneId)));
                        }
                    }
                }
                // Matches accumulate from three sources in turn: timezone clocks, loaded cities,
                // then manual locations; the later stable sort keeps this order among equal
                // entries.
                AddClockActivity.filterClocks(query, activity.filteredClocks, results);
                try {
                    AddClockActivity.filterClocks(query, activity.loadCities(), results);
                } catch (OutOfMemoryError e) {
                    CrashReporter.getInstance().report(e);
                    activity.cities = new ArrayList();
                }
                // Manual locations are read once from the asset file and cached in timeZones,
                // which is assigned only after a full read; an IOException leaves it null so the
                // next search reads again, while the partial list is still filtered this time.
                ArrayList manualLocations = activity.timeZones;
                if (manualLocations == null) {
                    manualLocations = new ArrayList();
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(activity.getAssets().open("ManualLocations.txt")));
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            // "#" starts a comment line; entries are tab-separated
                            if (!readLine.startsWith("#")) {
                                String[] split = readLine.split("\t");
                                // Lines with fewer than three tab-separated fields are skipped;
                                // the fields are city, region and time zone ID, in the same order
                                // as the CityClock built above.
                                if (split.length >= 3) {
                                    manualLocations.add(new CityClock(split[0], split[1], activity.getTimeZone(split[2])));
                                }
                            }
                        }
                        activity.timeZones = manualLocations;
                    } catch (IOException unused) {
                    } finally {
                        CityDataUtils.closeQuietly(bufferedReader);
                    }
                }
                AddClockActivity.filterClocks(query, manualLocations, results);
                // The sort order's ordinal picks one of three comparators; any ordinal beyond 2
                // throws with the order's name.
                int ordinal = Ordinals.ordinal(activity.sortOrder);
                ClockComparator comparator;
                if (ordinal == 0) {
                    comparator = new ClockComparator(3, 0);
                } else if (ordinal == 1) {
                    comparator = new ClockComparator(2, 0);
                } else if (ordinal == 2) {
                    comparator = new ClockComparator(4, 0);
                } else {
                    throw new RuntimeException("Unhandled sort: ".concat(StringHelpers.sortOrderName(activity.sortOrder)));
                }
                Collections.sort(results, comparator);
                // The sorted list is passed to the UI thread as a kind 19 task, which the default
                // branch turns into the visible list.
                activity.runOnUiThread(new TaskRunnable(activity, 19, results));
                return;
            }
            default: {
                AddClockActivity activity = (AddClockActivity) obj;
                ArrayList clocks = (ArrayList) this.arg;
                activity.getClass();
                // A new adapter over the results replaces the previous one, and its listener calls
                // back into the activity.
                CityAdapter adapter = new CityAdapter(clocks);
                adapter.listener = new AppCallback(16, activity);
                activity.timeZoneList.setAdapter(adapter);
                // The loader is hidden but keeps its layout space while the list is shown.
                activity.progressLoader.setVisibility(View.INVISIBLE);
                activity.timeZoneList.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
