// Stand-in for the ads SDK out-of-context tester, declarations only.
package com.google.android.gms.internal.ads;

import ads.client.OutOfContextTesterStub;

public abstract class wc0 extends OutOfContextTesterStub {
    public wc0(String descriptor) {
        super(descriptor);
    }
}
