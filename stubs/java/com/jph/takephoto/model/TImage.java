// Stand-in for TakePhoto 4.x (com.jph.takephoto): one picked picture, as a file path.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Null: the stand-in does not compress. */
    public String getCompressPath() {
        return compressPath;
    }
}
