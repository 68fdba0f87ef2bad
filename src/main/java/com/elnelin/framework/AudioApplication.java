/*
 * Sets up process-wide state when the application starts. onCreate publishes this instance through
 * static fields, builds the dependency component, applies the saved language, installs an RxJava
 * error handler and touches the audio singletons. The WeChat API object is created lazily by
 * getOrCreateWxApi, which registers it on first use.
 */
package com.elnelin.framework;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import locale.LocaleContextHelper;

import com.elnelin.framework.utils.AudioLog;
import com.elnelin.framework.utils.Analytics;
import com.elnelin.framework.utils.LanguageUtils;
import com.lormerix.AudioMixJni;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import app.audio.player.AudioPlayer;

import di.AppComponent;
import di.AppComponentBuilder;

import app.di2.DatabaseModule;

/**
 * Application initialization.
 */
public class AudioApplication extends Application {

    public AppComponent appComponent;
    public IWXAPI wxApi;
    /**
     * Replaced twice in onCreate: first by this application, then by the language-wrapped context
     * from initAppContext.
     */
    public static Context appContext;
    public static AudioApplication instance;

    /**
     * Attach application context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Initialize application.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        com.elnelin.AudioApplication.mCxt = this;
        AudioLog.setEnabled(false);
        appComponent = AppComponentBuilder.builder()
                .databaseModule(new DatabaseModule(this))
                .build();
        // The language chosen on the language screen (kept in the settings) applies from the start.
        app.settings3.AppPaths.language = appComponent.getSettings().getAppLanguage();
        // Overwrites the appContext set above, so code that reads appContext after this line sees
        // the wrapped context.
        initAppContext(getApplicationContext());
        Analytics.preInit();
        // Without a handler, RxJava passes errors that cannot be delivered to the thread's
        // uncaught-exception handler; this handler prints them instead.
        setRxErrorHandler();
        AudioPlayer.getInstance();
        AudioMixJni.getInstance().asv();
    }

    public static void initAppContext(Context context) {
        appContext = LocaleContextHelper.wrap(context, LanguageUtils.getLanguage());
    }

    public void onSetup() {

    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public final void setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public final void registerWxApp() {
        try {
            wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // The receiver registers the app again each time the refresh broadcast arrives, and
            // nothing here unregisters it.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        } catch (Exception e) {
            // A failure is only printed, so wxApi can remain null, and getOrCreateWxApi then
            // returns null.
            e.printStackTrace();
        }
    }

    public IWXAPI getOrCreateWxApi() {
        // Registration runs only while wxApi is null, so a second receiver is added only if an
        // earlier attempt left the field null.
        if (wxApi == null) {
            registerWxApp();
        }
        return wxApi;
    }
}
