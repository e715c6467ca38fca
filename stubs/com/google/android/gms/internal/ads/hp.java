// Stand-in for the ads SDK rewarded ad binder base, declarations only.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import ads.client.AdRequestInfo;
import ads.client.ClientListener;
import ads.client.MediationResponseInfo;
import ads.client.OnPaidEventListener;

import wrapper.ObjectWrapper;

public abstract class hp {
    public abstract MediationResponseInfo ˀ();

    public abstract void M0(OnPaidEventListener listener);

    public abstract void Q2(tp listener);

    public abstract void j0(ObjectWrapper target, boolean enabled);

    public abstract void L0(boolean enabled);

    public abstract void H(ObjectWrapper target);

    public abstract void E0(qp callback);

    public abstract void D1(lp listener);

    public abstract void y0(ClientListener listener);

    public abstract fp ˁ();

    public abstract void q3(AdRequestInfo request, pp callback);

    public abstract void s1(AdRequestInfo request, pp callback);

    public abstract boolean ˠ();

    public abstract String ʻ();

    public abstract Bundle ʾ();
}
