/*
 * Builds a toolbox screen from two sources: large cards looked up in the inflated layout, and a
 * grid of fifty-two FunctionItemView slots created in code. Forty-six of those slots are live
 * tiles and six are invisible spacers. Every tap becomes one FunctionType passed to the
 * ItemVisitor presenter. The constructor creates the tiles into itemList, lays them out four per
 * row into thirteen horizontal rows spread over four row groups from the layout, and then attaches
 * the shared card listener, so bindViews must have assigned the layout fields before those steps
 * run. After binding, two cards are resized on their first layout pass and the logo fades in and
 * out until paused. The host supplies the presenter, scroll listener and visibility toggles, and
 * setPresenter has to come before the first tap because every handler reads presenter.
 */
package app.toolbox;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.LanguageUtils;

import app.ui.FunctionItemView;

import app.rx.observer.ItemVisitor;

import app.draft.FunctionType;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * mRootView and host come from BaseView; every findViewById and every context lookup in this class
 * goes through them.
 */
public class ToolboxPage extends BaseView {
    /**
     * Holds the page content; setScrollListener and scrollToTop work through it, so they need
     * bindViews to have run first.
     */
    public NestedScrollView scrollView;
    /**
     * A tap on this card sets multiTrackMode to false before sending MULTI_TRACK, and its height
     * is recomputed once after layout in adjustSingleTrackCardHeight.
     */
    public ConstraintLayout singleTrackCard;
    public TextView singleTrackTitle;
    /**
     * A tap on this label sets multiTrackMode to true before sending the same MULTI_TRACK; the
     * host can collapse it with setMultiTrackLabelVisible.
     */
    public TextView multiTrackLabel;
    /**
     * The card and its two text views share one branch in itemClickListener, so a tap on any of
     * the three sends CUT_EDIT.
     */
    public ConstraintLayout cutEditCard;
    public TextView cutEditLabel;
    public TextView cutEditText;
    /**
     * Like the cut-edit trio, the card, label and text all map to ADD_EFFECT.
     */
    public ConstraintLayout addEffectCard;
    public TextView addEffectLabel;
    public TextView addEffectText;
    public LinearLayout equalizerCard;
    public LinearLayout changeToneCard;
    public LinearLayout mixCard;
    public LinearLayout noiseReduceCard;
    /**
     * Gets no click listener in this class; only its height is changed, to 43% of its measured
     * width.
     */
    public LinearLayout bannerCard;
    public ImageView logoImage;
    /**
     * Null until startAlphaAnimation runs from bindViews, which is why pauseAnimation and
     * resumeAnimation check it.
     */
    public ObjectAnimator pulseAnimator;
    /**
     * Tiles in grid order: the entry at index i goes to row i/4 (integer division, counting rows
     * from 0), so index 17 lands in the fifth row. The 56 is only an initial capacity;
     * buildItemRows places indices 0 to 51 and ignores anything beyond.
     */
    public List<FunctionItemView> itemList = new ArrayList<>(56);
    /**
     * Receives every FunctionType this page sends. It stays null until setPresenter is called.
     */
    public ItemVisitor presenter;
    /**
     * Gets rows 1 to 4 from buildItemRows, which hold list indices 0 to 15.
     */
    public LinearLayout rowGroup1;
    public FunctionItemView aiOops;
    public FunctionItemView aiVocal;
    public FunctionItemView join;
    public FunctionItemView split;
    public FunctionItemView insertAudio;
    public FunctionItemView mixEdit;
    public FunctionItemView repeat;
    public FunctionItemView drumOther;
    public FunctionItemView pianoBass;
    public FunctionItemView guitar;
    public FunctionItemView pad;
    public FunctionItemView removeSilence;
    public FunctionItemView oops;
    /**
     * Gets rows 5 to 9, which hold indices 16 to 35.
     */
    public LinearLayout rowGroup2;
    /**
     * Assigned three times in createFunctionItems; once that returns, this field points at index
     * 51. The spacers at 13 and 34 are reachable only through itemList and their rows.
     */
    public FunctionItemView spacerOne;
    /**
     * Assigned twice; it ends up pointing at index 35, and the earlier instance stays at index 14.
     */
    public FunctionItemView spacerTwo;
    /**
     * Assigned once, at index 15, the last slot of row 4.
     */
    public FunctionItemView spacerThree;
    public FunctionItemView formatConvert;
    public FunctionItemView improveQuality;
    public FunctionItemView adjustVolume;
    public FunctionItemView tempo;
    public FunctionItemView audioToVideo;
    public FunctionItemView mergeChannels;
    public FunctionItemView stereoSurround;
    /**
     * Gets rows 10 and 11, which hold indices 36 to 43.
     */
    public LinearLayout rowGroup3;
    public FunctionItemView compressAudio;
    public FunctionItemView audioPurification;
    public FunctionItemView songCover;
    public FunctionItemView keyBpm;
    public FunctionItemView earphonesDiffSounds;
    public FunctionItemView deReverb;
    public FunctionItemView deEcho;
    public FunctionItemView multiAuMix;
    public FunctionItemView sampleRateChange;
    public FunctionItemView stereoSeparation;
    /**
     * Gets rows 12 and 13, which hold indices 44 to 51.
     */
    public LinearLayout rowGroup4;
    public FunctionItemView playRecord;
    public FunctionItemView reverse;
    public FunctionItemView fade;
    /**
     * The only tile with a visibility toggle, setTextAudioHidden; it sits first in row 10.
     */
    public FunctionItemView textAudio;
    public FunctionItemView musicStaff;
    public FunctionItemView midStaff;
    public FunctionItemView audioMidi;
    public FunctionItemView audioText;
    public FunctionItemView lyricPlay;
    public FunctionItemView midiToAudio;
    public FunctionItemView multiFormatConvert;
    public FunctionItemView multiAuJoin;
    public FunctionItemView multiAudioVolume;
    public FunctionItemView multiQuality;
    public FunctionItemView multiTempo;
    public FunctionItemView multiNoiseReduce;
    /**
     * Written just before presenter.accept(MULTI_TRACK) so the presenter can read which of the two
     * entry points was tapped, since both send the same FunctionType. Its initializer runs only
     * after super(host) returns.
     */
    public boolean multiTrackMode = false;
    /**
     * One listener shared by every card view. It picks the FunctionType by comparing the tapped
     * view against the bound fields by reference, and a view that matches no branch does nothing.
     * As a field initializer, it is created after super(host) returns and before
     * bindClickListeners attaches it.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == singleTrackCard) {
                multiTrackMode = false;
                // The flag is set before accept so anything accept runs already sees the new mode.
                presenter.accept(FunctionType.MULTI_TRACK);
                return;
            }
            if(v == multiTrackLabel) {
                multiTrackMode = true;
                presenter.accept(FunctionType.MULTI_TRACK);
                return;
            }
            // The three views form one target, so changing what the cut-edit card sends means
            // changing only this branch.
            if(v == cutEditCard || v == cutEditLabel || v == cutEditText) {
                presenter.accept(FunctionType.CUT_EDIT);
                return;
            }
            if(v == addEffectCard || v == addEffectLabel || v == addEffectText) {
                presenter.accept(FunctionType.ADD_EFFECT);
                return;
            }
            if(v == equalizerCard) {
                presenter.accept(FunctionType.EQUALIZER);
                return;
            }
            if(v == changeToneCard) {
                presenter.accept(FunctionType.CHANGE_TONE);
                return;
            }
            if(v == mixCard) {
                presenter.accept(FunctionType.MIX);
                return;
            }
            // This is the last branch, so it needs no return.
            if(v == noiseReduceCard) {
                presenter.accept(FunctionType.NOISE_REDUCE);
            }

        }
    };

    /**
     * The order of these calls is fixed. createFunctionItems fills itemList, buildItemRows reads
     * that list and the row groups, and bindClickListeners needs the card views. The last two
     * throw NullPointerException unless bindViews has assigned those fields by the time
     * super(host) returns. A second buildItemRows call would throw, because a tile already inside
     * a row cannot be added to another parent.
     */
    public ToolboxPage(BaseFragment host) {
        super(host);
        createFunctionItems();
        buildItemRows();
        bindClickListeners();
    }

