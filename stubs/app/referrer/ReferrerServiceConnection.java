// Stand-in for the install referrer library's service connection: a bound Play Store service makes
// the client ready; a lost one makes it disconnected.
package app.referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import aidl.ReferrerServiceProxy;

import core.ReferrerStateListener;

import util.LogUtil;

public final class ReferrerServiceConnection implements ServiceConnection {
    public final InstallReferrerClient client;
    public final ReferrerStateListener listener;
    public final int kind;

    public ReferrerServiceConnection(InstallReferrerClient client, ReferrerStateListener listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        LogUtil.info("Install Referrer service connected.");
        client.service = new ReferrerServiceProxy(binder);
        client.connectionState = 2;
        listener.onResult(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.warn("Install Referrer service disconnected.");
        client.service = null;
        // The install referrer library also tells its listener of the disconnect; this stub does
        // not call the listener.
        client.connectionState = 0;
    }
}
