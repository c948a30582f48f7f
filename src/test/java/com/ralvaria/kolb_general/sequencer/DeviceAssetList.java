package com.ralvaria.kolb_general.sequencer;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists the root of the assets with every file's whole path ("kit0/kit.json"); a device lists
 * the root's own entries ("kit0"), which the kit catalogue reads. This lists them as a device does.
 */
@Implements(value = AssetManager.class, minSdk = 35, isInAndroidSdk = false)
public class DeviceAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        if (!path.isEmpty()) return names;
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String name : names) entries.add(name.split("/")[0]);
        return entries.toArray(new String[0]);
    }
}
