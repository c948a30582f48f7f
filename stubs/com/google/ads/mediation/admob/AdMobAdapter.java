// Plain stand-in for the AdMob mediation adapter (ad services are not rebuilt here): the class that network
// extras of an ad request are keyed by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
