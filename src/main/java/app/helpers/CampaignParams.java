package app.helpers;

/**
 * Campaign values read from the install referrer.
 */
public final class CampaignParams {
    /**
     * This records only whether a gclid is present, not its value.
     */
    public boolean hasGclid;
    public String utmCampaign;
    public String utmMedium;
    public String utmSource;
}
