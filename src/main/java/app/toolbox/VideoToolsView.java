/*
 * Builds a grid of tool buttons in code, four per row across seven rows, and passes each tap to an
 * ItemVisitor as a FunctionType. The BaseView constructor inflates the layout and runs bindViews,
 * which finds the scroll view and three row containers. This constructor then creates the buttons
 * in display order and sorts them into rows by their list index. Invisible spacer items pad the
 * short rows so that every real button keeps a quarter of the width. A listener must be set before
 * any tap, and two helpers expose the NestedScrollView to the host.
 */
package app.toolbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.LanguageUtils;

import app.ui.FunctionItemView;

import java.util.ArrayList;
import java.util.List;

import app.rx.observer.ItemVisitor;

import app.draft.FunctionType;

import base.BaseFragment;

public class VideoToolsView extends BaseView {
    /**
     * Holds every item, spacers included, in display order, and initRowLayouts places each one by
     * its index, four per row. Insertion order therefore decides where a button appears. Exactly
     * 28 items are added; an item at index 28 or above would be placed in no row.
     */
    public List<FunctionItemView> buttons = new ArrayList<>(32);

    /**
     * These three containers are assigned in bindViews during the BaseView constructor. They must
     * have no field initializer, because an initializer runs after super() and would overwrite the
     * views already found.
     */
    public LinearLayout rowGroupTop;
    public LinearLayout rowGroupMiddle;
    public LinearLayout rowGroupBottom;
    public NestedScrollView scrollView;

    /**
     * Receives the FunctionType of each tap. It is null until setActionListener is called, and
     * every click handler uses it without a null check.
     */
    public ItemVisitor actionListener;
    public FunctionItemView extractAudioButton;
    public FunctionItemView convertButton;
    public FunctionItemView cutButton;
    public FunctionItemView addAudioButton;

    public FunctionItemView splitButton;
    public FunctionItemView joinButton;
    public FunctionItemView cropButton;
    public FunctionItemView compressButton;
    public FunctionItemView speedButton;
    public FunctionItemView rotateButton;
    public FunctionItemView reverseButton;
    public FunctionItemView gifButton;
    public FunctionItemView eraseMarkButton;
    public FunctionItemView noiseReduceButton;
    public FunctionItemView extractAudioFromUrlButton;
    public FunctionItemView removeAudioButton;
    public FunctionItemView volumeButton;
    public FunctionItemView purificationButton;
    public FunctionItemView audioMixButton;
    public FunctionItemView multiExtractAudioButton;
    public FunctionItemView multiConvertButton;
    public FunctionItemView aiOopsButton;
    public FunctionItemView aiVocalButton;
    /**
     * Reassigned for each spacer that is created, so after construction it refers to the last
     * spacer, in row 7. The earlier spacers are reachable only through buttons, and spacerButtonB
     * works the same way.
     */
    public FunctionItemView spacerButton;
    public FunctionItemView spacerButtonB;

    /**
     * The order of steps matters. super() has already run bindViews, so the row containers exist
     * before initRowLayouts adds rows to them, and initButtons must fill buttons before any row is
     * built.
     */
    public VideoToolsView(BaseFragment host) {
        super(host);
        initButtons();
        initRowLayouts();
    }

    @Override
    public int getLayoutId() {
        // The layout inflated by the BaseView constructor. It must contain every id looked up in
        // bindViews.
        return R.layout.z1;
    }

