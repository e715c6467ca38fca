// Stand-in for the ads SDK native ad view delegate base, declarations only.
package com.google.android.gms.internal.ads;

import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public abstract class rg {
    public abstract ObjectWrapper i(String name);

    public abstract void c2(ObjectWrapper target, String name);

    public abstract void b1(mg callback);

    public abstract void A1(ObjectWrapper target);

    public abstract void Y2(ObjectWrapper target);

    public abstract void h0(ObjectWrapper target);

    public abstract void o1(ObjectWrapper target);

    public abstract void O1(ObjectWrapperStub target, int value);

    public abstract void ˎ();
}
