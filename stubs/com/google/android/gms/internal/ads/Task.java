// Stand-in for the Play Core task: completes once with a result or an error and then tells its listeners.
package com.google.android.gms.internal.ads;

import reviewcallbacks.TaskCompleteListener;

import java.util.ArrayList;

public final class Task {
    public final int kind;
    private final ArrayList<TaskCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public Task(int kind) {
        this.kind = kind;
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    // Completes with an error.
    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        ArrayList<TaskCompleteListener> run;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            error = e;
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener l : run) {
            l.onComplete(this);
        }
    }

    // Adds a completion listener; on a completed task it is told at once.
    public Task addOnCompleteListener(TaskCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    public synchronized Object getResult() {
        return result;
    }
}
