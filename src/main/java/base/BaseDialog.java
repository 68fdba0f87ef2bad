/*
 * Builds the whole dialog inside its constructor through a long chain of empty hooks, so a
 * subclass overrides only the steps it needs. The window, the context and the view are each stored
 * under several names that all point to the same object. It also passes view-contract messages to
 * toasts and to the loading dialogs of the opening BaseActivity, which it finds by unwrapping the
 * context, and it converts dp to pixels.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ToastUtils;

import app.di.FragmentHost;

/**
 * Base of the program's own dialogs. The constructor takes the window, runs the window hooks
 * (onCreate among them; they may request window features, so they come before the content), inflates the layout and
 * sets it as the content, then runs the view hooks in order: the view lookups, the values shown,
 * the listeners. A dialog that puts its content into a frame of its own (it returns that frame from
 * getRootLayoutId) adds the content and runs its lookups itself. All this happens before the
 * subclass's own field initializers run.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Shared converter instance that dpToPx goes through.
     */
    public static final Companion Companion = new Companion();

    /**
     * context and mContext are set to the same object once, in the constructor, so either name may
     * be read.
     */
    public Context context;
    public Context mContext;
    /**
     * window, mWindow and dialogWindow all hold the one Window, taken before any hook runs, so the
     * window hooks can already use them.
     */
    public Window window;
    public Window mWindow;
    public Window dialogWindow;
    /**
     * All four view fields refer to the single inflated layout root.
     */
    public View rootView;
    public View mRootView;
    public View contentView;
    public View mContentView;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = mContext = context;
        window = mWindow = dialogWindow = getWindow();
        initWindowFeatures();
        // This no-argument onCreate is not the framework's onCreate(Bundle); it runs only from
        // here, once per construction.
        onCreate();
        initWindow();
        beforeSetContentView();
        onWindowInit();
        configureWindow();
        int rootLayout = getRootLayoutId();
        // The first non-zero id wins. For example, a subclass that overrides only getLayoutResId
        // with id X gets rootLayout 0, then getLayoutId 0, then getContentLayoutId 0, and so X.
        int layout = rootLayout != 0 ? rootLayout : getLayoutId() != 0 ? getLayoutId()
                : getContentLayoutId() != 0 ? getContentLayoutId() : getLayoutResId();
        // No parent is given, so the root's own layout_ attributes are not applied while
        // inflating.
        rootView = mRootView = contentView = mContentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(rootView);
        // initManager runs after the content is set, and in both branches below.
        initManager();
        if (rootLayout == 0) {
            bindViews();
            findViews();
            initView();
            initViews();
            initRecyclerView();
            setupList();
            setupResolutions();
            initWheels();
            initData();
            loadSettings();
            bindListeners();
            initListener();
            initListeners();
            attachListeners();
            setupListeners();
        }
        // onAttach runs last in both cases: after the listener hooks when they ran here, and right
        // after initManager when the subclass fills its own frame.
        onAttach();
    }

    public int getLayoutId() {
        return 0;
    }

    public int getContentLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * A frame layout that the dialog fills itself; 0 when the layout above is the whole dialog.
     */
    public int getRootLayoutId() {
        return 0;
    }

    protected void initWindowFeatures() {}

    protected void initWindow() {}

    protected void beforeSetContentView() {}

    protected void onWindowInit() {}

    protected void configureWindow() {}

    protected void initManager() {}

    protected void bindViews() {}

    protected void findViews() {}

    protected void initView() {}

    protected void initViews() {}

    protected void initRecyclerView() {}

    protected void setupList() {}

    protected void setupResolutions() {}

    protected void initWheels() {}

    protected void initData() {}

    protected void loadSettings() {}

    protected void bindListeners() {}

    protected void initListener() {}

    protected void initListeners() {}

    protected void attachListeners() {}

    protected void setupListeners() {}

    protected void onAttach() {}

    protected void onCreate() {}

    /**
     * The activity that the dialog was opened from, or null.
     */
    public Activity getActivity() {
        Context c = context;
        // Unwraps wrappers until an Activity turns up. For example, a theme wrapper around an
        // activity yields that activity, while a chain that ends in an application context leaves
        // the loop and gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * The injector of the activity that opened the dialog; null outside a BaseActivity.
     */
    public FragmentHost getHost() {
        Activity activity = getActivity();
        // Null when the dialog was opened from a context that is not a BaseActivity.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getAppComponent() : null;
    }

    public void showToast(int resId) {
        ToastUtils.showById(resId);
    }

    public void showToast(String text) {
        ToastUtils.showText(text);
    }

    public void showMessage(int resId) {
        ToastUtils.showById(resId);
    }

    // The messages of a view contract (app.base.BaseView) that a dialog answers, as LoginDialog
    // and PayDialog do: toasts, and the loading dialog of the activity that opened it.
    public void showMessage(String msg) {
        // showLongMessage below makes the same toast call; there is no separate long duration
        // here.
        ToastUtils.showText(msg);
    }

    public void showLongMessage(String msg) {
        ToastUtils.showText(msg);
    }

    public void showCenteredText(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    public void showCenteredMessage(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    public void showToastId(int id) {
        ToastUtils.showById(id);
    }

    public void showLongMessageId(int resId) {
        ToastUtils.showById(resId);
    }

    public void showErrorToastId(int id) {
        // Error toasts use the centred toast, the same as showCenteredToastId.
        ToastUtils.showCenteredById(id);
    }

    public void showCenteredToastId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    public void showCenteredMessageId(int msgId) {
        ToastUtils.showCenteredById(msgId);
    }

    public void showProgressDialog() {
        Activity activity = getActivity();
        // Without a BaseActivity behind the dialog, this and the loading and rating calls below do
        // nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    public void showTextProgressDialog(int messageId) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTextProgressDialog(messageId);
        }
    }

    public void showLoadingDialog(int messageId) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(messageId);
        }
    }

    public void setLoadingProgress(int progress) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setLoadingProgress(progress);
        }
    }

    public void hideLoadingDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    public void dismissProgressDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    public void showRateDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showRateDialog();
        }
    }

    public void logError(String message) {
        // Tagged with the runtime subclass's simple name, so each dialog logs under its own tag.
        Log.e(getClass().getSimpleName(), message);
    }

    public void runOnUiThread(Runnable action) {
        // On the main thread the action runs at once, before this method returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // A new Handler on the main looper is made for each call.
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Companion.dp(context, dp);
    }

    public static final class Companion {
        public int dp(Context context, int dp) {
            // Adds 0.5 before truncating so the result rounds. For example, 3 dp at density 1.5 is
            // 4.5 + 0.5 = 5 px, and 180 dp at density 2.0 is 360 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
