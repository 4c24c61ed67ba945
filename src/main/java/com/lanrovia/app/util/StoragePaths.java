/*
 * Builds fixed folder paths under one app folder on external storage, computed once when the class
 * loads.
 */
package com.lanrovia.app.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. Each ends with a separator, so file names are appended
 * directly; ringDir and tempDir sit beside downloadDir under one app folder.
 */
public class StoragePaths {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "LanroVia" + File.separator;

    public static String downloadDir = ROOT + "download" + File.separator;
    public static String ringDir = ROOT + "ring" + File.separator;
    public static String tempDir = ROOT + "temp" + File.separator;
}
