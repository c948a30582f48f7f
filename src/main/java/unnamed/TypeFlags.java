/*
 * Declares six constant zzhno instances with no fields or behaviour of their own, so they differ
 * from each other only by identity.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhno;

public final class TypeFlags implements zzhno {
    public static final TypeFlags PRIMARY = new TypeFlags();
    public static final TypeFlags SECONDARY = new TypeFlags();
    public static final TypeFlags TERTIARY = new TypeFlags();
    public static final TypeFlags QUATERNARY = new TypeFlags();
    public static final TypeFlags QUINARY = new TypeFlags();
    public static final TypeFlags SENARY = new TypeFlags();
}