    private void initButtons() {
        // One LayoutParams instance is shared by every button, so changing it on one button
        // changes all of them. Weight 1 in a horizontal row gives each of the four items an equal
        // share of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        //----row1
        audioMixButton = new FunctionItemView(host.getContext());
        // Index 0, the first item of row 1. Buttons created after it take indexes 1, 2, 3 and so
        // on in the order they are added.
        audioMixButton.setLayoutParams(params);
        audioMixButton.setFunctionImage(R.mipmap.o0);
        audioMixButton.setFuncName(R.string.h3);
        // The method reference is bound here, but the handler reads actionListener only when
        // tapped, so the listener may be set after construction.
        audioMixButton.setOnClickListener(this::onAudioMixClick);
        buttons.add(audioMixButton);

        cutButton = new FunctionItemView(host.getContext());
        cutButton.setLayoutParams(params);
        cutButton.setFunctionImage(R.mipmap.U0);
        cutButton.setFuncName(R.string.t9);
        cutButton.setOnClickListener(this::onCutClick);
        buttons.add(cutButton);

        addAudioButton = new FunctionItemView(host.getContext());
        addAudioButton.setLayoutParams(params);
        addAudioButton.setFunctionImage(R.mipmap.N);
        addAudioButton.setFuncName(R.string.p9);
        addAudioButton.setOnClickListener(this::onAddAudioClick);
        buttons.add(addAudioButton);

        splitButton = new FunctionItemView(host.getContext());
        splitButton.setLayoutParams(params);
        splitButton.setFunctionImage(R.mipmap.b1);
        splitButton.setFuncName(R.string.D9);
        splitButton.setOnClickListener(this::onSplitClick);
        buttons.add(splitButton);
        //----row2
        joinButton = new FunctionItemView(host.getContext());
        joinButton.setLayoutParams(params);
        joinButton.setFunctionImage(R.mipmap.V0);
        joinButton.setFuncName(R.string.A2);
        joinButton.setOnClickListener(this::onJoinClick);
        buttons.add(joinButton);

        cropButton = new FunctionItemView(host.getContext());
        cropButton.setLayoutParams(params);
        cropButton.setFunctionImage(R.mipmap.T0);
        cropButton.setFuncName(R.string.s9);
        cropButton.setOnClickListener(this::onCropClick);
        buttons.add(cropButton);

        rotateButton = new FunctionItemView(host.getContext());
        rotateButton.setLayoutParams(params);
        rotateButton.setFunctionImage(R.mipmap.Z0);
        rotateButton.setFuncName(R.string.A9);
        rotateButton.setOnClickListener(this::onRotateClick);
        buttons.add(rotateButton);

        // Set to INVISIBLE rather than GONE so the spacer still takes its weighted quarter of the
        // row. The real buttons in a short row then stay the same width as in a full row.
        spacerButton = new FunctionItemView(host.getContext());
        spacerButton.setLayoutParams(params);
        spacerButton.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton);

        //----row3
        extractAudioButton = new FunctionItemView(host.getContext());
        extractAudioButton.setLayoutParams(params);
        extractAudioButton.setFunctionImage(R.mipmap.d0);
        extractAudioButton.setFuncName(R.string.L1);
        // Picks the badge drawn on the item from the UI language; aiVocalButton repeats the same
        // choice. Both buttons sit in row 3, at indexes 8 and 9.
        if (LanguageUtils.isChinese()) {
            extractAudioButton.setMarkRes(R.mipmap.y2);
        } else {
            extractAudioButton.setMarkRes(R.mipmap.z2);
        }
        extractAudioButton.setOnClickListener(this::onExtractAudioClick);
        buttons.add(extractAudioButton);

        aiVocalButton = new FunctionItemView(host.getContext());
        aiVocalButton.setLayoutParams(params);
        aiVocalButton.setFunctionImage(R.mipmap.R0);
        aiVocalButton.setFuncName(R.string.k);
        if (LanguageUtils.isChinese()) {
            aiVocalButton.setMarkRes(R.mipmap.y2);
        } else {
            aiVocalButton.setMarkRes(R.mipmap.z2);
        }
        aiVocalButton.setOnClickListener(this::onAiVocalClick);
        buttons.add(aiVocalButton);

        convertButton = new FunctionItemView(host.getContext());
        convertButton.setLayoutParams(params);
        convertButton.setFunctionImage(R.mipmap.S0);
        convertButton.setFuncName(R.string.q9);
        convertButton.setOnClickListener(this::onConvertClick);
        buttons.add(convertButton);

