// Plain stand-in for the User Messaging Platform's consent state (ad services are not rebuilt here).
package com.google.android.ump;

public interface ConsentInformation {
    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    int getConsentStatus();
}
