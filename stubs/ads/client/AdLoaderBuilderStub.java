// Stand-in for the ads SDK ad loader builder stub, declarations only.
package ads.client;

import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.fh;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.nj;
import com.google.android.gms.internal.ads.ph;

import options.ClickOptions;
import options.LoaderOptions;

public abstract class AdLoaderBuilderStub {
    public abstract void setAdManagerWrapper(AdManagerWrapper adManager);

    public abstract void setNativeAdOptions(hg options);

    public abstract void setAdLoadAction(mh action, AdConfigParcel config);

    public abstract void setVideoCallback(ph callback);

    public abstract void setAdLoaderListener(String name, jh listener, hh clickListener);

    public abstract void setOnAdClickListener(fh listener);

    public abstract void setContentAdListener(ij listener);

    public abstract void setImmersiveContext(LoaderOptions options);

    public abstract void setOnCustomClickListener(ClickOptions options);

    public abstract void setFullScreenContentListener(AdEventListener listener);

    public abstract void setAppInstallAdListener(dh listener);

    public abstract void setNativeAdListener(nj listener);

    public abstract AdLoader createAdLoader();
}