        gifButton = new FunctionItemView(host.getContext());
        gifButton.setLayoutParams(params);
        gifButton.setFunctionImage(R.mipmap.P0);
        gifButton.setFuncName(R.string.o9);
        gifButton.setOnClickListener(this::onGifClick);
        buttons.add(gifButton);


        //----row4
        eraseMarkButton = new FunctionItemView(host.getContext());
        eraseMarkButton.setLayoutParams(params);
        eraseMarkButton.setFunctionImage(R.mipmap.c0);
        eraseMarkButton.setFuncName(R.string.G1);
        eraseMarkButton.setOnClickListener(this::onEraseMarkClick);
        buttons.add(eraseMarkButton);

        noiseReduceButton = new FunctionItemView(host.getContext());
        noiseReduceButton.setLayoutParams(params);
        noiseReduceButton.setFunctionImage(R.mipmap.W0);
        noiseReduceButton.setFuncName(R.string.v9);
        noiseReduceButton.setOnClickListener(this::onNoiseReduceClick);
        buttons.add(noiseReduceButton);

        extractAudioFromUrlButton = new FunctionItemView(host.getContext());
        extractAudioFromUrlButton.setLayoutParams(params);
        extractAudioFromUrlButton.setFunctionImage(R.mipmap.e0);
        extractAudioFromUrlButton.setFuncName(R.string.N1);
        extractAudioFromUrlButton.setOnClickListener(this::onUrlExtractAudioClick);
        buttons.add(extractAudioFromUrlButton);

        removeAudioButton = new FunctionItemView(host.getContext());
        removeAudioButton.setLayoutParams(params);
        removeAudioButton.setFunctionImage(R.mipmap.E0);
        removeAudioButton.setFuncName(R.string.y9);
        removeAudioButton.setOnClickListener(this::onRemoveAudioClick);
        buttons.add(removeAudioButton);

        //----row5
        volumeButton = new FunctionItemView(host.getContext());
        volumeButton.setLayoutParams(params);
        volumeButton.setFunctionImage(R.mipmap.c1);
        volumeButton.setFuncName(R.string.c);
        volumeButton.setOnClickListener(this::onVolumeClick);
        buttons.add(volumeButton);

        purificationButton = new FunctionItemView(host.getContext());
        purificationButton.setLayoutParams(params);
        purificationButton.setFunctionImage(R.mipmap.X0);
        purificationButton.setFuncName(R.string.x9);
        purificationButton.setOnClickListener(this::onPurificationClick);
        buttons.add(purificationButton);

        aiOopsButton = new FunctionItemView(host.getContext());
        aiOopsButton.setLayoutParams(params);
        aiOopsButton.setFunctionImage(R.mipmap.Q0);
        aiOopsButton.setFuncName(R.string.h);
        aiOopsButton.setOnClickListener(this::onAiOopsClick);
        buttons.add(aiOopsButton);

        compressButton = new FunctionItemView(host.getContext());
        compressButton.setLayoutParams(params);
        compressButton.setFunctionImage(R.mipmap.X);
        compressButton.setFuncName(R.string.R0);
        compressButton.setOnClickListener(this::onCompressClick);
        buttons.add(compressButton);
        //----row6
        reverseButton = new FunctionItemView(host.getContext());
        reverseButton.setLayoutParams(params);
        reverseButton.setFunctionImage(R.mipmap.Y0);
        reverseButton.setFuncName(R.string.z9);
        reverseButton.setOnClickListener(this::onReverseClick);
        buttons.add(reverseButton);

        speedButton = new FunctionItemView(host.getContext());
        speedButton.setLayoutParams(params);
        speedButton.setFunctionImage(R.mipmap.a1);
        speedButton.setFuncName(R.string.B9);
        speedButton.setOnClickListener(this::onSpeedClick);
        buttons.add(speedButton);

