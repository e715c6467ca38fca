// Stand-in for the consent SDK's info update: no consent service answers, so the update succeeds
// with consent not required and no form.
package consentflow;

import android.app.Activity;

import common.ConsentSuccessListener;

import consentcallbacks.ConsentFailureListener;

import consentparams.ConsentRequestParams;

import consentrequest.ConsentRequester;

import h4.ConsentStatus;

/**
 * Asks no server and ignores params: it sets status 1, clears updateRequested and calls success,
 * never failure.
 */
public final class ConsentUpdateTask implements Runnable {
    public final ConsentRequester requester;
    public final Activity activity;
    public final ConsentRequestParams params;
    public final ConsentSuccessListener success;
    public final ConsentFailureListener failure;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestParams params,
                             ConsentSuccessListener success, ConsentFailureListener failure) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        final ConsentStatus info = requester.info;
        synchronized (info.lock) {
            info.status = 1;
            info.updateRequested = false;
        }
        success.onConsentInfoUpdateSuccess();
    }
}
