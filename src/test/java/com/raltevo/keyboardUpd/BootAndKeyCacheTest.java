/*
 * Checks two pieces of process-wide behaviour. One is BootBroadcastReceiver's static flag, which
 * follows the boot broadcasts received. The other is UniqueKeysCache, which returns the first
 * stored instance of equal keys only while it is enabled. Broadcasts are delivered by idling the
 * main looper.
 */
package com.raltevo.keyboardUpd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltevo.keyboardUpd.keyboard.Key;
import com.raltevo.keyboardUpd.keyboard.internal.UniqueKeysCache;
import com.raltevo.keyboardUpd.mlKitData.BootBroadcastReceiver;

import org.junit.Test;

public class BootAndKeyCacheTest extends AppTestBase {

    @Test
    public void bootReceiverRecordsWhetherTheLastBroadcastWasTheBoot() {
        // The locked-boot broadcast sets isbooted to true, and the later full-boot broadcast sets
        // it back to false.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // A zero-millisecond idle runs the queued receiver without moving the clock.
        waitMillis(0);
        assertTrue(BootBroadcastReceiver.isbooted);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        waitMillis(0);
        assertFalse(BootBroadcastReceiver.isbooted);
    }

    @Test
    public void cacheHandsBackTheFirstInstanceOfEqualKeysOnlyWhileEnabled() {
        UniqueKeysCache cache = UniqueKeysCache.newInstance();
        Key first = new Key('a', "a");
        Key equal = new Key('a', "a");
        // A new cache starts disabled and returns each key as given, storing nothing; so equal
        // comes back here, not first.
        assertSame(equal, cache.getUniqueKey(equal));
        assertSame(first, cache.getUniqueKey(first));

        cache.setEnabled(true);
        // Once enabled, the first lookup stores first, so the equal but distinct key then resolves
        // to first.
        assertSame(first, cache.getUniqueKey(first));
        assertSame(first, cache.getUniqueKey(equal));
        // A key with a different code and label isn't equal to first, so it doesn't get first
        // back.
        assertNotSame(first, cache.getUniqueKey(new Key('b', "b")));
        cache.clear();
        // clear empties the cache but leaves it enabled, so equal is stored and returned.
        assertSame(equal, cache.getUniqueKey(equal));

        // NO_CACHE returns the key it was given.
        assertSame(equal, UniqueKeysCache.NO_CACHE.getUniqueKey(equal));
    }
}
