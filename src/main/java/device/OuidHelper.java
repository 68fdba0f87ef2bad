/*
 * Reads an OUID through `IdentifierManager` and gates access on the static `SdkState` flags.
 * `init` must run first: it records whether the platform is supported and marks the state
 * initialized. Before that, `isReady` and `getOuid` throw a `RuntimeException`.
 */
package device;

import android.content.Context;

import sdk.IdentifierManager;
import sdk.SdkState;

/**
 * OUID获取
 */
public class OuidHelper {

    /**
     * 获取Ouid前，需要先调用此方法判断是否已经可以获取OUID了
     */
    public static boolean isReady(){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    /**
     * 获取OUID，成功返回OUID
     */
    public static String getOuid(Context context){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        IdentifierManager manager = IdentifierManager.Holder.INSTANCE;
        return manager.getId(context.getApplicationContext(), "OUID");
    }

    /**
     * 初始化
     */
    public static void init(Context context){

        // Support is checked once here; `isReady` later returns only this cached result.
        SdkState.supported = IdentifierManager.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
