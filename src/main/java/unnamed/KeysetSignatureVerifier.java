/*
 * Tries each KeysetEntry in the iterable obtained from keyManager for the signature, and returns
 * as soon as one entry's primitive call completes without a GeneralSecurityException. If every
 * entry throws, or there are none, it ends in SecurityErrors.fail with "invalid signature".
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhfo;
import com.google.android.gms.internal.ads.zzhoh;

import java.security.GeneralSecurityException;
import java.util.Iterator;

public final class KeysetSignatureVerifier implements zzhfo {
   public final zzhoh keyManager;

   public KeysetSignatureVerifier(zzhoh keyManager) {
      this.keyManager = keyManager;
   }

   @Override
   public final void a(byte[] signature, byte[] data) {
      Iterator iterator = ((Iterable) this.keyManager.a(signature)).iterator();

      while(iterator.hasNext()) {
         try {
            ((KeysetEntry)iterator.next()).primitive.a(signature, data);
            return;
         } catch (GeneralSecurityException e) {
            // try the next matching key
         }
      }

      SecurityErrors.fail("invalid signature");
   }
}
