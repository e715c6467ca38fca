/*
 * A single class that plays one of several roles chosen by its constructor and recorded in
 * variant, reusing the same four fields with a different meaning per role. As a referrer client it
 * checks and binds to the store's referrer service, then queries it over that binding. As an error
 * record it holds a code, message, domain and optional cause and renders them as nested JSON. As a
 * consent parser it maps a response's status codes to states and queues storage tasks. Other roles
 * share one looper thread among callers, or detach a view from its parent.
 */
package app.referrer;

import aidl.ReferrerService;
import aidl.ReferrerServiceProxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.kv0;
import com.google.android.gms.internal.ads.lu;

import consent.ConsentException;
import consent.ConsentResponse;
import consent.ConsentStore;
import consent.ResponseMessage;
import consent.StorageAction;
import consent.StorageCallback;
import consent.TaskExecutor;

import core.ConsentManager;
import core.ReferrerStateListener;

import errors.ErrorInfo;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import logging.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayException;

import privacy.PrivacyOptionsState;

import results.ConsentResult;

import tasks.ReferrerDetails;
import tasks.StorageTask;

import util.LogUtil;

public class InstallReferrerClient {

    // Selects which role this instance plays; the other fields are reused per role.
    public int variant;
    /**
     * Holds the Context, error message, ConsentManager, HandlerThread or lu1.X() result, depending
     * on the role.
     */
    public Object context;
    /**
     * Holds the bound ReferrerService, error domain, ConsentResponse, the kv0 built on the looper,
     * or the detached view's layout params.
     */
    public Object service;
    /**
     * Referrer connection state (0 idle, 1 connecting, 2 connected, 3 closed), error code, parsed
     * consent status, looper user count, or the view's former child index.
     */
    public int connectionState;
    /**
     * Holds the ServiceConnection, error cause, privacy options state, the looper lock, or the
     * former parent ViewGroup.
     */
    public Object serviceConnection;

    /**
     * Looper-provider role: the count starts at zero, and a fresh plain Object serves as the
     * monitor that getLooper2 synchronizes on.
     */
    public InstallReferrerClient() {
        variant = 3;
        connectionState = 0;
        context = null;
        service = null;
        serviceConnection = new Object();
    }

    @Override
    public String toString() {
        // Only the error role (variant 1) overrides the output; every other role falls back to
        // Object.toString.
        switch (variant) {
            case 0:
                return super.toString();
            case 1:
                try {
                    // Indents nested JSON by two spaces; a JSONException from toJson falls through
                    // to the fixed fallback text.
                    return toJson().toString(2);
                } catch (JSONException ignored) { }
                return "Error forming toString output.";
            default:
                return super.toString();
        }
    }

    public final ReferrerDetails getReferrerDetails() throws RemoteException {
        // Usable only after startConnection has led to state 2 with both the service and its
        // connection set.
        if ((connectionState != 2) || ((ReferrerService) service == null) || ((ServiceConnection) serviceConnection == null)) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", ((Context) context).getPackageName());
        Bundle referrerBundle;
        try {
            referrerBundle = ((ReferrerServiceProxy) (ReferrerService) service).getReferrer(bundle);
        } catch (RemoteException e) {
            LogUtil.warn("RemoteException getting install referrer information");
            // A failed remote call drops the client back to idle, so a later startConnection will
            // rebind instead of reporting a valid connection.
            connectionState = 0;
            throw e;
        }
        return new ReferrerDetails(9, referrerBundle);
    }

