// Stand-in (declaration) for the ads SDK's web view of an overlay.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface lu {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Object X();

    View p();

    void w0(boolean flag);
}
