/*
 * Final subclass of zbu that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.auth_api.zbu;

public final class AuthSignInClient extends zbu {
}