    public final void startConnection(ReferrerStateListener listener) {
        // Results reported to the listener: 0 already connected, 3 busy or closed, 4 no
        // permission, 1 bind refused, 2 service missing or store incompatible.
        boolean isOk = (connectionState == 2)
                && ((ReferrerService) service != null)
                && ((ServiceConnection) serviceConnection != null);
        if (isOk) {
            LogUtil.info("Service connection is valid. No need to re-initialize.");
            listener.onResult(0);
            return;
        } else if (connectionState == 1) {
            LogUtil.warn("Client is already in the process of connecting to the service.");
            listener.onResult(3);
            return;
        } else if (connectionState == 3) {
            LogUtil.warn("Client was already closed and can't be reused. Please create another instance.");
            listener.onResult(3);
            return;
        } else {
            LogUtil.info("Starting install referrer service setup.");
            Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            List<ResolveInfo> handle = ((Context) context).getPackageManager().queryIntentServices(intent, 0);
            // If nothing resolves, or the first match has no serviceInfo, control reaches the
            // final "unavailable" branch below.
            if (handle != null && !handle.isEmpty()) {
                ServiceInfo serviceInfo = handle.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    // Any other package or a missing class name skips the version check and
                    // reports code 2 as incompatible.
                    if (("com.android.vending".equals(packageName) && (name != null))) {
                        PackageManager packageManager = ((Context) context).getPackageManager();
                        boolean compatible;
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA);
                            // A store package that cannot be found counts the same as one older
                            // than the required versionCode.
                            compatible = packageInfo.versionCode >= 80837300;
                        } catch (PackageManager.NameNotFoundException e) {
                            compatible = false;
                        }
                        if (compatible) {
                            Intent intent2 = new Intent(intent);
                            ReferrerServiceConnection serviceWrapper = new ReferrerServiceConnection(this, listener, 0);
                            // Stored before binding so the connection object is in place before
                            // any callback can arrive.
                            serviceConnection = serviceWrapper;
                            boolean bindResult;
                            try {
                                bindResult = ((Context) context).bindService(intent2, serviceWrapper, Context.BIND_AUTO_CREATE);
                            } catch (SecurityException e2) {
                                LogUtil.warn("No permission to connect to service.");
                                connectionState = 0;
                                listener.onResult(4);
                                return;
                            }
                            // No result is reported here; the listener was handed to the
                            // connection object.
                            if (bindResult) {
                                LogUtil.info("Service was bonded successfully.");
                                return;
                            }
                            LogUtil.warn("Connection to service is blocked.");
                            connectionState = 0;
                            listener.onResult(1);
                            return;
                        }
                    }
                    LogUtil.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                    connectionState = 0;
                    listener.onResult(2);
                    return;
                }
            }
            connectionState = 0;
            LogUtil.info("Install Referrer service unavailable on device.");
            listener.onResult(2);
        }
    }

    public final ConsentResult parseResponse() {
        try {
            ConsentResponse response = (ConsentResponse) service;
            // Consent status mapping: 2, 3 or 4 give state 3, 5 gives 2, 6 gives 1, 7 and 8 throw
            // with detail codes 1 and 3, anything else throws code 1.
            int i2 = response.consentStatus;
            if (i2 == 0) {
                throw null;
            }
            switch (i2 - 1) {
                case 1:
                case 2:
                case 3:
                    connectionState = 3;
                    break;
                case 4:
                    connectionState = 2;
                    break;
                case 5:
                    connectionState = 1;
                    break;
                case 6:
                    throw new ConsentException("Invalid response from server: ".concat(String.valueOf((String) response.errorDetail)), 1);
                case 7:
                    throw new ConsentException("Publisher misconfiguration: ".concat(String.valueOf((String) response.errorDetail)), 3);
                default:
                    throw new ConsentException("Invalid response from server.", 1);
            }
            i2 = response.privacyOptionsStatus;
            if (i2 == 0) {
                throw null;
            }
            PrivacyOptionsState privacyStatus = PrivacyOptionsState.NOT_REQUIRED;
            // Case 1 falls through to case 2 on purpose: privacy status 2 yields REQUIRED, 3 keeps
            // NOT_REQUIRED, and any other value throws.
            switch (i2 - 1) {
                case 1:
                    privacyStatus = PrivacyOptionsState.REQUIRED;
                case 2:
                    serviceConnection = privacyStatus;
                    ResponseMessage exception;
                    String errorMsg = response.messageBody;
                    // A user-facing message is built only when the response carries a body;
                    // otherwise the result's message stays null.
                    if (errorMsg == null) {
                        exception = null;
                    } else {
                        exception = new ResponseMessage((String) response.messageId, errorMsg);
                    }
                    ConsentStore consentStore = (ConsentStore) ((ConsentManager) context).store;

                    // The whole stored key set is replaced before any actions are queued.
                    HashSet<String> storedInfo = new HashSet<>((List<String>) response.storedKeys);
                    consentStore.preferences.edit().putStringSet("stored_info", storedInfo).apply();
                    for (StorageAction action : (List<StorageAction>) response.actions) {
                        int type = action.type;
                        if (type != 0) {
                            String operation = null;
                            // Action type 1 queues nothing, 2 queues a "write", 3 a "clear"; other
                            // nonzero types are skipped.
                            int typeIndex = type - 1;
                            if (typeIndex != 0) {
                                if (typeIndex != 1) {
                                    if (typeIndex == 2) {
                                        operation = "clear";
                                    }
                                } else {
                                    operation = "write";
                                }
                            }
                            if (operation != null) {
                                ConsentManager manager = (ConsentManager) context;
                                TaskExecutor taskExecutor = (TaskExecutor) manager.taskExecutor;
                                String key = action.key;
                                StorageCallback[] callbacks = {(ConsentManager) manager.storageCallback};
                                // Each task runs asynchronously on the manager's executor, so the
                                // result below may return before storage work finishes.
                                final StorageTask task = new StorageTask(operation, key, callbacks, 10, 0);
                                Executor executor = taskExecutor.executor;
                                executor.execute(task);
                            }
                        } else {
                            throw null;
                        }
                    }
                    ConsentResult result = new ConsentResult();
                    result.status = connectionState;
                    result.privacyStatus = (PrivacyOptionsState) serviceConnection;
                    result.message = exception;
                    return result;
                default:
                    throw new ConsentException("Invalid response from server.", 1);
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception, checked or not, without wrapping it, so callers see
            // ConsentException itself.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies only one level of the cause chain: the nested ErrorInfo always gets a null cause,
     * unlike toJson, which recurses through every cause.
     */
    public final ErrorInfo buildErrorInfo() {
        ErrorInfo cause = null;
        if (((InstallReferrerClient) serviceConnection) != null) {
            int code = ((InstallReferrerClient) serviceConnection).connectionState;
            String message = (String) ((InstallReferrerClient) serviceConnection).context;
            String domain = (String) ((InstallReferrerClient) serviceConnection).service;
            cause = new ErrorInfo(code, message, domain, null, null);
        }
        return new ErrorInfo(connectionState, (String) context, (String) service, cause, null);
    }

    /**
     * Reference-counted shared looper: every call increments the user count under the lock, and
     * only the first call ever starts the thread.
     */
    public final Looper getLooper2() {
        synchronized (serviceConnection) {
            // A zero count with an existing thread means every earlier user released it; waiters
            // on the lock are woken so the thread resumes.
            if (connectionState == 0) {
                if ((HandlerThread) context == null) {
                    DebugLog.debug("Starting the looper thread.");
                    context = new HandlerThread("LooperProvider");
                    ((HandlerThread) context).start();
                    service = new kv0(((HandlerThread) context).getLooper(), 0);
                    DebugLog.debug("Looper thread started.");
                } else {
                    DebugLog.debug("Resuming the looper thread");
                    serviceConnection.notifyAll();
                }
            } else {
                // With a positive count the thread must already exist from an earlier call.
                LogUtil.checkNotNull((HandlerThread) context,
                        "Invalid state: handlerThread should already been initialized.");
            }
            connectionState += 1;
            return ((HandlerThread) context).getLooper();
        }
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("Code", connectionState);
        json.put("Message", (String) context);
        json.put("Domain", (String) service);
        final InstallReferrerClient cause = (InstallReferrerClient) serviceConnection;
        // The cause is nested recursively as an object, or written as the string "null" when
        // absent.
        json.put("Cause", (cause == null ? "null" : cause.toJson()));
        return json;
    }

    public InstallReferrerClient(int code, String message, String domain) {
        // Error role with no cause.
        this(code, message, domain, null);
        variant = 1;
    }

    public InstallReferrerClient(int code, String message, String domain,
                                 InstallReferrerClient cause) {
        variant = 1;
        connectionState = code;
        context = message;
        service = domain;
        serviceConnection = cause;
    }

    /**
     * Consent-parser role: state starts at zero and the privacy status at UNKNOWN until
     * parseResponse fills them in.
     */
    public InstallReferrerClient(ConsentManager manager, ConsentResponse subscriptionInfo) {
        variant = 4;
        connectionState = 0;
        serviceConnection = PrivacyOptionsState.UNKNOWN;
        context = manager;
        service = subscriptionInfo;
    }

    public InstallReferrerClient(Context context) {
        variant = 0;
        connectionState = 0;
        // The application context is kept rather than the caller's, so the client's lifetime is
        // not tied to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Overlay role: records where lu1.p() sat in its parent, then removes it; without a ViewGroup
     * parent it throws and nothing is removed.
     */
    public InstallReferrerClient(lu lu1) throws OverlayException {
        variant = 2;
        service = lu1.getLayoutParams();
        ViewParent parent = lu1.getParent();
        context = lu1.X();
        if (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            serviceConnection = viewGroup;
            // Read before removal, because indexOfChild returns -1 once the child is gone.
            connectionState = viewGroup.indexOfChild(lu1.p());
            ((ViewGroup) serviceConnection).removeView(lu1.p());
            lu1.w0(true);
            return;
        }
        throw new OverlayException("Could not get the parent of the WebView for an overlay.");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as an unchecked type, so the compiler requires no throws
        // clause; the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
