// Stand-in for Google Mobile Ads' ad request: it carries nothing, because there is
// no ad network to ask; it only holds the error code a failed load reports.
package com.google.android.gms.ads;

public class AdRequest {

    /** The ad network had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
