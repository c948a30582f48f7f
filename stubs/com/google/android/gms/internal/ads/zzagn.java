// Plain stand-in for an internal interface of Google Mobile Ads (ad services are not rebuilt here); the
// helpers in unnamed implement it and call none of its members.
package com.google.android.gms.internal.ads;

public interface zzagn {
}
