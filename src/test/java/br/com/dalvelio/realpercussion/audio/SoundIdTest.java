/*
 * Checks that SoundId.fromId returns every constant from its own id and returns null for ids that
 * no constant holds. It also checks that loop display names become lower-case, underscore-joined
 * file names.
 */
package br.com.dalvelio.realpercussion.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoundIdTest {

    @Test
    public void fromIdResolvesEveryRecordedIdAndRejectsOthers() {
        for (SoundId id : SoundId.values()) {
            assertEquals(id, SoundId.fromId(id.getId()));
        }
        // If a constant with id 17 or -1 is ever added, these asserts must change.
        assertNull(SoundId.fromId(17));
        assertNull(SoundId.fromId(-1));
    }

    @Test
    public void loopNameBecomesItsFileName() {
        assertEquals("reggae_01", SoundName.loopNameToFileName("Reggae 01"));
        assertEquals("bossa_nova_02", SoundName.loopNameToFileName("Bossa Nova 02"));
    }
}
