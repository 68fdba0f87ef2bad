/*
 * Bottom-anchored dialog that lists GIF resolution titles. When a row's child view is clicked, it
 * stores the matching entry of a second string array in AudioConfig.defaultVideoBitrate, notifies
 * a Video2GifListener and closes. setupResolutions reads both arrays from resources, and they are
 * paired by index, so the row position picks the parameter. bindViews must assign the views before
 * setupResolutions and attachListeners use them. The listener must be set, as showWithListener
 * does, before a row is chosen, or the selection throws.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.Video2GifAdapter;

import java.util.Arrays;

import app.config.AudioConfig;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class Video2GifDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleText;
    public String[] resolutionTitles, resolutionParameters;
    public RecyclerView recyclerView;
    public Video2GifAdapter video2GifAdapter;
    public TextView cancelButton;
    public Video2GifListener listener;

    /**
     * Sets the listener before show(), so any selection made after the dialog appears can reach
     * it.
     */
    public final void showWithListener(Video2GifListener video2GifListener) {
        Intrinsics.checkNotNullParameter(video2GifListener, "video2GifListener");
        this.listener = video2GifListener;
        this.show();
    }

    public Video2GifDialog(Context context) {
        super(context, R.style.BottomDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        rootView.setBackgroundResource(R.drawable.bg_bottom_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_video_2_gif;
    }

    @Override
    public void setupResolutions() {
        super.setupResolutions();
        // Both arrays must list resolutions in the same order, with at least as many parameters as
        // titles, because onResolutionSelected indexes resolutionParameters with the adapter
        // position of a title row.
        String[] titles = context.getResources().getStringArray(R.array.gif_resolution);
        Intrinsics.checkNotNullExpressionValue(titles, "mContext.resources.getSt\u2026y(R.array.gif_resolution)");
        this.resolutionTitles = titles;

        String[] parameters = context.getResources().getStringArray(R.array.gif_resolution_parameter);
        Intrinsics.checkNotNullExpressionValue(parameters, "mContext.resources.getSt\u2026gif_resolution_parameter)");
        resolutionParameters = parameters;

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        RecyclerView rv = this.recyclerView;
        if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvVideo2Gif");
            rv = null;
        }
        rv.setLayoutManager(llm);

        video2GifAdapter = new Video2GifAdapter(R.layout.item_video_2_gif);
        rv = this.recyclerView;
        if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvVideo2Gif");
            rv = null;
        }
        Video2GifAdapter adapter = this.video2GifAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video2GifAdapter");
            adapter = null;
        }
        rv.setAdapter(adapter);
        adapter = this.video2GifAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video2GifAdapter");
            adapter = null;
        }
        String[] resolutionTitles = this.resolutionTitles;
        if (resolutionTitles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resolutionTitles");
            resolutionTitles = null;
        }
        // The adapter gets a new mutable list of the titles in array order, so row i shows
        // resolutionTitles[i].
        adapter.setList(CollectionsKt.mutableListOf(Arrays.copyOf(resolutionTitles, resolutionTitles.length)));
    }

    @Override
    public void attachListeners() {
        super.attachListeners();
        TextView cancel = this.cancelButton;
        if (cancel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvVideo2GifCancel");
            cancel = null;
        }
        cancel.setOnClickListener(this);
        Video2GifAdapter adapter = this.video2GifAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video2GifAdapter");
            adapter = null;
        }
        // Only clicks on child views inside a row are handled, and the handler receives the
        // clicked row's position.
        adapter.setOnItemChildClickListener((listAdapter, view, position) -> onResolutionSelected(Video2GifDialog.this, listAdapter, view, position));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        View view = findViewById(R.id.tv_video_2_gif_title);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_video_2_gif_title)");
        titleText = (TextView) view;

        view = findViewById(R.id.rv_video_2_gif);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rv_video_2_gif)");
        recyclerView = (RecyclerView) view;

        view = findViewById(R.id.tv_video_2_gif_cancel);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_video_2_gif_cancel)");
        cancelButton = (TextView) view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestWindowFeature(1);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView cancel = this.cancelButton;
        if (cancel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvVideo2GifCancel");
            cancel = null;
        }
        // Only the cancel text is handled here; row choices go through the adapter listener.
        if (Intrinsics.areEqual(view, cancel)) {
            dismiss();
        }
    }

    public static final void onResolutionSelected(Video2GifDialog dialog, com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int index) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(v, "view");
        String[] parameters = dialog.resolutionParameters;
        if (parameters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resolutionParameters");
            parameters = null;
        }
        // Picking the third row stores resolutionParameters[2]. An index past the end of the
        // parameter array throws.
        AudioConfig.defaultVideoBitrate = parameters[index];
        Video2GifListener listener = dialog.listener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video2GifListener");
            listener = null;
        }
        // The listener is called after AudioConfig has been updated, so it can read the chosen
        // value, and the dialog is dismissed only after that call returns.
        listener.onResolutionPicked();
        dialog.dismiss();
    }

    public interface Video2GifListener {
        void onResolutionPicked();
    }

}
