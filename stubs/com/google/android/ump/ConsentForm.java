// Plain stand-in for the User Messaging Platform's consent form (ad services are not rebuilt here).
package com.google.android.ump;

public interface ConsentForm {
}
