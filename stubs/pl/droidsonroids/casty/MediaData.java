// Stand-in for the casty library (pl.droidsonroids.casty), which no registry serves here: the
// description of one media item, built step by step and turned into a Cast MediaInfo.
package pl.droidsonroids.casty;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaData {
    private final String url;
    private int streamType;
    private String contentType;
    private int mediaType;
    private String title;
    private String subtitle;
    private final List<String> photoUrls = new ArrayList<>();

    private MediaData(String url) {
        this.url = url;
    }

    public MediaInfo createMediaInfo() {
        MediaMetadata metadata = new MediaMetadata(mediaType);
        if (title != null) metadata.putString(MediaMetadata.KEY_TITLE, title);
        if (subtitle != null) metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        for (String photoUrl : photoUrls) metadata.addImage(new WebImage(Uri.parse(photoUrl)));
        return new MediaInfo.Builder(url)
                .setStreamType(streamType)
                .setContentType(contentType)
                .setMetadata(metadata)
                .build();
    }

    public static class Builder {
        private final MediaData data;

        public Builder(String url) {
            data = new MediaData(url);
        }

        public Builder setStreamType(int streamType) {
            data.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            data.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            data.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            data.subtitle = subtitle;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            data.photoUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return data;
        }
    }
}
