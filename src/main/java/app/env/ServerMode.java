/*
 * Holds a global, reassignable server environment that starts as ONLINE. PRE_SANDBOX and SANDBOX
 * both count as test environments.
 */
package app.env;

public class ServerMode {


    public enum Env {
        ONLINE,
        PRE_SANDBOX,
        SANDBOX
    }


    public static Env currentMode = Env.ONLINE;//正式

    public static boolean isSandbox() {
        return currentMode == Env.SANDBOX;
    }

    public static boolean isPreSandbox() {
        return currentMode == Env.PRE_SANDBOX;
    }

    public static boolean isTestEnvironment() {
        return isPreSandbox() || isSandbox();
    }
}
