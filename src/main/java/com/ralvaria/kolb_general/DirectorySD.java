package com.ralvaria.kolb_general;

import android.content.Context;

import java.io.File;

import support.RecordingFolder;

/** The app's folders on storage: the takes go in the records folder of {@link RecordingFolder}. */
public class DirectorySD {

    private final Context context;

    public DirectorySD(Context context) {
        this.context = context;
    }

    public File getDirectoryRecords() {
        return new RecordingFolder(context).getFolder();
    }
}
