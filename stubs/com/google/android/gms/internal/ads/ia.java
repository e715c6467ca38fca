// Stand-in for the ads SDK app event listener, declarations only.
package com.google.android.gms.internal.ads;

import ads.client.AppEventListenerStub;

public abstract class ia extends AppEventListenerStub {
    public ia(String descriptor) {
        super(descriptor);
    }
}
