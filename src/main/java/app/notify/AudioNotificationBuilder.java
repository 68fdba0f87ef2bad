/*
 * Builds the ongoing media-playback notification from a custom layout. bind fills the layout with
 * the title and artist and attaches previous, play/pause and next controls. These controls send
 * PendingIntents to MediaService, and a tap on the body opens MainActivity. The layout is kept in
 * the views field so that setPlaying can later swap the play/pause image. Instances come from
 * BuilderFactory, which on Oreo and newer first makes sure the notification channel exists.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elnelin.framework.service.MediaService;
import com.elnelin.framework.ui.main.MainActivity;
import com.qq.e.R;

import app.draft.MediaItem;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;

@SuppressLint({"RestrictedApi"})
public final class AudioNotificationBuilder extends NotificationBuilderBase {
   // Callers get builders through this factory, not the constructor, so that the channel check
   // comes first.
   public static final AudioNotificationBuilder.BuilderFactory Companion = new AudioNotificationBuilder.BuilderFactory();
   public final Context context;
   // Stays null until bind runs; setPlaying does nothing before that.
   public RemoteViews views;

   public AudioNotificationBuilder(Context context) {
      super(context);
      this.context = context;
   }

   // Without a MediaItem, the title falls back to the file name without its extension and the
   // artist to the app name. This means path has to be usable whenever item is null.
   public final RemoteViews buildRemoteViews(MediaItem item, String path) {
      RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), 2131558627);
      String title;
      if (item == null) {
         title = FileUtils.getFileNameWithoutExtension(path);
      } else {
         title = item.title;
      }

      String artist;
      if (item == null) {
         artist = this.context.getString(R.string.app_name);
      } else {
         artist = item.artist;
      }

      remoteViews.setTextViewText(2131363457, title);
      remoteViews.setTextViewText(2131363456, artist);
      remoteViews.setOnClickPendingIntent(2131362027, this.previousIntent());
      remoteViews.setOnClickPendingIntent(2131362026, this.playPauseIntent());
      remoteViews.setOnClickPendingIntent(2131362025, this.nextIntent());
      // The play/pause view starts with the same image that setPlaying uses for the playing state.
      remoteViews.setImageViewResource(2131362026, 2131689738);
      return remoteViews;
   }

   public final PendingIntent createContentIntent() {
      Intent intent = new Intent(this.context, MainActivity.class);
      int immutableFlag;
      if (AndroidVersion.isAtLeastMarshmallow()) {
         immutableFlag = 67108864;
      } else {
         immutableFlag = 0;
      }

      // Each PendingIntent uses its own request code (4 here, and 1, 2 and 3 for the service
      // actions). The three service intents differ only in their extras, which do not count when
      // the system matches PendingIntents. With one shared code, they would collapse into a single
      // intent.
      return PendingIntent.getActivity(this.context, 4, intent, immutableFlag | 134217728);
   }

   public final PendingIntent nextIntent() {
      Intent intent = new Intent(this.context, MediaService.class);
      // MediaService tells the actions apart by this extra: 1 previous, 2 next, 3 play/pause.
      intent.putExtra("notification_action_key", 2);
      int immutableFlag;
      if (AndroidVersion.isAtLeastMarshmallow()) {
         immutableFlag = 67108864;
      } else {
         immutableFlag = 0;
      }

      return PendingIntent.getService(this.context, 2, intent, immutableFlag | 134217728);
   }

   public final PendingIntent previousIntent() {
      Intent intent = new Intent(this.context, MediaService.class);
      intent.putExtra("notification_action_key", 1);
      int immutableFlag;
      if (AndroidVersion.isAtLeastMarshmallow()) {
         immutableFlag = 67108864;
      } else {
         immutableFlag = 0;
      }

      return PendingIntent.getService(this.context, 1, intent, immutableFlag | 134217728);
   }

   public final PendingIntent playPauseIntent() {
      Intent intent = new Intent(this.context, MediaService.class);
      intent.putExtra("notification_action_key", 3);
      int immutableFlag;
      if (AndroidVersion.isAtLeastMarshmallow()) {
         immutableFlag = 67108864;
      } else {
         immutableFlag = 0;
      }

      return PendingIntent.getService(this.context, 3, intent, 134217728 | immutableFlag);
   }

   @Override
   public AudioNotificationBuilder bind(MediaItem item, String path) {
      // The views object is rebuilt on every bind, so earlier play/pause image changes are
      // dropped.
      this.views = this.buildRemoteViews(item, path);
      if (LanguageUtils.isRtl()) {
         // The small icon is chosen by layout direction, one resource for right-to-left languages
         // and another for left-to-right.
         this.setSmallIcon(2131230897);
      } else {
         this.setSmallIcon(2131230898);
      }

      RemoteViews remoteViews = this.views;
      // One views object serves as both the normal and the expanded content.
      this.setCustomContentView(remoteViews);
      this.setCustomBigContentView(remoteViews);
      long now = System.currentTimeMillis();
      this.setWhen(now);
      this.setOngoing(true);
      this.setVisibility(1);
      PendingIntent contentIntent = this.createContentIntent();
      this.setContentIntent(contentIntent);
      return this;
   }

   @Override
   public void setPlaying(boolean playing) {
      int icon;
      if (playing) {
         icon = 2131689738;
      } else {
         icon = 2131689739;
      }

      RemoteViews remoteViews = this.views;
      if (remoteViews != null) {
         // This changes the stored views object only; callers still have to post a notification
         // built from it for the change to show.
         remoteViews.setImageViewResource(2131362026, icon);
      }

   }

   public static final class BuilderFactory {
      public BuilderFactory() {
      }

      /**
       * The channel is created before the builder that refers to it exists; before Oreo there are
       * no channels.
       */
      public final NotificationBuilderBase create(Context context, NotificationManager notificationManager) {
         if (AndroidVersion.isAtLeastOreo()) {
            NotificationBuilderBase.Companion.ensureChannel(context, notificationManager);
         }

         return new AudioNotificationBuilder(context);
      }
   }
}
