// Plain stand-in for an internal class of the Play Billing library (billing is not rebuilt here); the
// callbacks in unnamed only cast to it.
package com.google.android.gms.internal.play_billing;

public class zzca {
}
