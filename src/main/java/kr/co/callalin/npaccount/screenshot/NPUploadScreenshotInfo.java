package kr.co.callalin.npaccount.screenshot;

/** A screenshot the game uploads: the image and its media type, with an id, title, situation and location. */
public class NPUploadScreenshotInfo {
    public final byte[] imageData;
    public final NPMediaType mediaType;
    public final String id;
    public final String title;
    public final String situation;
    public final String location;

    private NPUploadScreenshotInfo(Builder builder) {
        this.imageData = builder.imageData;
        this.mediaType = builder.mediaType;
        this.id = builder.id;
        this.title = builder.title;
        this.situation = builder.situation;
        this.location = builder.location;
    }

    public static class Builder {
        private final byte[] imageData;
        private final NPMediaType mediaType;
        private String id;
        private String title;
        private String situation;
        private String location;

        public Builder(byte[] imageData, NPMediaType mediaType) {
            this.imageData = imageData;
            this.mediaType = mediaType;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder situation(String situation) {
            this.situation = situation;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public NPUploadScreenshotInfo build() {
            return new NPUploadScreenshotInfo(this);
        }
    }
}
