/*
 * Base builder for the audio playback notification, bound to the channel id
 * "notification_audio_pretty_play". Its companion's ensureChannel creates that channel when it is
 * missing, and PlayerNotification's factory calls it on Oreo and later before building an
 * instance. Subclasses fill the content through updateContent and switch the play button through
 * updatePlayState.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.draft.MediaItem;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AudioPlayNotification extends NotificationCompat.Builder {
    public static final Companion Companion=new Companion(null);

    public static final class Companion{

        /**
         * The channel is created only when the manager has no channel with this id, so repeated
         * calls leave an existing channel's settings as they are. The id doubles as name and
         * description. Importance 3 is the platform's default level, and lights, vibration, badge
         * and sound are all turned off, with public lock-screen visibility.
         */
        public final void ensureChannel(Context context,NotificationManager notificationManager){
            Intrinsics.checkNotNullParameter(context,"context");
            Intrinsics.checkNotNullParameter(notificationManager,"notificationManager");
            String channelId="notification_audio_pretty_play";
            if(notificationManager.getNotificationChannel(channelId)==null){
                NotificationChannel channel=NotificationChannelFactory.createChannel(channelId,channelId,3);
                channel.setDescription(channelId);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                channel.setSound(null,null);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }

        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * This id has to match the one ensureChannel creates, or notifications from this builder point
     * at a channel that does not exist.
     */
    public AudioPlayNotification(Context context) {
        super(context,"notification_audio_pretty_play");
        Intrinsics.checkNotNullParameter(context,"context");
    }

    public abstract AudioPlayNotification updateContent(MediaItem item, String content);

    public abstract void updatePlayState(boolean isPlaying);
}
