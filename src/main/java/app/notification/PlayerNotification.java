/*
 * Concrete playback notification whose custom RemoteViews show a name and a title, plus previous,
 * play/pause and next buttons. The companion's create sets up the channel on Oreo and later and
 * returns a new instance. updateContent builds the views and configures the builder, and
 * updatePlayState later swaps the play button image in those same stored views. Button taps send
 * pending intents to MediaService carrying an action code, while tapping the body opens
 * MainActivity.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elnelin.R;
import com.elnelin.framework.service.MediaService;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;

import app.draft.MediaItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"RestrictedApi"})
public final class PlayerNotification extends AudioPlayNotification {
    public final Context context;
    // Null until updateContent runs. updatePlayState only edits this stored object, so the
    // notification has to be built and posted again for the new image to show.
    public RemoteViews views;
    public static final Companion Companion2=new Companion(null);

    public static final class Companion{

        public final AudioPlayNotification create(Context context,NotificationManager notificationManager){
            Intrinsics.checkNotNullParameter(context,"context");
            Intrinsics.checkNotNullParameter(notificationManager,"notificationManager");
            if(AndroidVersion.isAtLeastOreo()){
                AudioPlayNotification.Companion.ensureChannel(context,notificationManager);
            }
            return new PlayerNotification(context);
        }

        public Companion(){
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PlayerNotification(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context,"context");
        this.context=context;
    }

    @Override
    public PlayerNotification updateContent(MediaItem item, String audioFilePath) {
        views=createRemoteViews(item,audioFilePath);
        if(LanguageUtils.isPrimaryLanguage()){
            setSmallIcon(R.drawable.ic_notification_small);
        }else{
            setSmallIcon(R.drawable.ic_notification_small_alt);
        }
        setCustomContentView(views);
        setCustomBigContentView(views);
        setWhen(System.currentTimeMillis());
        setOngoing(true);
        setVisibility(1);
        setContentIntent(createMainIntent());
        return this;
    }

    public final RemoteViews createRemoteViews(MediaItem item,String audioFilePath){
        RemoteViews views=new RemoteViews(context.getPackageName(), R.layout.layout_notification_player);
        String name=null;
        // With no item, the file name of audioFilePath without its extension fills the name line
        // and a string resource fills the title. With an item, its artist and getTitle are used
        // instead.
        if(item==null){
            name= FileUtils.getFileNameWithoutExtension(audioFilePath);
        }else{
            name=item.artist;
        }
        String title=null;
        if(item!=null){
            title=item.getTitle();
        }else{
            title=context.getString(R.string.notification_default_title);
        }
        views.setTextViewText(R.id.tv_notification_name,name);
        views.setTextViewText(R.id.tv_notification_title,title);

        views.setOnClickPendingIntent(R.id.btn_notification_prev,createPrevIntent());
        views.setOnClickPendingIntent(R.id.btn_notification_play,createPlayPauseIntent());
        views.setOnClickPendingIntent(R.id.btn_notification_next,createNextIntent());
        // The play button always starts with the pause image, and updatePlayState switches it
        // afterwards.
        views.setImageViewResource(R.id.btn_notification_play,R.mipmap.ic_notification_pause);
        return views;
    }

    public final PendingIntent createMainIntent() {
        Intent intent=new Intent(context,MainActivity.class);
        // Request code 4 keeps this intent apart from the three service intents, which use 1 to 3.
        // FLAG_IMMUTABLE is added only on Android S and later, where a mutability flag is
        // required. FLAG_UPDATE_CURRENT refreshes a matching existing intent.
        return PendingIntent.getActivity(context,4,intent,(AndroidVersion.isAtLeastS()?PendingIntent.FLAG_IMMUTABLE:0)|PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent createPlayPauseIntent(){
        Intent intent=new Intent(context, MediaService.class);
        // Code 3 marks play/pause and also serves as the request code. The three service intents
        // share one component and differ only in extras, which PendingIntent matching ignores, so
        // without distinct request codes they would collapse into one.
        intent.putExtra("notification_action_key",3);
        return PendingIntent.getService(context,3,intent,(AndroidVersion.isAtLeastS()?PendingIntent.FLAG_IMMUTABLE:0)|PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent createNextIntent() {
        Intent intent=new Intent(context, MediaService.class);
        // Code 2 marks next and is used both as the extra and as the request code.
        intent.putExtra("notification_action_key",2);
        return PendingIntent.getService(context,2,intent,(AndroidVersion.isAtLeastS()?PendingIntent.FLAG_IMMUTABLE:0)|PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent createPrevIntent() {
        Intent intent=new Intent(context, MediaService.class);
        // Code 1 marks previous and is likewise used for both the extra and the request code.
        intent.putExtra("notification_action_key",1);
        return PendingIntent.getService(context,1,intent,(AndroidVersion.isAtLeastS()?PendingIntent.FLAG_IMMUTABLE:0)|PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void updatePlayState(boolean isPlaying) {
        int img;
        if(isPlaying){
            img=R.mipmap.ic_notification_pause;
        }else{
            img=R.mipmap.ic_notification_play;
        }
        RemoteViews remoteViews=views;
        if(remoteViews!=null){
            remoteViews.setImageViewResource(R.id.btn_notification_play,img);
        }
    }
}
