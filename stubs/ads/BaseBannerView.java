// Stand-in for the ads SDK's banner view base: a plain placeholder of the set size that loads nothing.
package ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import mobileads.AdResponseInfo;
import mobileads.PaidEventCallback;

public abstract class BaseBannerView extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;
    public PaidEventCallback paidEventCallback;

    public BaseBannerView(Context context) {
        super(context);
        setBackgroundColor(0xFFE0E0E0);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize size) {
        adSize = size;
        final float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
        requestLayout();
    }

    // An ad's paid events would reach the callback through ads.client.OnPaidEventListenerStub.
    public void setOnPaidEventListener(PaidEventCallback callback) {
        paidEventCallback = callback;
    }

    public void load(BannerRequest request) {
        Log.i("Ads", "Banner " + adUnitId + ": no ad service here, the placeholder stays.");
    }

    public AdResponseInfo getResponseInfo() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