    /**
     * The layout resource whose views bindViews looks up. Each id used there must exist in it, or
     * findViewById returns null and later calls on that field throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.y1;
    }

    @Override
    public void bindViews() {
        // Assigns every layout-backed field, then sets the title, schedules the two size fixes and
        // starts the logo animation. Those last steps use views found just above, so they must
        // stay after the lookups.
        scrollView = mRootView.findViewById(R.id.N7);
        singleTrackCard = mRootView.findViewById(R.id.S3);
        singleTrackTitle = mRootView.findViewById(R.id.Sg);
        multiTrackLabel = mRootView.findViewById(R.id.Rg);
        cutEditCard = mRootView.findViewById(R.id.F3);
        cutEditLabel = mRootView.findViewById(R.id.Re);
        cutEditText = mRootView.findViewById(R.id.Se);
        addEffectCard = mRootView.findViewById(R.id.G3);
        addEffectLabel = mRootView.findViewById(R.id.Xe);
        addEffectText = mRootView.findViewById(R.id.Ye);
        equalizerCard = mRootView.findViewById(R.id.c7);
        changeToneCard = mRootView.findViewById(R.id.W6);
        mixCard = mRootView.findViewById(R.id.r7);
        noiseReduceCard = mRootView.findViewById(R.id.w7);
        bannerCard = mRootView.findViewById(R.id.x7);
        logoImage = mRootView.findViewById(R.id.W5);
        rowGroup1 = mRootView.findViewById(R.id.h7);
        rowGroup2 = mRootView.findViewById(R.id.i7);
        rowGroup3 = mRootView.findViewById(R.id.g7);
        rowGroup4 = mRootView.findViewById(R.id.f7);
        // The string resource is parsed as HTML, so tags in it render as styling instead of
        // showing as text.
        singleTrackTitle.setText(Html.fromHtml(host.getContext().getString(R.string.F3)));
        // Both adjusters only register a listener; the resize itself happens on the next layout
        // pass, once widths have been measured.
        adjustSingleTrackCardHeight();
        adjustBannerHeight();
        startAlphaAnimation();
    }

    /**
     * Attaches the shared itemClickListener to twelve card views. Tiles get their own lambdas in
     * createFunctionItems, while singleTrackTitle, bannerCard and logoImage get no listener here.
     */
    public final void bindClickListeners() {
        singleTrackCard.setOnClickListener(itemClickListener);
        multiTrackLabel.setOnClickListener(itemClickListener);

        // Once a view has a click listener it becomes clickable and keeps the tap for itself, so
        // wiring all three guarantees that a tap on any of them sends CUT_EDIT.
        cutEditCard.setOnClickListener(itemClickListener);
        cutEditLabel.setOnClickListener(itemClickListener);
        cutEditText.setOnClickListener(itemClickListener);

        addEffectCard.setOnClickListener(itemClickListener);
        addEffectLabel.setOnClickListener(itemClickListener);
        addEffectText.setOnClickListener(itemClickListener);

        equalizerCard.setOnClickListener(itemClickListener);
        changeToneCard.setOnClickListener(itemClickListener);
        mixCard.setOnClickListener(itemClickListener);
        noiseReduceCard.setOnClickListener(itemClickListener);
    }

