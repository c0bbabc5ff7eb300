/*
 * Passes video channel storage calls straight to static methods on VideoChannel, saving one or
 * many channels, reading them all, marking one as played and reading the played ones, with no
 * state of its own.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.VideoChannel;

public class VideoChannelPersistor {
    public static void update(Context context, VideoChannel localVideo) {
        VideoChannel.update(context, localVideo);
    }

    public static void update(Context context, List<VideoChannel> localVideoList) {
        VideoChannel.update(context, localVideoList);
    }

    public static List<VideoChannel> getVideoChannels(Context context) {
        return VideoChannel.getVideos(context);
    }

    public static void updatePlayedDate(Context context, VideoChannel localVideoChannel) {
        VideoChannel.updatePlayedDate(context, localVideoChannel);
    }

    public static List<VideoChannel> getPlayedVideoChannel(Context context) {
        return VideoChannel.getPlayedVideo(context);
    }

}
