// Stand-in for TakePhoto 4.x (com.jph.takephoto): crop settings. There is no cropping screen, so
// they are accepted and the picture is handed back uncropped.
package com.jph.takephoto.model;

public class CropOptions {

    public static class Builder {
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public Builder setOutputX(int outputX) {
            return this;
        }

        public Builder setOutputY(int outputY) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
