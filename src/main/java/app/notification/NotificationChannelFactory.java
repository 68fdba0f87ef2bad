/*
 * Wraps the NotificationChannel constructor in one static call that takes the id, name and
 * importance.
 */
package app.notification;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelId,CharSequence name,int importance){
        return new NotificationChannel(channelId,name,importance);
    }
}
