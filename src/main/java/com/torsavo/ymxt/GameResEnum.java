/*
 * Lists the file extensions treated as bundled resources and checks a path's extension against
 * them.
 */
package com.torsavo.ymxt;

import java.util.HashSet;

/**
 * The resource types that LocalAssets serves from the APK's assets, one per file extension.
 */
public enum GameResEnum {
    PNG("png"),
    JPG("jpg"),
    JSON("json"),
    ATLAS("atlas"),
    MP3("mp3");

    private static HashSet<String> localExts = new HashSet<String>();

    private final String ext;

    GameResEnum(String ext) {
        this.ext = ext;
    }

    /**
     * Fills the set that isLocalRes reads; until it runs, every path gives false.
     */
    public static void initEnum() {
        for (GameResEnum res : values()) {
            localExts.add(res.ext);
        }
    }

    public static boolean isLocalRes(String path) {
        // Compares the exact text after the last dot, so "a.PNG" or "a.png?v=3" gives false.
        int dot = path.lastIndexOf(".");
        return dot != -1 && localExts.contains(path.substring(dot + 1));
    }
}