        // Index 22, padding row 6, which holds only two real tools: reverse and speed.
        spacerButton = new FunctionItemView(host.getContext());
        spacerButton.setLayoutParams(params);
        spacerButton.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton);

        // Index 23, the second spacer of row 6. The row shows reverse and speed followed by two
        // empty quarters.
        spacerButtonB = new FunctionItemView(host.getContext());
        spacerButtonB.setLayoutParams(params);
        spacerButtonB.setVisibility(View.INVISIBLE);
        buttons.add(spacerButtonB);
        //----row7
        multiExtractAudioButton = new FunctionItemView(host.getContext());
        multiExtractAudioButton.setLayoutParams(params);
        multiExtractAudioButton.setFunctionImage(R.mipmap.r0);
        multiExtractAudioButton.setFuncName(R.string.y3);
        multiExtractAudioButton.setOnClickListener(this::onMultiExtractAudioClick);
        buttons.add(multiExtractAudioButton);

        multiConvertButton = new FunctionItemView(host.getContext());
        multiConvertButton.setLayoutParams(params);
        multiConvertButton.setFunctionImage(R.mipmap.q0);
        multiConvertButton.setFuncName(R.string.x3);
        multiConvertButton.setOnClickListener(this::onMultiConvertClick);
        buttons.add(multiConvertButton);

        // Indexes 26 and 27 pad row 7 after its two batch tools, as at the end of row 6.
        spacerButton = new FunctionItemView(host.getContext());
        spacerButton.setLayoutParams(params);
        spacerButton.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton);

        spacerButtonB = new FunctionItemView(host.getContext());
        spacerButtonB.setLayoutParams(params);
        spacerButtonB.setVisibility(View.INVISIBLE);
        buttons.add(spacerButtonB);


    }

    private void initRowLayouts() {
        // Every row gets 2dp side margins. Rows 2, 4 and 5 use paramsTop, which adds a 5dp top
        // margin, while rows 1, 3, 6 and 7 use params. Each of these instances is shared by
        // several rows.
        int margin = DensityUtils.dpToPx(2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;

        LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTop.leftMargin = margin;
        paramsTop.rightMargin = margin;
        paramsTop.topMargin = DensityUtils.dpToPx(5);

        LinearLayout row1 = new LinearLayout(host.getContext());
        row1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row2 = new LinearLayout(host.getContext());
        row2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row3 = new LinearLayout(host.getContext());
        row3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row4 = new LinearLayout(host.getContext());
        row4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row5 = new LinearLayout(host.getContext());
        row5.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row6 = new LinearLayout(host.getContext());
        row6.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row7 = new LinearLayout(host.getContext());
        row7.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(params);
        row2.setLayoutParams(paramsTop);
        row3.setLayoutParams(params);
        row4.setLayoutParams(paramsTop);
        row5.setLayoutParams(paramsTop);
        row6.setLayoutParams(params);
        row7.setLayoutParams(params);

        // Maps each list index to a row in blocks of four: indexes 0-3 go to row 1, 4-7 to row 2,
        // and so on. For example, index 13 (noiseReduceButton) lands in row 4 as its second item.
        // Items at index 28 or above are skipped.
        for (int i = 0; i < buttons.size(); i++) {
            if (i < 4) {
                row1.addView(buttons.get(i));
            } else if (i < 8) {
                row2.addView(buttons.get(i));
            } else if (i < 12) {
                row3.addView(buttons.get(i));
            } else if (i < 16) {
                row4.addView(buttons.get(i));
            } else if (i < 20) {
                row5.addView(buttons.get(i));
            } else if (i < 24) {
                row6.addView(buttons.get(i));
            } else if (i < 28) {
                row7.addView(buttons.get(i));
            }
        }
        // Rows 1-2 go to rowGroupTop, rows 3-6 to rowGroupMiddle and row 7 to rowGroupBottom.
        // These containers come from bindViews and must not be null by this point.
        rowGroupTop.addView(row1);
        rowGroupTop.addView(row2);
        rowGroupMiddle.addView(row3);
        rowGroupMiddle.addView(row4);
        rowGroupMiddle.addView(row5);
        rowGroupMiddle.addView(row6);
        rowGroupBottom.addView(row7);
    }


    /**
     * Replaces any earlier listener. Call it before the view can be tapped, since the handlers do
     * not check for null.
     */
    public void setActionListener(ItemVisitor actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called from the BaseView constructor, before this class's constructor body and field
     * initializers run. It may therefore use only mRootView and must not touch buttons, which is
     * still null at that point. Each found view is cast to its field's type, so every id must name
     * a view of a matching type.
     */
    @Override
    public void bindViews() {
        scrollView = mRootView.findViewById(R.id.O7);
        rowGroupTop = mRootView.findViewById(R.id.l7);
        rowGroupMiddle = mRootView.findViewById(R.id.m7);
        rowGroupBottom = mRootView.findViewById(R.id.k7);
    }

    /**
     * Each handler maps one button to one FunctionType and sends it to actionListener. Spacers
     * have no handler, so a tap on one does nothing.
     */
    public final void onAudioMixClick(View view) {
        actionListener.accept(FunctionType.VIDEO_AUDIO_MIX);
    }

    private void onCutClick(View view) {
        actionListener.accept(FunctionType.VIDEO_CUT);
    }

    private void onGifClick(View view) {
        actionListener.accept(FunctionType.VIDEO_2_GIF);
    }

    private void onEraseMarkClick(View view) {
        actionListener.accept(FunctionType.ERASE_MARK);
    }

    private void onNoiseReduceClick(View view) {
        actionListener.accept(FunctionType.VIDEO_NOISE_REDUCE);
    }

    private void onUrlExtractAudioClick(View view) {
        actionListener.accept(FunctionType.VIDEO_URL_EXTRACT_AUDIO);
    }

    private void onRemoveAudioClick(View view) {
        actionListener.accept(FunctionType.VIDEO_REMOVE_AUDIO);
    }

    private void onVolumeClick(View view) {
        actionListener.accept(FunctionType.VIDEO_VOLUME);
    }

    private void onPurificationClick(View view) {
        actionListener.accept(FunctionType.VIDEO_AU_PURIFICATION);
    }

    private void onAiOopsClick(View view) {
        actionListener.accept(FunctionType.VIDEO_AI_OOPS);
    }

    private void onCompressClick(View view) {
        actionListener.accept(FunctionType.VIDEO_COMPRESS);
    }

    private void onReverseClick(View view) {
        actionListener.accept(FunctionType.VIDEO_REVERSE);
    }

    private void onAddAudioClick(View view) {
        actionListener.accept(FunctionType.VIDEO_ADD_AUDIO);
    }

    private void onSpeedClick(View view) {
        actionListener.accept(FunctionType.VIDEO_SPEED);
    }

    private void onMultiExtractAudioClick(View view) {
        actionListener.accept(FunctionType.MULTI_EXTRACT_AUDIO);
    }

    private void onMultiConvertClick(View view) {
        actionListener.accept(FunctionType.MULTI_VIDEO_CONVERT);
    }

    private void onSplitClick(View view) {
        actionListener.accept(FunctionType.VIDEO_SPLIT);
    }

    private void onJoinClick(View view) {
        actionListener.accept(FunctionType.MULTI_VIDEO_JOIN);
    }

    private void onCropClick(View view) {
        actionListener.accept(FunctionType.VIDEO_CROP);
    }

    private void onRotateClick(View view) {
        actionListener.accept(FunctionType.VIDEO_ROTATE);
    }

    private void onExtractAudioClick(View view) {
        actionListener.accept(FunctionType.VIDEO_EXTRACT_AUDIO);
    }

    private void onAiVocalClick(View view) {
        actionListener.accept(FunctionType.VIDEO_AI_VOCAL);
    }

    private void onConvertClick(View view) {
        actionListener.accept(FunctionType.VIDEO_CONVERT);
    }


    /**
     * Animates to the top. It needs the scroll view that bindViews found.
     */
    public void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Replaces any scroll change listener set on the scroll view earlier.
     */
    public void setScrollChangeListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
        scrollView.setOnScrollChangeListener(onScrollChangeListener);
    }

}