    /**
     * Defers the resize until the card has been measured, because getMeasuredWidth returns 0
     * before the first layout. The height is round(width × 0.35) plus 50dp: with a 1000px width
     * and dpToPx(50) giving 150px, the height becomes 350 + 150 = 500px.
     */
    public final void adjustSingleTrackCardHeight() {
        singleTrackCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first. Otherwise the setLayoutParams below, which
                // requests another layout, would fire it again and keep resizing the card.
                singleTrackCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = singleTrackCard.getLayoutParams();
                layoutParams.height = Math.round(singleTrackCard.getMeasuredWidth() * 0.35f) + DensityUtils.dpToPx(50);
                singleTrackCard.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Uses the same deferral for the banner, with height round(width × 0.43) and no fixed
     * addition. A 1000px width gives 430px, and 720px gives round(309.6) = 310px.
     */
    public final void adjustBannerHeight() {
        bannerCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The same one-shot removal as in adjustSingleTrackCardHeight, for the same
                // reason.
                bannerCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = bannerCard.getLayoutParams();
                layoutParams.height = Math.round(bannerCard.getMeasuredWidth() * 0.43f);
                bannerCard.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Fades logoImage alpha linearly from 0 to 1 over 2000 ms, then back again in REVERSE mode,
     * after a 100 ms start delay. One full fade in and out therefore takes 4000 ms. Each call
     * builds a new animator and replaces the one held in pulseAnimator.
     */
    public final void startAlphaAnimation() {
        pulseAnimator = ObjectAnimator.ofFloat(
                logoImage,
                "alpha",
                0.0f, 1.0f
        );
        pulseAnimator.setStartDelay(100);
        pulseAnimator.setDuration(2000);
        // The animation never ends by itself; pauseAnimation is the only way this class offers to
        // stop it.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        pulseAnimator.start();
    }

    /**
     * The null check covers calls made before bindViews has created the animator. Pausing keeps
     * the current alpha and play position, so resumeAnimation continues from that point.
     */
    public void pauseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.pause();
        }
    }

