// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picking options.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    public static class Builder {
        public Builder setMutiSelectMaxSize(int maxSize) {
            // Ignores the size, unlike GalleryFinal, which keeps it.
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
