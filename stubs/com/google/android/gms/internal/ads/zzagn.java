// Plain stand-in for an internal interface of Google Mobile Ads (ad services are not rebuilt here); the
// decompiled helpers implement it and call none of its members.
package com.google.android.gms.internal.ads;

public interface zzagn {
}
