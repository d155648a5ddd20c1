// Stand-in for TakePhoto 4.x (com.jph.takephoto): compression settings. Nothing is compressed, so
// they are accepted and the original file is handed back.
package com.jph.takephoto.compress;

public class CompressConfig {

    public static class Builder {
        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
