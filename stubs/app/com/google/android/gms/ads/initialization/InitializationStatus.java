// Stand-in for Google Mobile Ads (an ad service, not served here): the status it reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