    /**
     * Takes effect only on a paused animator; calling it on one that is still running changes
     * nothing.
     */
    public void resumeAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.resume();
        }
    }

    /**
     * Creates every tile and appends it to itemList. Only the order of the add calls sets each
     * tile's grid position, and it differs from the field order above: for example, fade is added
     * before reverse, and multiAuMix is added among the other multi tiles. The same params object
     * is set on every tile, so changing that object in place would change all tiles at once.
     */
    public final void createFunctionItems() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each of the four tiles in a row has the same weight, so each ends up with a quarter of
        // the row width.
        params.weight = 1.0f;
        aiOops = new FunctionItemView(host.getContext());
        aiOops.setLayoutParams(params);
        aiOops.setFunctionImage(R.mipmap.S);
        aiOops.setFuncName(R.string.h);
        // Four tiles get a mark image: aiOops, aiVocal, formatConvert and improveQuality. Which
        // image is used depends on whether LanguageUtils reports Chinese; every other tile gets no
        // mark.
        if (LanguageUtils.isChinese()) {
            aiOops.setMarkRes(R.mipmap.y2);
        } else {
            aiOops.setMarkRes(R.mipmap.z2);
        }
        // The lambda forwards to onAiOopsClick, which sends AI_OOPS. Every live tile below repeats
        // this pattern: create, style, attach a listener, append.
        aiOops.setOnClickListener(v -> onAiOopsClick(v));
        // Index 0, the first slot of row 1.
        itemList.add(aiOops);
        aiVocal = new FunctionItemView(host.getContext());
        aiVocal.setLayoutParams(params);
        aiVocal.setFunctionImage(R.mipmap.T);
        aiVocal.setFuncName(R.string.k);
        if (LanguageUtils.isChinese()) {
            aiVocal.setMarkRes(R.mipmap.y2);
        } else {
            aiVocal.setMarkRes(R.mipmap.z2);
        }
        aiVocal.setOnClickListener(v -> onAiVocalClick(v));
        itemList.add(aiVocal);
        join = new FunctionItemView(host.getContext());
        join.setLayoutParams(params);
        join.setFunctionImage(R.mipmap.j0);
        join.setFuncName(R.string.z2);
        join.setOnClickListener(v -> onJoinClick(v));
        itemList.add(join);
        split = new FunctionItemView(host.getContext());
        split.setLayoutParams(params);
        split.setFunctionImage(R.mipmap.J0);
        split.setFuncName(R.string.g8);
        split.setOnClickListener(v -> onSplitClick(v));
        itemList.add(split);
        insertAudio = new FunctionItemView(host.getContext());
        insertAudio.setLayoutParams(params);
        insertAudio.setFunctionImage(R.mipmap.i0);
        insertAudio.setFuncName(R.string.u2);
        insertAudio.setOnClickListener(v -> onInsertAudioClick(v));
        itemList.add(insertAudio);
        mixEdit = new FunctionItemView(host.getContext());
        mixEdit.setLayoutParams(params);
        mixEdit.setFunctionImage(R.mipmap.n0);
        mixEdit.setFuncName(R.string.f3);
        mixEdit.setOnClickListener(v -> onMixEditClick(v));
        itemList.add(mixEdit);
        repeat = new FunctionItemView(host.getContext());
        repeat.setLayoutParams(params);
        repeat.setFunctionImage(R.mipmap.G0);
        repeat.setFuncName(R.string.b7);
        repeat.setOnClickListener(v -> onRepeatClick(v));
        itemList.add(repeat);
        drumOther = new FunctionItemView(host.getContext());
        drumOther.setLayoutParams(params);
        drumOther.setFunctionImage(R.mipmap.a0);
        drumOther.setFuncName(R.string.w1);
        drumOther.setOnClickListener(v -> onDrumOtherClick(v));
        itemList.add(drumOther);
        pianoBass = new FunctionItemView(host.getContext());
        pianoBass.setLayoutParams(params);
        pianoBass.setFunctionImage(R.mipmap.C0);
        pianoBass.setFuncName(R.string.F4);
        pianoBass.setOnClickListener(v -> onPianoBassClick(v));
        itemList.add(pianoBass);
        guitar = new FunctionItemView(host.getContext());
        guitar.setLayoutParams(params);
        guitar.setFunctionImage(R.mipmap.h0);
        guitar.setFuncName(R.string.i2);
        guitar.setOnClickListener(v -> onGuitarClick(v));
        itemList.add(guitar);
        pad = new FunctionItemView(host.getContext());
        pad.setLayoutParams(params);
        pad.setFunctionImage(R.mipmap.B0);
        pad.setFuncName(R.string.u4);
        pad.setOnClickListener(v -> onPadClick(v));
        itemList.add(pad);
        removeSilence = new FunctionItemView(host.getContext());
        removeSilence.setLayoutParams(params);
        removeSilence.setFunctionImage(R.mipmap.F0);
        removeSilence.setFuncName(R.string.a7);
        removeSilence.setOnClickListener(v -> onRemoveSilenceClick(v));
        itemList.add(removeSilence);
        oops = new FunctionItemView(host.getContext());
        oops.setLayoutParams(params);
        oops.setFunctionImage(R.mipmap.A0);
        oops.setFuncName(R.string.k4);
        oops.setOnClickListener(v -> onOopsClick(v));
        itemList.add(oops);
        // Invisible placeholders fill the rest of the row
        spacerOne = new FunctionItemView(host.getContext());
        // The three spacers fill indices 13 to 15, so oops stands alone in row 4 and formatConvert
        // starts row 5. INVISIBLE, unlike GONE, keeps each spacer's quarter of the width, so oops
        // does not stretch across the whole row. Spacers get no click listener.
        spacerOne.setLayoutParams(params);
        spacerOne.setVisibility(View.INVISIBLE);
        itemList.add(spacerOne);
        spacerTwo = new FunctionItemView(host.getContext());
        spacerTwo.setLayoutParams(params);
        spacerTwo.setVisibility(View.INVISIBLE);
        itemList.add(spacerTwo);
        spacerThree = new FunctionItemView(host.getContext());
        spacerThree.setLayoutParams(params);
        spacerThree.setVisibility(View.INVISIBLE);
        itemList.add(spacerThree);
        // Index 16, the first tile of row 5 and of rowGroup2.
        formatConvert = new FunctionItemView(host.getContext());
        formatConvert.setLayoutParams(params);
        formatConvert.setFunctionImage(R.mipmap.g0);
        formatConvert.setFuncName(R.string.b2);
        if (LanguageUtils.isChinese()) {
            formatConvert.setMarkRes(R.mipmap.y2);
        } else {
            formatConvert.setMarkRes(R.mipmap.z2);
        }
        formatConvert.setOnClickListener(v -> onFormatConvertClick(v));
        itemList.add(formatConvert);
        improveQuality = new FunctionItemView(host.getContext());
        improveQuality.setLayoutParams(params);
        improveQuality.setFunctionImage(R.mipmap.p0);
        improveQuality.setFuncName(R.string.j3);
        if (LanguageUtils.isChinese()) {
            improveQuality.setMarkRes(R.mipmap.y2);
        } else {
            improveQuality.setMarkRes(R.mipmap.z2);
        }
        improveQuality.setOnClickListener(v -> onImproveQualityClick(v));
        itemList.add(improveQuality);
        adjustVolume = new FunctionItemView(host.getContext());
        adjustVolume.setLayoutParams(params);
        adjustVolume.setFunctionImage(R.mipmap.d1);
        adjustVolume.setFuncName(R.string.c);
        adjustVolume.setOnClickListener(v -> onAdjustVolumeClick(v));
        itemList.add(adjustVolume);
        tempo = new FunctionItemView(host.getContext());
        tempo.setLayoutParams(params);
        tempo.setFunctionImage(R.mipmap.N0);
        tempo.setFuncName(R.string.x8);
        tempo.setOnClickListener(v -> onTempoClick(v));
        itemList.add(tempo);
        audioToVideo = new FunctionItemView(host.getContext());
        audioToVideo.setLayoutParams(params);
        audioToVideo.setFunctionImage(R.mipmap.R);
        audioToVideo.setFuncName(R.string.g0);
        audioToVideo.setOnClickListener(v -> onAudioToVideoClick(v));
        itemList.add(audioToVideo);
        mergeChannels = new FunctionItemView(host.getContext());
        mergeChannels.setLayoutParams(params);
        mergeChannels.setFunctionImage(R.mipmap.K0);
        mergeChannels.setFuncName(R.string.Z2);
        mergeChannels.setOnClickListener(v -> onMergeChannelsClick(v));
        itemList.add(mergeChannels);
        stereoSurround = new FunctionItemView(host.getContext());
        stereoSurround.setLayoutParams(params);
        stereoSurround.setFunctionImage(R.mipmap.M0);
        stereoSurround.setFuncName(R.string.k8);
        stereoSurround.setOnClickListener(v -> onStereoSurroundClick(v));
        itemList.add(stereoSurround);
        // Index 23, the last tile of row 6.
        compressAudio = new FunctionItemView(host.getContext());
        compressAudio.setLayoutParams(params);
        compressAudio.setFunctionImage(R.mipmap.W);
        compressAudio.setFuncName(R.string.I0);
        compressAudio.setOnClickListener(v -> onCompressAudioClick(v));
        itemList.add(compressAudio);
        audioPurification = new FunctionItemView(host.getContext());
        audioPurification.setLayoutParams(params);
        audioPurification.setFunctionImage(R.mipmap.V);
        audioPurification.setFuncName(R.string.a0);
        audioPurification.setOnClickListener(v -> onAudioPurificationClick(v));
        itemList.add(audioPurification);
        songCover = new FunctionItemView(host.getContext());
        songCover.setLayoutParams(params);
        songCover.setFunctionImage(R.mipmap.I0);
        songCover.setFuncName(R.string.S7);
        songCover.setOnClickListener(v -> onSongCoverClick(v));
        itemList.add(songCover);
        keyBpm = new FunctionItemView(host.getContext());
        keyBpm.setLayoutParams(params);
        keyBpm.setFunctionImage(R.mipmap.U);
        keyBpm.setFuncName(R.string.D2);
        keyBpm.setOnClickListener(v -> onKeyBpmClick(v));
        itemList.add(keyBpm);
        earphonesDiffSounds = new FunctionItemView(host.getContext());
        earphonesDiffSounds.setLayoutParams(params);
        earphonesDiffSounds.setFunctionImage(R.mipmap.b0);
        earphonesDiffSounds.setFuncName(R.string.y1);
        earphonesDiffSounds.setOnClickListener(v -> onEarphonesDiffSoundsClick(v));
        itemList.add(earphonesDiffSounds);
        deReverb = new FunctionItemView(host.getContext());
        deReverb.setLayoutParams(params);
        deReverb.setFunctionImage(R.mipmap.Z);
        deReverb.setFuncName(R.string.l1);
        deReverb.setOnClickListener(v -> onDeReverbClick(v));
        itemList.add(deReverb);
        deEcho = new FunctionItemView(host.getContext());
        deEcho.setLayoutParams(params);
        deEcho.setFunctionImage(R.mipmap.Y);
        deEcho.setFuncName(R.string.k1);
        deEcho.setOnClickListener(v -> onDeEchoClick(v));
        itemList.add(deEcho);
        sampleRateChange = new FunctionItemView(host.getContext());
        sampleRateChange.setLayoutParams(params);
        sampleRateChange.setFunctionImage(R.mipmap.H0);
        sampleRateChange.setFuncName(R.string.o7);
        sampleRateChange.setOnClickListener(v -> onSampleRateChangeClick(v));
        itemList.add(sampleRateChange);
        stereoSeparation = new FunctionItemView(host.getContext());
        stereoSeparation.setLayoutParams(params);
        stereoSeparation.setFunctionImage(R.mipmap.L0);
        stereoSeparation.setFuncName(R.string.j8);
        stereoSeparation.setOnClickListener(v -> onStereoSeparationClick(v));
        itemList.add(stereoSeparation);
        // Index 32. It is added before reverse, so fade sits to the left of reverse in row 9.
        fade = new FunctionItemView(host.getContext());
        fade.setLayoutParams(params);
        fade.setFunctionImage(R.mipmap.f0);
        fade.setFuncName(R.string.P1);
        fade.setOnClickListener(v -> onFadeClick(v));
        itemList.add(fade);
        reverse = new FunctionItemView(host.getContext());
        reverse.setLayoutParams(params);
        reverse.setFunctionImage(R.mipmap.O);
        reverse.setFuncName(R.string.d0);
        reverse.setOnClickListener(v -> onReverseClick(v));
        itemList.add(reverse);
        // The second use of spacerOne and spacerTwo: indices 34 and 35 pad row 9 after fade and
        // reverse, completing rowGroup2's last row. The new objects replace the field values,
        // while the earlier spacers stay in itemList and in row 4.
        spacerOne = new FunctionItemView(host.getContext());
        spacerOne.setLayoutParams(params);
        spacerOne.setVisibility(View.INVISIBLE);
        itemList.add(spacerOne);
        spacerTwo = new FunctionItemView(host.getContext());
        spacerTwo.setLayoutParams(params);
        spacerTwo.setVisibility(View.INVISIBLE);
        itemList.add(spacerTwo);
        // Index 36, the first tile of row 10 and of rowGroup3.
        textAudio = new FunctionItemView(host.getContext());
        textAudio.setLayoutParams(params);
        textAudio.setFunctionImage(R.mipmap.O0);
        textAudio.setFuncName(R.string.z8);
        textAudio.setOnClickListener(v -> onTextAudioClick(v));
        itemList.add(textAudio);
        playRecord = new FunctionItemView(host.getContext());
        playRecord.setLayoutParams(params);
        playRecord.setFunctionImage(R.mipmap.D0);
        playRecord.setFuncName(R.string.S4);
        playRecord.setOnClickListener(v -> onPlayRecordClick(v));
        itemList.add(playRecord);
        musicStaff = new FunctionItemView(host.getContext());
        musicStaff.setLayoutParams(params);
        musicStaff.setFunctionImage(R.mipmap.z0);
        musicStaff.setFuncName(R.string.I3);
        musicStaff.setOnClickListener(v -> onMusicStaffClick(v));
        itemList.add(musicStaff);
        midStaff = new FunctionItemView(host.getContext());
        midStaff.setLayoutParams(params);
        midStaff.setFunctionImage(R.mipmap.l0);
        midStaff.setFuncName(R.string.b3);
        midStaff.setOnClickListener(v -> onMidStaffClick(v));
        itemList.add(midStaff);
        audioMidi = new FunctionItemView(host.getContext());
        audioMidi.setLayoutParams(params);
        audioMidi.setFunctionImage(R.mipmap.P);
        audioMidi.setFuncName(R.string.N);
        audioMidi.setOnClickListener(v -> onAudioMidiClick(v));
        itemList.add(audioMidi);
        audioText = new FunctionItemView(host.getContext());
        audioText.setLayoutParams(params);
        audioText.setFunctionImage(R.mipmap.Q);
        audioText.setFuncName(R.string.e0);
        audioText.setOnClickListener(v -> onAudioTextClick(v));
        itemList.add(audioText);
        lyricPlay = new FunctionItemView(host.getContext());
        lyricPlay.setLayoutParams(params);
        lyricPlay.setFunctionImage(R.mipmap.k0);
        lyricPlay.setFuncName(R.string.S2);
        lyricPlay.setOnClickListener(v -> onLyricPlayClick(v));
        itemList.add(lyricPlay);
        midiToAudio = new FunctionItemView(host.getContext());
        midiToAudio.setLayoutParams(params);
        midiToAudio.setFunctionImage(R.mipmap.m0);
        midiToAudio.setFuncName(R.string.a3);
        midiToAudio.setOnClickListener(v -> onMidiToAudioClick(v));
        itemList.add(midiToAudio);
        // Index 44, which starts row 12 and rowGroup4; the live tiles that follow run through
        // index 50.
        multiFormatConvert = new FunctionItemView(host.getContext());
        multiFormatConvert.setLayoutParams(params);
        multiFormatConvert.setFunctionImage(R.mipmap.s0);
        multiFormatConvert.setFuncName(R.string.v3);
        multiFormatConvert.setOnClickListener(v -> onMultiFormatConvertClick(v));
        itemList.add(multiFormatConvert);
        multiAuJoin = new FunctionItemView(host.getContext());
        multiAuJoin.setLayoutParams(params);
        multiAuJoin.setFunctionImage(R.mipmap.t0);
        multiAuJoin.setFuncName(R.string.o3);
        multiAuJoin.setOnClickListener(v -> onMultiAuJoinClick(v));
        itemList.add(multiAuJoin);
        // Index 46, placed between multiAuJoin and multiAudioVolume.
        multiAuMix = new FunctionItemView(host.getContext());
        multiAuMix.setLayoutParams(params);
        multiAuMix.setFunctionImage(R.mipmap.u0);
        multiAuMix.setFuncName(R.string.p3);
        multiAuMix.setOnClickListener(v -> onMultiAuMixClick(v));
        itemList.add(multiAuMix);
        multiAudioVolume = new FunctionItemView(host.getContext());
        multiAudioVolume.setLayoutParams(params);
        multiAudioVolume.setFunctionImage(R.mipmap.y0);
        multiAudioVolume.setFuncName(R.string.u3);
        multiAudioVolume.setOnClickListener(v -> onMultiAudioVolumeClick(v));
        itemList.add(multiAudioVolume);
        multiQuality = new FunctionItemView(host.getContext());
        multiQuality.setLayoutParams(params);
        multiQuality.setFunctionImage(R.mipmap.w0);
        multiQuality.setFuncName(R.string.C3);
        multiQuality.setOnClickListener(v -> onMultiQualityClick(v));
        itemList.add(multiQuality);
        multiTempo = new FunctionItemView(host.getContext());
        multiTempo.setLayoutParams(params);
        multiTempo.setFunctionImage(R.mipmap.x0);
        multiTempo.setFuncName(R.string.D3);
        multiTempo.setOnClickListener(v -> onMultiTempoClick(v));
        itemList.add(multiTempo);
        multiNoiseReduce = new FunctionItemView(host.getContext());
        multiNoiseReduce.setLayoutParams(params);
        multiNoiseReduce.setFunctionImage(R.mipmap.v0);
        multiNoiseReduce.setFuncName(R.string.B3);
        multiNoiseReduce.setOnClickListener(v -> onMultiNoiseReduceClick(v));
        itemList.add(multiNoiseReduce);
        // The third spacerOne, at index 51, fills the last slot of row 13. Without it,
        // multiQuality, multiTempo and multiNoiseReduce would each take a third of the row and
        // fall out of line with the columns above.
        spacerOne = new FunctionItemView(host.getContext());
        spacerOne.setLayoutParams(params);
        spacerOne.setVisibility(View.INVISIBLE);
        itemList.add(spacerOne);
    }

    /**
     * Splits itemList into thirteen rows of four by index range, then hands the rows to the four
     * row groups as 4, 5, 2 and 2 rows. The two params objects are each shared by several rows.
     * params gives only 2dp side margins, while rowParams adds a 5dp top gap. Rows 1, 4, 9 and 11
     * use the gap-free params.
     */
    public final void buildItemRows() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dpToPx(2);
        params.rightMargin = DensityUtils.dpToPx(2);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.leftMargin = DensityUtils.dpToPx(2);
        rowParams.rightMargin = DensityUtils.dpToPx(2);
        rowParams.topMargin = DensityUtils.dpToPx(5);
        // Rows are horizontal so the tiles' equal weights divide the row width rather than its
        // height.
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
        LinearLayout row8 = new LinearLayout(host.getContext());
        row8.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row9 = new LinearLayout(host.getContext());
        row9.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row10 = new LinearLayout(host.getContext());
        row10.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row11 = new LinearLayout(host.getContext());
        row11.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row12 = new LinearLayout(host.getContext());
        row12.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row13 = new LinearLayout(host.getContext());
        row13.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(params);
        row2.setLayoutParams(rowParams);
        row3.setLayoutParams(rowParams);
        row4.setLayoutParams(params);
        row5.setLayoutParams(rowParams);
        row6.setLayoutParams(rowParams);
        row7.setLayoutParams(rowParams);
        row8.setLayoutParams(rowParams);
        row9.setLayoutParams(params);
        row10.setLayoutParams(rowParams);
        row11.setLayoutParams(params);
        row12.setLayoutParams(rowParams);
        row13.setLayoutParams(rowParams);
        // Four items per row
        for (int i = 0; i < itemList.size(); i++) {
            // These branches amount to row i/4 with integer division. For example, i = 26 fails
            // every test until i < 28 and lands in row 7. Indices from 52 upward match no branch
            // and stay out of the grid.
            if (i < 4) {
                row1.addView(itemList.get(i));
            } else if (i < 8) {
                row2.addView(itemList.get(i));
            } else if (i < 12) {
                row3.addView(itemList.get(i));
            } else if (i < 16) {
                row4.addView(itemList.get(i));
            } else if (i < 20) {
                row5.addView(itemList.get(i));
            } else if (i < 24) {
                row6.addView(itemList.get(i));
            } else if (i < 28) {
                row7.addView(itemList.get(i));
            } else if (i < 32) {
                row8.addView(itemList.get(i));
            } else if (i < 36) {
                row9.addView(itemList.get(i));
            } else if (i < 40) {
                row10.addView(itemList.get(i));
            } else if (i < 44) {
                row11.addView(itemList.get(i));
            } else if (i < 48) {
                row12.addView(itemList.get(i));
            } else if (i < 52) {
                row13.addView(itemList.get(i));
            }
        }
        // rowGroup1 receives rows 1 to 4, which hold indices 0 to 15.
        rowGroup1.addView(row1);
        rowGroup1.addView(row2);
        rowGroup1.addView(row3);
        rowGroup1.addView(row4);
        // rowGroup2 receives rows 5 to 9, which hold indices 16 to 35.
        rowGroup2.addView(row5);
        rowGroup2.addView(row6);
        rowGroup2.addView(row7);
        rowGroup2.addView(row8);
        rowGroup2.addView(row9);
        // rowGroup3 receives rows 10 and 11, which hold indices 36 to 43.
        rowGroup3.addView(row10);
        rowGroup3.addView(row11);
        // rowGroup4 receives rows 12 and 13, which hold indices 44 to 51.
        rowGroup4.addView(row12);
        rowGroup4.addView(row13);
    }

    /**
     * Replaces any earlier listener on the scroll view, which must already be bound.
     */
    public void setScrollListener(NestedScrollView.OnScrollChangeListener listener) {
        scrollView.setOnScrollChangeListener(listener);
    }

    /**
     * Scrolls x and y back to 0 with an animation instead of jumping.
     */
    public void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Hides the label with GONE rather than INVISIBLE, so its space collapses.
     */
    public void setMultiTrackLabelVisible(boolean visible) {
        if (visible) {
            multiTrackLabel.setVisibility(View.VISIBLE);
        } else {
            multiTrackLabel.setVisibility(View.GONE);
        }
    }

    /**
     * GONE drops textAudio out of row 10's weight share, so playRecord, musicStaff and midStaff
     * each widen from a quarter to a third of the row. While it is hidden, a tap cannot reach
     * onTextAudioClick.
     */
    public void setTextAudioHidden(boolean hidden) {
        if (hidden) {
            textAudio.setVisibility(View.GONE);
        } else {
            textAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before any tap is handled, because itemClickListener and every tile handler
     * dereference presenter without a null check.
     */
    public void setPresenter(ItemVisitor presenter) {
        this.presenter = presenter;
    }

    /**
     * Each handler below ignores v and maps one tile to one FunctionType through presenter.accept.
     * Within this class, their only callers are the lambdas set in createFunctionItems.
     */
    public final void onAiOopsClick(View v) {
        presenter.accept(FunctionType.AI_OOPS);
    }

    public final void onAiVocalClick(View v) {
        presenter.accept(FunctionType.AI_VOCAL);
    }

    /**
     * Sends JOIN for the tile at index 2 in row 1.
     */
    public final void onJoinClick(View v) {
        presenter.accept(FunctionType.JOIN);
    }

    public final void onSplitClick(View v) {
        presenter.accept(FunctionType.SPLIT);
    }

    public final void onInsertAudioClick(View v) {
        presenter.accept(FunctionType.INSERT_AUDIO);
    }

    public final void onMixEditClick(View v) {
        presenter.accept(FunctionType.MIX_EDIT);
    }

    public final void onRepeatClick(View v) {
        presenter.accept(FunctionType.REPEAT);
    }

    /**
     * Sends DRUM_OTHER for the tile at index 7, the last slot of row 2.
     */
    public final void onDrumOtherClick(View v) {
        presenter.accept(FunctionType.DRUM_OTHER);
    }

    public final void onPianoBassClick(View v) {
        presenter.accept(FunctionType.PIANO_BASS);
    }

    public final void onGuitarClick(View v) {
        presenter.accept(FunctionType.GUITAR);
    }

    public final void onPadClick(View v) {
        presenter.accept(FunctionType.PAD);
    }

    public final void onRemoveSilenceClick(View v) {
        presenter.accept(FunctionType.REMOVE_SILENCE);
    }

    /**
     * Sends OOPS for the tile at index 12, which shares row 4 with three spacers.
     */
    public final void onOopsClick(View v) {
        presenter.accept(FunctionType.OOPS);
    }

    /**
     * Sends FORMAT_CONVERT for the first tile of rowGroup2; this is one of the four tiles that
     * carry a mark image.
     */
    public final void onFormatConvertClick(View v) {
        presenter.accept(FunctionType.FORMAT_CONVERT);
    }

    public final void onImproveQualityClick(View v) {
        presenter.accept(FunctionType.IMPROVE_QUALITY);
    }

    public final void onAdjustVolumeClick(View v) {
        presenter.accept(FunctionType.ADJUST_VOLUME);
    }

    public final void onTempoClick(View v) {
        presenter.accept(FunctionType.TEMPO);
    }

    public final void onAudioToVideoClick(View v) {
        presenter.accept(FunctionType.AUDIO_TO_VIDEO);
    }

    public final void onMergeChannelsClick(View v) {
        presenter.accept(FunctionType.MERGE_CHANNELS);
    }

    public final void onStereoSurroundClick(View v) {
        presenter.accept(FunctionType.STEREO_SURROUND);
    }

    public final void onCompressAudioClick(View v) {
        presenter.accept(FunctionType.COMPRESS_AUDIO);
    }

    public final void onAudioPurificationClick(View v) {
        presenter.accept(FunctionType.AUDIO_PURIFICATION);
    }

    public final void onSongCoverClick(View v) {
        presenter.accept(FunctionType.SONG_COVER);
    }

    public final void onKeyBpmClick(View v) {
        presenter.accept(FunctionType.KEY_BPM);
    }

    /**
     * Sends EARPHONES_DIFF_SOUNDS for the tile at index 27, the last slot of row 7.
     */
    public final void onEarphonesDiffSoundsClick(View v) {
        presenter.accept(FunctionType.EARPHONES_DIFF_SOUNDS);
    }

    public final void onDeReverbClick(View v) {
        presenter.accept(FunctionType.DE_REVERB);
    }

    public final void onDeEchoClick(View v) {
        presenter.accept(FunctionType.DE_ECHO);
    }

    /**
     * Sends MULTI_AU_MIX; its tile is in row 12, even though this handler is listed among the
     * single-file ones.
     */
    public final void onMultiAuMixClick(View v) {
        presenter.accept(FunctionType.MULTI_AU_MIX);
    }

    public final void onSampleRateChangeClick(View v) {
        presenter.accept(FunctionType.SAMPLE_RATE_CHANGE);
    }

    public final void onStereoSeparationClick(View v) {
        presenter.accept(FunctionType.STEREO_SEPARATION);
    }

    public final void onPlayRecordClick(View v) {
        presenter.accept(FunctionType.PLAY_RECORD);
    }

    /**
     * Sends REVERSE for the tile at index 33, the second slot of row 9.
     */
    public final void onReverseClick(View v) {
        presenter.accept(FunctionType.REVERSE);
    }

    public final void onFadeClick(View v) {
        presenter.accept(FunctionType.FADE);
    }

    public final void onTextAudioClick(View v) {
        presenter.accept(FunctionType.TEXT_AUDIO);
    }

    public final void onMusicStaffClick(View v) {
        presenter.accept(FunctionType.MUSIC_STAFF);
    }

    public final void onMidStaffClick(View v) {
        presenter.accept(FunctionType.MID_STAFF);
    }

    public final void onAudioMidiClick(View v) {
        presenter.accept(FunctionType.AUDIO_MIDI);
    }

    public final void onAudioTextClick(View v) {
        presenter.accept(FunctionType.AUDIO_TEXT);
    }

    public final void onLyricPlayClick(View v) {
        presenter.accept(FunctionType.LYRIC_PLAY);
    }

    /**
     * Sends MIDI_2_AUDIO for the tile at index 43, the last tile of rowGroup3.
     */
    public final void onMidiToAudioClick(View v) {
        presenter.accept(FunctionType.MIDI_2_AUDIO);
    }

    public final void onMultiFormatConvertClick(View v) {
        presenter.accept(FunctionType.MULTI_FORMAT_CONVERT);
    }

    public final void onMultiAuJoinClick(View v) {
        presenter.accept(FunctionType.MULTI_AU_JOIN);
    }

    public final void onMultiAudioVolumeClick(View v) {
        presenter.accept(FunctionType.MULTI_AUDIO_VOLUME);
    }

    public final void onMultiQualityClick(View v) {
        presenter.accept(FunctionType.MULTI_QUALITY);
    }

    public final void onMultiTempoClick(View v) {
        presenter.accept(FunctionType.MULTI_TEMPO);
    }

    /**
     * Sends MULTI_NOISE_REDUCE for the last live tile, at index 50; the spacer after it has no
     * handler.
     */
    public final void onMultiNoiseReduceClick(View v) {
        presenter.accept(FunctionType.MULTI_NOISE_REDUCE);
    }
}
