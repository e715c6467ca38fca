package banner;

import ads.BaseBannerView;

import java.util.ArrayList;

/**
 * The clock list's banner: its view, unit, size kind (1 adaptive, 3 standard) and paid-event loggers.
 */
public final class BannerAdManager {
    public final ArrayList listeners = new ArrayList();
    public BaseBannerView adView;
    public String adUnitId = "main_banner";
    /**
     * 1 is the adaptive size kind. 3 selects the standard banner.
     */
    public int bannerSize = 1;
}
