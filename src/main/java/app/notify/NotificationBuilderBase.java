/*
 * Base for the audio notification builders, tying every instance to one fixed channel id. It
 * declares bind, to fill in a media item, and setPlaying, to reflect play state. ChannelHelper
 * creates that channel on first use.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.draft.MediaItem;

public abstract class NotificationBuilderBase extends NotificationCompat.Builder {
   public static final NotificationBuilderBase.ChannelHelper Companion = new NotificationBuilderBase.ChannelHelper();

   public NotificationBuilderBase(Context context) {
      // This id must match the one in ensureChannel, or notifications would point at a channel
      // that was never created.
      super(context, "notification_audio_pretty_play");
   }

   public abstract NotificationBuilderBase bind(MediaItem item, String path);

   public abstract void setPlaying(boolean playing);

   public static final class ChannelHelper {
      public ChannelHelper() {
      }

      @RequiresApi(26)
      public final void ensureChannel(Context context, NotificationManager notificationManager) {
         String channelId = "notification_audio_pretty_play";
         // The channel is created only when missing, so settings the user changed on an existing
         // channel are kept.
         NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
         if (channel == null) {
            // The id also serves as the channel's visible name and as its description.
            channel = new NotificationChannel(channelId, channelId, 3);
            channel.setDescription(channelId);
            // The channel makes no sound and shows no lights, vibration or badge.
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(1);
            notificationManager.createNotificationChannel(channel);
         }

      }
   }
}
