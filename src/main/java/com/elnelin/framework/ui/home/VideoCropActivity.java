/*
 * Runs a screen that previews one video file and lets the user pick a crop rectangle, either free
 * or locked to a ratio, and a start/end time range. Launcher.start puts the file path in an intent
 * extra. initViews binds the view fields, setListeners wires them, and initData attaches the
 * presenter, builds the shared time formatter and loads the file into the crop view. Once the
 * player is prepared, the seek bar and range bar are sized to the duration, and a Handler-driven
 * Runnable moves the progress bar during playback. Confirming sends the path, rectangle and times
 * to the presenter, and showHint returns the output path as the activity result.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.TimeFormatter;
import app.contract.StatsView;
import app.contract.HintView2;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.videocrop.VideoCropView;
import com.elnelin.framework.ui.widget.videocrop.VideoSliceSeekBarH;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.rx.observer.SeekBarChangeAdapter;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

/**
 * Implementing HintView2 lets the presenter, once attached in initData, call back into showHint
 * with a finished output path.
 */
public final class VideoCropActivity extends BaseActivity
    implements HintView2 {
  /**
   * The single Launcher is built through its marker constructor with null, which only delegates to
   * the no-argument constructor; the static launch method forwards to it.
   */
  public static final Launcher launcher = new Launcher(null);
  /**
   * The presenter is typed over the HintView2 interface and always read through getPresenter,
   * which throws while this is still null. initData attaches it to this activity, and onDestroy
   * detaches it.
   */
  public StatsView<HintView2> mPresenter;

  /**
   * The title bar views are bound in initViews, which hides the divider, shows the left icon, and
   * gives the right text a label, padding and the enabled style from enableConfirmButton.
   */
  public View vTitleDivider;
  public ImageButton imvTitleLeftIcon;
  public TextView tvTitle;
  public TextView tvTitleRightTx;

  /**
   * This crop view both plays the video and holds the crop rectangle. Every later read of this
   * field goes through the uninitialized-property check, so it must be bound in initViews first.
   */
  public VideoCropView vVideoPlayerCrop;
  public ImageButton btnVideoCropPlay;
  public TextView tvVideoCropPlayDuration;
  public TextView tvVideoCropTotalDuration;
  /**
   * The playback seek bar works in milliseconds: initDurationUi sets its max to the video
   * duration, and progressUpdater feeds it the current position.
   */
  public SeekBar skVideoCropPlayProgress;
  public TextView tvVideoCropStartTime;
  public TextView tvVideoCropEndTime;
  /**
   * The range bar holds the chosen start and end as left and right progress in milliseconds, from
   * 0 to the duration set in initDurationUi.
   */
  public VideoSliceSeekBarH skVideoCropScope;

  /**
   * These ten ratio buttons all share clickListener, and highlightRatioButton restyles all ten on
   * each selection so that only the chosen one looks selected.
   */
  public Button btnVideoCropCustom;
  public Button btnVideoCropFull;
  public Button btnVideoCrop916;
  public Button btnVideoCrop169;
  public Button btnVideoCrop11;
  public Button btnVideoCrop43;
  public Button btnVideoCrop34;
  public Button btnVideoCrop2p351;
  public Button btnVideoCrop921;
  public Button btnVideoCrop219;
  /**
   * One listener instance serves all thirteen clickable views: the left icon, the right text, the
   * play button and the ten ratio buttons. Each click goes to the static onViewClick, which finds
   * the source by comparing it with each field in turn.
   */
  public final View.OnClickListener clickListener = view -> onViewClick(this, view);

  /**
   * This is filled from the intent extra in initData. Because it goes through String.valueOf, a
   * missing extra becomes the text "null" rather than a null reference.
   */
  public String videoFilePath;
  /**
   * The builder and the formatter below are linked, because the formatter appends into this
   * builder. That is why the two are always handed together to TimeFormatter.formatElapsed.
   */
  public StringBuilder formatBuilder;
  public Formatter formatter;

  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity. It is used
   * only to schedule progressUpdater with a 200 ms delay.
   */
  public final Handler handler = new Handler();
  /**
   * While the video plays, this Runnable reposts itself every 200 ms and copies the player
   * position into the elapsed-time label and the progress bar. It stops on its own on the first
   * run that finds the player paused or finished, so there is no explicit removal.
   */
  public final Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      VideoCropView videoCropView = vVideoPlayerCrop;
      SeekBar seekBar = null;
      // The same pattern appears throughout: Intrinsics.throwUninitializedPropertyAccessException
      // always throws, naming the field, so the null assignment after it is never reached. A view
      // field read before initViews binds it therefore fails with that exception instead of a
      // plain NullPointerException.
      if (videoCropView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
        videoCropView = null;
      }
      // When the player is no longer playing, the Runnable neither updates nor reposts, which ends
      // the polling loop. A later play click in onViewClick starts it again.
      if (videoCropView.isPlaying()) {
        // The next run is queued before the UI updates. This keeps the interval at 200 ms even
        // though the rest of this block does work.
        handler.postDelayed(this, 200L);
        videoCropView = vVideoPlayerCrop;
        if (videoCropView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
          videoCropView = null;
        }
        // The position is in milliseconds, the same unit as the bar's max. For example, 4,250 ms
        // into a 95,000 ms video puts the bar at 4,250 of 95,000.
        int position = videoCropView.getCurrentPosition();
        TextView textView = tvVideoCropPlayDuration;
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tvVideoCropPlayDuration");
          textView = null;
        }
        textView.setText(TimeFormatter.formatShortTime(position));
        SeekBar seekBar2 = skVideoCropPlayProgress;
        if (seekBar2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("skVideoCropPlayProgress");
        } else {
          seekBar = seekBar2;
        }
        // A SeekBar reports a change made by setProgress from code with fromUser false. The
        // listener in setListeners therefore does not seek back to this same position.
        seekBar.setProgress(position);
      }
    }
  };

  /**
   * This method handles every click by checking the source against the left icon, the right text,
   * the play button and then the ten ratio buttons, in that order, and acting on the first match.
   * Both parameters are checked for null first. Any other view falls through every branch and
   * nothing happens.
   */
  public static final void onViewClick(VideoCropActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(it, "view");
    ImageButton leftIcon = activity.imvTitleLeftIcon;
    ImageButton playButton = null;
    if (leftIcon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
      leftIcon = null;
    }
    // The left icon closes the screen without calling setResult, so the caller receives the
    // activity's default cancelled result.
    if (Intrinsics.areEqual(it, leftIcon)) {
      activity.finish();
    } else {
      TextView rightText = activity.tvTitleRightTx;
      if (rightText == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
        rightText = null;
      }
      // The right text confirms the crop. It collects the crop rectangle, the start time and the
      // length of the range, and passes them with the file path to the presenter.
      if (Intrinsics.areEqual(it, rightText)) {
        VideoCropView cropView = activity.vVideoPlayerCrop;
        if (cropView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
          cropView = null;
        }
        // The rectangle comes from the crop view's current selection. The non-null check throws a
        // NullPointerException naming the expression if the view returns null.
        Rect rect = cropView.getCropRect();
        Intrinsics.checkNotNullExpressionValue(rect, "vVideoPlayerCrop.getCropRect()");
        VideoSliceSeekBarH scopeBar = activity.skVideoCropScope;
        if (scopeBar == null) {
          Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
          scopeBar = null;
        }
        // The left thumb position is the start of the range in milliseconds.
        long startLong = scopeBar.getLeftProgress();
        scopeBar = activity.skVideoCropScope;
        if (scopeBar == null) {
          Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
          scopeBar = null;
        }
        long endLong = scopeBar.getRightProgress();
        scopeBar = activity.skVideoCropScope;
        if (scopeBar == null) {
          Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
          scopeBar = null;
        }
        // The length is the right thumb minus the left thumb. For example, left 12,500 and right
        // 20,200 give 7,700 ms. The start string then ends in ".500" and the length string in
        // ".700".
        long durationLong = endLong - scopeBar.getLeftProgress();
        StringBuilder stringBuilder = activity.formatBuilder;
        if (stringBuilder == null) {
          Intrinsics.throwUninitializedPropertyAccessException("formatBuilder");
          stringBuilder = null;
        }
        Formatter formatter = activity.formatter;
        if (formatter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("formatter");
          formatter = null;
        }
        // formatElapsed receives the shared builder and formatter for each call. Only the
        // whole-time part comes from it, and the millisecond remainder is appended below.
        String startText = TimeFormatter.formatElapsed(stringBuilder, formatter, startLong);
        stringBuilder = activity.formatBuilder;
        if (stringBuilder == null) {
          Intrinsics.throwUninitializedPropertyAccessException("formatBuilder");
          stringBuilder = null;
        }
        formatter = activity.formatter;
        if (formatter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("formatter");
          formatter = null;
        }
        String endText = TimeFormatter.formatElapsed(stringBuilder, formatter, durationLong);
        // formatted time followed by the millisecond remainder
        String startTime = startText + "." + String.format(Locale.US, "%03d", startLong % 1000L);
        // This also carries the length, not the right thumb's position. For the example above the
        // two strings end in ".500" and ".700". The remainder is zero-padded to three digits, so
        // 5 ms gives ".005" and a whole second gives ".000".
        String endTime = endText + "." + String.format(Locale.US, "%03d", durationLong % 1000L);
        // The path is checked again here. After initData, String.valueOf keeps this field
        // non-null, so the check only matters if the button is clicked before initData has run.
        String filePath = activity.videoFilePath;
        if (filePath != null) {
          StatsView<HintView2> presenter = activity.getPresenter();
          int i = rect.right;
          int i2 = rect.bottom;
          int i3 = rect.left;
          int i4 = rect.top;
          // The rectangle is passed as right, bottom, left, top, in that order. Keep this order in
          // step with the parameters of showStats. Nothing is sent when the path is null.
          presenter.showStats(filePath, i, i2, i3, i4, startTime, endTime);
        }
      } else {
        ImageButton playImageButton = activity.btnVideoCropPlay;
        if (playImageButton == null) {
          Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropPlay");
          playImageButton = null;
        }
        // The play button toggles between pause and start based on isPlaying. Each branch also
        // swaps the button's image to a different drawable resource.
        if (Intrinsics.areEqual(it, playImageButton)) {
          VideoCropView videoCropView = activity.vVideoPlayerCrop;
          if (videoCropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
            videoCropView = null;
          }
          // Pausing leaves the progress bar where it is. The pending progressUpdater run then sees
          // the paused player and stops rescheduling itself.
          if (videoCropView.isPlaying()) {
            videoCropView = activity.vVideoPlayerCrop;
            if (videoCropView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
              videoCropView = null;
            }
            videoCropView.pause();
            ImageButton imageButton1 = activity.btnVideoCropPlay;
            if (imageButton1 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropPlay");
            } else {
              playButton = imageButton1;
            }
            // onVideoCompletion sets this same image resource, so a finished video shows the same
            // button as a paused one.
            playButton.setImageResource(2131689756);
          } else {
            videoCropView = activity.vVideoPlayerCrop;
            if (videoCropView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
              videoCropView = null;
            }
            // Starting playback also queues progressUpdater. Without this post, the label and
            // progress bar would not move, because the Runnable only keeps itself alive once it
            // has been posted.
            videoCropView.start();
            activity.handler.postDelayed(activity.progressUpdater, 200L);
            ImageButton imageButton2 = activity.btnVideoCropPlay;
            if (imageButton2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropPlay");
            } else {
              playButton = imageButton2;
            }
            playButton.setImageResource(2131689753);
          }
        } else {
          Button customButton = activity.btnVideoCropCustom;
          if (customButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
            customButton = null;
          }
          // The custom button turns off the fixed aspect ratio and passes no ratio, so the user
          // can drag the crop freely. setupVideo marks this button as selected by default.
          if (Intrinsics.areEqual(it, customButton)) {
            VideoCropView videoCropView = activity.vVideoPlayerCrop;
            if (videoCropView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
              videoCropView = null;
            }
            videoCropView.setFixedAspectRatio(false);
            Button selectedButton = activity.btnVideoCropCustom;
            if (selectedButton == null) {
              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
              selectedButton = null;
            }
            activity.highlightRatioButton(selectedButton, 2131689823);
          } else {
            Button fullButton = activity.btnVideoCropFull;
            if (fullButton == null) {
              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropFull");
              fullButton = null;
            }
            // The full button locks the ratio and then asks the crop view to match the video's own
            // proportions, using the size and rotation that loadVideoInfo passed in setVideoInfo.
            if (Intrinsics.areEqual(it, fullButton)) {
              VideoCropView videoCropView = activity.vVideoPlayerCrop;
              if (videoCropView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                videoCropView = null;
              }
              videoCropView.setFixedAspectRatio(true);
              videoCropView = activity.vVideoPlayerCrop;
              if (videoCropView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                videoCropView = null;
              }
              videoCropView.matchVideoAspectRatio();
              Button selectedButton = activity.btnVideoCropFull;
              if (selectedButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropFull");
                selectedButton = null;
              }
              activity.highlightRatioButton(selectedButton, 2131689825);
            } else {
              Button ratio916Button = activity.btnVideoCrop916;
              if (ratio916Button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop916");
                ratio916Button = null;
              }
              // Each fixed-ratio branch follows the same order: enable the fixed ratio, set the
              // ratio, then restyle the buttons. The two setAspectRatio arguments follow the
              // button's label order, here 9 then 16, which gives a portrait frame.
              if (Intrinsics.areEqual(it, ratio916Button)) {
                VideoCropView videoCropView = activity.vVideoPlayerCrop;
                if (videoCropView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                  videoCropView = null;
                }
                videoCropView.setFixedAspectRatio(true);
                VideoCropView videoCropView2 = activity.vVideoPlayerCrop;
                if (videoCropView2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                  videoCropView2 = null;
                }
                videoCropView2.setAspectRatio(9.0f, 16.0f);
                Button selectedButton = activity.btnVideoCrop916;
                if (selectedButton == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop916");
                  selectedButton = null;
                }
                activity.highlightRatioButton(selectedButton, 2131689819);
              } else {
                Button ratio169Button = activity.btnVideoCrop169;
                if (ratio169Button == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop169");
                  ratio169Button = null;
                }
                // For 16:9, the arguments are reversed from the 9:16 branch, which gives the
                // landscape frame.
                if (Intrinsics.areEqual(it, ratio169Button)) {
                  VideoCropView videoCropView = activity.vVideoPlayerCrop;
                  if (videoCropView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                    videoCropView = null;
                  }
                  videoCropView.setFixedAspectRatio(true);
                  videoCropView = activity.vVideoPlayerCrop;
                  if (videoCropView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                    videoCropView = null;
                  }
                  videoCropView.setAspectRatio(16.0f, 9.0f);
                  Button selectedButton = activity.btnVideoCrop169;
                  if (selectedButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop169");
                    selectedButton = null;
                  }
                  activity.highlightRatioButton(selectedButton, 2131689807);
                } else {
                  Button ratio11Button = activity.btnVideoCrop11;
                  if (ratio11Button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop11");
                    ratio11Button = null;
                  }
                  // For 1:1, equal arguments make the crop square.
                  if (Intrinsics.areEqual(it, ratio11Button)) {
                    VideoCropView videoCropView = activity.vVideoPlayerCrop;
                    if (videoCropView == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                      videoCropView = null;
                    }
                    videoCropView.setFixedAspectRatio(true);
                    videoCropView = activity.vVideoPlayerCrop;
                    if (videoCropView == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                      videoCropView = null;
                    }
                    videoCropView.setAspectRatio(1.0f, 1.0f);
                    Button selectedButton = activity.btnVideoCrop11;
                    if (selectedButton == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop11");
                      selectedButton = null;
                    }
                    activity.highlightRatioButton(selectedButton, 2131689809);
                  } else {
                    Button ratio43Button = activity.btnVideoCrop43;
                    if (ratio43Button == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop43");
                      ratio43Button = null;
                    }
                    if (Intrinsics.areEqual(it, ratio43Button)) {
                      VideoCropView videoCropView = activity.vVideoPlayerCrop;
                      if (videoCropView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                        videoCropView = null;
                      }
                      videoCropView.setFixedAspectRatio(true);
                      videoCropView = activity.vVideoPlayerCrop;
                      if (videoCropView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                        videoCropView = null;
                      }
                      videoCropView.setAspectRatio(4.0f, 3.0f);
                      Button selectedButton = activity.btnVideoCrop43;
                      if (selectedButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop43");
                        selectedButton = null;
                      }
                      activity.highlightRatioButton(selectedButton, 2131689817);
                    } else {
                      Button ratio34Button = activity.btnVideoCrop34;
                      if (ratio34Button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop34");
                        ratio34Button = null;
                      }
                      if (Intrinsics.areEqual(it, ratio34Button)) {
                        VideoCropView videoCropView = activity.vVideoPlayerCrop;
                        if (videoCropView == null) {
                          Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                          videoCropView = null;
                        }
                        videoCropView.setFixedAspectRatio(true);
                        videoCropView = activity.vVideoPlayerCrop;
                        if (videoCropView == null) {
                          Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                          videoCropView = null;
                        }
                        videoCropView.setAspectRatio(3.0f, 4.0f);
                        Button selectedButton = activity.btnVideoCrop34;
                        if (selectedButton == null) {
                          Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop34");
                          selectedButton = null;
                        }
                        activity.highlightRatioButton(selectedButton, 2131689815);
                      } else {
                        Button ratio2p351Button = activity.btnVideoCrop2p351;
                        if (ratio2p351Button == null) {
                          Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop2p351");
                          ratio2p351Button = null;
                        }
                        // The 2.35:1 ratio is the only one with a fractional argument, which is
                        // why setAspectRatio takes floats rather than ints.
                        if (Intrinsics.areEqual(it, ratio2p351Button)) {
                          VideoCropView videoCropView = activity.vVideoPlayerCrop;
                          if (videoCropView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                            videoCropView = null;
                          }
                          videoCropView.setFixedAspectRatio(true);
                          videoCropView = activity.vVideoPlayerCrop;
                          if (videoCropView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                            videoCropView = null;
                          }
                          videoCropView.setAspectRatio(2.35f, 1.0f);
                          Button selectedButton = activity.btnVideoCrop2p351;
                          if (selectedButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop2p351");
                            selectedButton = null;
                          }
                          activity.highlightRatioButton(selectedButton, 2131689813);
                        } else {
                          Button ratio921Button = activity.btnVideoCrop921;
                          if (ratio921Button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop921");
                            ratio921Button = null;
                          }
                          // For 9:21, this is the tallest fixed ratio offered, with a height of
                          // about 2.33 times the width.
                          if (Intrinsics.areEqual(it, ratio921Button)) {
                            VideoCropView videoCropView = activity.vVideoPlayerCrop;
                            if (videoCropView == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                              videoCropView = null;
                            }
                            videoCropView.setFixedAspectRatio(true);
                            videoCropView = activity.vVideoPlayerCrop;
                            if (videoCropView == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                              videoCropView = null;
                            }
                            videoCropView.setAspectRatio(9.0f, 21.0f);
                            Button selectedButton = activity.btnVideoCrop921;
                            if (selectedButton == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop921");
                              selectedButton = null;
                            }
                            activity.highlightRatioButton(selectedButton, 2131689821);
                          } else {
                            Button ratio219Button = activity.btnVideoCrop219;
                            if (ratio219Button == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop219");
                              ratio219Button = null;
                            }
                            // The 21:9 branch is the last check. A click from a view matching none
                            // of the thirteen fields ends here with no effect.
                            if (Intrinsics.areEqual(it, ratio219Button)) {
                              VideoCropView videoCropView = activity.vVideoPlayerCrop;
                              if (videoCropView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                                videoCropView = null;
                              }
                              videoCropView.setFixedAspectRatio(true);
                              videoCropView = activity.vVideoPlayerCrop;
                              if (videoCropView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                                videoCropView = null;
                              }
                              videoCropView.setAspectRatio(21.0f, 9.0f);
                              Button selectedButton = activity.btnVideoCrop219;
                              if (selectedButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop219");
                                selectedButton = null;
                              }
                              activity.highlightRatioButton(selectedButton, 2131689811);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
   }

   /**
    * This method returns all ten ratio buttons to their resting look, then styles the given button
    * as selected. Each resting button gets its own drawable, and all get one shared text colour.
    * The selected button gets the drawable passed in and a second colour. The caller passes both
    * the button and its selected drawable, so the two must correspond. A button outside the ten
    * would still get the selected style while all ten are reset.
    */
   public final void highlightRatioButton(Button selected, int selectedBgRes) {
      Button button = btnVideoCropCustom;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
         button = null;
      }
      // Resting drawables differ per button, so each reset names its own resource rather than
      // sharing one.
      DensityUtils.setDrawable(this, button, 2131689824);
      button = btnVideoCropFull;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropFull");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689826);
      button = btnVideoCrop916;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop916");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689820);
      button = btnVideoCrop169;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop169");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689808);
      button = btnVideoCrop11;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop11");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689810);
      button = btnVideoCrop43;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop43");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689818);
      button = btnVideoCrop34;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop34");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689816);
      button = btnVideoCrop2p351;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop2p351");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689814);
      button = btnVideoCrop921;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop921");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689822);
      button = btnVideoCrop219;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop219");
         button = null;
      }
      DensityUtils.setDrawable(this, button, 2131689812);
      button = btnVideoCropCustom;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
         button = null;
      }
      // All ten buttons get the same resting text colour. Only the selected one is changed
      // afterwards.
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCropFull;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropFull");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop916;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop916");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop169;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop169");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop11;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop11");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop43;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop43");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop34;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop34");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop2p351;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop2p351");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop921;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop921");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));
      button = btnVideoCrop219;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop219");
         button = null;
      }
      button.setTextColor(getResources().getColor(2131099819));

      // The selected style is applied last, so it overwrites the reset that was just applied to
      // the same button.
      DensityUtils.setDrawable(this, selected, selectedBgRes);
      selected.setTextColor(getResources().getColor(2131099815));
   }

   /**
    * This method reads the video's size and rotation from the file's metadata and hands them to
    * the crop view, so the crop view knows the frame shape for matchVideoAspectRatio. If the file
    * is missing, or the first two metadata values are null or empty, it shows a toast, sets result
    * code 0 (Activity.RESULT_CANCELED) and finishes the activity.
    */
   public final void loadVideoInfo(String filePath) {
      // setupVideo has already checked the file, but this method repeats the check, so it can also
      // be called alone.
      if (!(new File(filePath)).exists()) {
         showToast(2131886460);
         setResult(0);
         finish();
         return;
      } 
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      // The retriever is given the absolute path of the same file that was checked above.
      retriever.setDataSource((new File(filePath)).getAbsolutePath());
      String videoWidth = retriever.extractMetadata(18);
      String videoHeight = retriever.extractMetadata(19);
      // Both the width and the height must be present. If either is null or empty, the screen
      // closes before any parsing happens.
      if ((videoWidth == null || videoWidth.length() == 0) || (videoHeight == null || videoHeight.length() == 0)) {
         showToast(2131887196);
         setResult(0);
         finish();
         return;
      } 
      Intrinsics.checkNotNull(videoWidth);
      // Integer.parseInt throws a NumberFormatException if a value is not a plain decimal integer.
      int w = Integer.parseInt(videoWidth);
      Intrinsics.checkNotNull(videoHeight);
      int h = Integer.parseInt(videoHeight);
      // Unlike the width and the height, the rotation value is not checked for empty. checkNotNull
      // throws a NullPointerException if it is null, and an empty string would make parseInt
      // throw.
      String mSbRotation = retriever.extractMetadata(24);
      Intrinsics.checkNotNull(mSbRotation);
      int rotation = Integer.parseInt(mSbRotation);
      VideoCropView it = vVideoPlayerCrop;
      if (it == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         it = null;
      }
      // The crop view receives the raw width, height and rotation as read. Any swapping for a
      // rotated video is left to the view.
      it.setVideoInfo(w, h, rotation);
   }

   /**
    * This getter returns the presenter or throws UninitializedPropertyAccessException. The return
    * of null after the throw is never reached. initData calls getAppComponent().inject(this)
    * before its first use of this getter.
    */
   public final StatsView<HintView2> getPresenter() {
      StatsView<HintView2> gridLayoutView = mPresenter;
      if (gridLayoutView != null) {
         return gridLayoutView;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      return null;
   }

   /**
    * This method loads the file into the crop view, reads its metadata, and marks the custom ratio
    * button as selected. A missing file closes the screen with result code 0 instead.
    */
   public final void setupVideo(String filePath) {
      if (!(new File(filePath)).exists()) {
         showToast(2131886460);
         setResult(0);
         finish();
         return;
      } 
      VideoCropView cropView = vVideoPlayerCrop;
      if (cropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         cropView = null;
      }
      // The video is handed to the player before the metadata is read. The prepared callback then
      // arrives later and sizes the seek bars through initDurationUi.
      cropView.setVideoUri(filePath);
      // If loadVideoInfo finishes the activity because of missing metadata, this method still goes
      // on to highlight the custom button on the closing screen.
      loadVideoInfo(filePath);
      Button customButton = btnVideoCropCustom;
      if (customButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
         customButton = null;
      }
      // The custom button is shown as selected at start, matching the free crop used by its click
      // branch.
      highlightRatioButton(customButton, 2131689823);
   }

   /**
    * This method gives the confirm text its enabled colour and background and turns on clicks.
    * initViews calls it last, after tvTitleRightTx has been bound.
    */
   public final void enableConfirmButton() {
      TextView textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setTextColor(getResources().getColor(2131100388));
      textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setBackgroundResource(2131231005);
      textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setEnabled(true);
   }

   /**
    * Once the player knows the duration, this method sizes every time-based control to it. For
    * example, a 95,000 ms video gives a total label for 95,000, a progress bar with max 95,000,
    * and a range bar spanning 0 to 95,000, with its thumbs at both ends. The MediaPlayer parameter
    * is not read, because the duration comes from the crop view.
    */
   public final void initDurationUi(MediaPlayer mp) {
      TextView textView = tvVideoCropTotalDuration;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvVideoCropTotalDuration");
         textView = null;
      }
      VideoCropView videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      // formatShortTime is used for the plain play and total labels. The formatElapsed calls
      // elsewhere are used for the range and confirm strings.
      textView.setText(TimeFormatter.formatShortTime(videoCropView.getDuration()));

      SeekBar seekBar = skVideoCropPlayProgress;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropPlayProgress");
         seekBar = null;
      }
      videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      // Setting the max equal to the duration lets player positions in milliseconds be used
      // directly as progress values.
      seekBar.setMax(videoCropView.getDuration());

      VideoSliceSeekBarH videoSliceSeekBarH = skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      videoSliceSeekBarH.setMaxValue(videoCropView.getDuration());

      videoSliceSeekBarH = skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      // The range starts as the whole video, with the left thumb at 0 and the right thumb at the
      // full duration.
      videoSliceSeekBarH.setLeftProgress(0L);

      videoSliceSeekBarH = skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      videoSliceSeekBarH.setRightProgress(videoCropView.getDuration());

      videoSliceSeekBarH = skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      // A minimum gap of 0 lets the two thumbs meet, which gives a zero-length range. On confirm,
      // this produces a length of 0 ms.
      videoSliceSeekBarH.setProgressMinDiff(0);

      videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      // After preparing, the player moves to the start, so playback and the left thumb begin at
      // the same point.
      videoCropView.seekTo(0);
   }

   /**
    * This is the prepared callback registered in setListeners. It sets video scaling mode 1 on the
    * player and then sizes the time controls to the duration.
    */
   public static final void onVideoPrepared(VideoCropActivity activity, MediaPlayer mp) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(mp, "mp");
      mp.setVideoScalingMode(1);
      activity.initDurationUi(mp);
   }

   /**
    * This is the completion callback. It resets the elapsed label and progress bar to zero and
    * restores the idle play image. It does not seek, so the player's own position after completion
    * is left as the player has it.
    */
   public static final void onVideoCompletion(VideoCropActivity activity, MediaPlayer mp) {
      Intrinsics.checkNotNullParameter(activity, "this$0");

      TextView textView = activity.tvVideoCropPlayDuration;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvVideoCropPlayDuration");
         textView = null;
      }
      textView.setText(TimeFormatter.formatShortTime(0L));

      SeekBar seekBar = activity.skVideoCropPlayProgress;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropPlayProgress");
         seekBar = null;
      }
      seekBar.setProgress(0);

      ImageButton imageButton = activity.btnVideoCropPlay;
      if (imageButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropPlay");
         imageButton = null;
      }
      // This is the same image resource used when playback is paused from the play button.
      imageButton.setImageResource(2131689756);
   }

   /**
    * This method is called by the range bar when a thumb moves. It seeks the preview to the thumb
    * being dragged and always refreshes both time labels. Selected thumb 1 seeks to the start and
    * 2 seeks to the end; any other value seeks nowhere but still updates the labels.
    */
   public static final void onRangeSeekChanged(VideoCropActivity activity, long startMs, long endMs) {
      Intrinsics.checkNotNullParameter(activity, "this$0");

      VideoCropView videoCropView;
      VideoSliceSeekBarH videoSliceSeekBarH = activity.skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      // The selected thumb is read from the bar itself, not inferred from which value changed.
      // This is why a drag of the left thumb previews the start frame.
      if (videoSliceSeekBarH.getSelectedThumb() == 1) {
         videoCropView = activity.vVideoPlayerCrop;
         if (videoCropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
            videoCropView = null;
         }
         // The int cast is exact for positions below Integer.MAX_VALUE milliseconds, which is
         // about 24.8 days.
         videoCropView.seekTo((int) startMs);
      } else {
         videoSliceSeekBarH = activity.skVideoCropScope;
         if (videoSliceSeekBarH == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
            videoSliceSeekBarH = null;
         }
         if (videoSliceSeekBarH.getSelectedThumb() == 2) {
            videoCropView = activity.vVideoPlayerCrop;
            if (videoCropView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
               videoCropView = null;
            }
            videoCropView.seekTo((int) endMs);
         }
      }

      TextView textView = activity.tvVideoCropStartTime;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvVideoCropStartTime");
         textView = null;
      }
      StringBuilder stringBuilder = activity.formatBuilder;
      if (stringBuilder == null) {
         Intrinsics.throwUninitializedPropertyAccessException("formatBuilder");
         stringBuilder = null;
      }
      Formatter formatter = activity.formatter;
      if (formatter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("formatter");
         formatter = null;
      }
      // For example, with the thumbs at 3,000 and 20,200 ms, the start label is built from 3,000
      // and the end label from 20,200. These are positions, unlike the length sent on confirm.
      textView.setText(TimeFormatter.formatElapsed(stringBuilder, formatter, startMs));

      textView = activity.tvVideoCropEndTime;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvVideoCropEndTime");
         textView = null;
      }
      stringBuilder = activity.formatBuilder;
      if (stringBuilder == null) {
         Intrinsics.throwUninitializedPropertyAccessException("formatBuilder");
         stringBuilder = null;
      }
      formatter = activity.formatter;
      if (formatter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("formatter");
         formatter = null;
      }
      textView.setText(TimeFormatter.formatElapsed(stringBuilder, formatter, endMs));
   }

   /**
    * The presenter is detached before the superclass teardown, so the presenter stops referencing
    * this view while the activity still exists.
    */
   @Override
   public void onDestroy() {
      getPresenter().detachView();
      super.onDestroy();
   }

   /**
    * This method sets up the data side: it injects dependencies, attaches and refreshes the
    * presenter, adds window flag 128, sends a pause through PauseNotifier, reads the file path,
    * builds the formatter pair and loads the video.
    */
   @Override
   public void initData() {
      // Injection has to come before the getPresenter calls below. Otherwise mPresenter would
      // still be null and the getter would throw.
      getAppComponent().inject(this);
      getPresenter().attachView(this);
      getPresenter().onStatsRefresh();
      getWindow().addFlags(128);
      // A pause signal is broadcast through the shared PauseNotifier sender before this screen's
      // own playback is set up.
      PauseNotifier.sender.sendPause();

      // String.valueOf turns a missing extra into the text "null". setupVideo then fails its
      // existence check for that path and closes the screen with result code 0.
      videoFilePath = String.valueOf(getIntent().getStringExtra("video_file_path"));
      formatBuilder = new StringBuilder();
      StringBuilder stringBuilder = formatBuilder;
      if (stringBuilder == null) {
         Intrinsics.throwUninitializedPropertyAccessException("formatBuilder");
         stringBuilder = null;
      }
      Locale locale = Locale.getDefault();
      // The formatter writes into formatBuilder using the default locale. The millisecond suffixes
      // built on confirm use Locale.US instead.
      formatter = new Formatter(stringBuilder, locale);

      String path = videoFilePath;
      // After String.valueOf this path is never null, so setupVideo always runs here.
      if (path != null) {
         setupVideo(path);
      }
   }


   /**
    * This method attaches the shared click listener to the thirteen clickable views and registers
    * the player's prepared and completion callbacks, the progress bar listener and the range bar
    * listener. Every view field it reads must already be bound by initViews.
    */
   @Override
   public void setListeners() {
      ImageButton imageButton = imvTitleLeftIcon;
      if (imageButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
         imageButton = null;
      }
      imageButton.setOnClickListener(clickListener);
      TextView textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setOnClickListener(clickListener);

      imageButton = btnVideoCropPlay;
      if (imageButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropPlay");
         imageButton = null;
      }
      imageButton.setOnClickListener(clickListener);

      Button button = btnVideoCropCustom;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropCustom");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCropFull;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCropFull");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop916;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop916");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop169;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop169");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop11;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop11");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop43;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop43");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop34;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop34");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop2p351;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop2p351");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop921;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop921");
         button = null;
      }
      button.setOnClickListener(clickListener);
      button = btnVideoCrop219;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnVideoCrop219");
         button = null;
      }
      button.setOnClickListener(clickListener);

      VideoCropView videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }
      // The prepared callback is what sizes the seek bars. Until it fires, the progress bar and
      // range bar keep their default limits.
      videoCropView.setOnPreparedListener(mp -> onVideoPrepared(this, mp));
      videoCropView = vVideoPlayerCrop;
      if (videoCropView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
         videoCropView = null;
      }

      videoCropView.setOnCompletionListener(mp -> onVideoCompletion(this, mp));

      SeekBar seekBar = skVideoCropPlayProgress;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropPlayProgress");
         seekBar = null;
      }

      // SeekBarChangeAdapter is subclassed so that only onProgressChanged has to be supplied here.
      seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter()
      {

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");

            VideoCropView videoCropView = vVideoPlayerCrop;
            if (videoCropView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
               videoCropView = null;
            }
            // A seek happens only for a user drag during playback. Progress set by progressUpdater
            // arrives with fromUser false, which prevents a loop where the player seeks back to
            // its own position. A drag while paused moves the bar without seeking the player.
            if (videoCropView.isPlaying() && fromUser) {
               videoCropView = vVideoPlayerCrop;
               if (videoCropView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("vVideoPlayerCrop");
                  videoCropView = null;
               }
               videoCropView.seekTo(progress);
            }
         }
      });

      VideoSliceSeekBarH videoSliceSeekBarH = skVideoCropScope;
      if (videoSliceSeekBarH == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skVideoCropScope");
         videoSliceSeekBarH = null;
      }
      // The range bar reports start and end in milliseconds, and onRangeSeekChanged turns them
      // into a seek and label updates.
      videoSliceSeekBarH.setSeekBarChangeListener((startMs, endMs) -> onRangeSeekChanged(this, startMs, endMs));
   }



   /**
    * This returns the layout resource used by the base activity for this screen.
    */
   @Override
   public int getLayoutId() {
      return 2131558473;
   }

   /**
    * This method binds every view field from the layout and sets up the title bar. Each
    * findViewById result passes a non-null check that throws a NullPointerException naming the
    * missing id. The method ends by enabling the confirm text, which needs tvTitleRightTx bound
    * first.
    */
   @Override
   public void initViews() {
      View findViewById = findViewById(2131363677);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.v_title_divider)");
      vTitleDivider = findViewById;
      // The field was assigned on the line before, so this check cannot throw here. The local
      // findViewById is what gets hidden.
      if (vTitleDivider == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
         findViewById = null;
      }
      findViewById.setVisibility(View.GONE);

      findViewById = findViewById(2131362391);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imv_title_left_icon)");
      imvTitleLeftIcon = (ImageButton) findViewById;
      ImageButton imageButton = imvTitleLeftIcon;
      if (imageButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
         imageButton = null;
      }
      imageButton.setVisibility(View.VISIBLE);

      findViewById = findViewById(2131363542);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_title)");
      tvTitle = (TextView) findViewById;
      TextView textView = tvTitle;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
         textView = null;
      }
      textView.setText(2131887197);
      findViewById = findViewById(2131363544);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_title_right_tx)");
      tvTitleRightTx = (TextView) findViewById;
      textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setVisibility(View.VISIBLE);
      // This converts 13 dp to pixels for the current screen density. The result is used as the
      // same left and right padding on the confirm text.
      int padding = DensityUtils.dp2px(13.0F);
      textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setPadding(padding, 0, padding, 0);
      textView = tvTitleRightTx;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
         textView = null;
      }
      textView.setText(2131886430);

      /*
       * Find views
       */
      findViewById = findViewById(2131363684);
      // The player and range views are bound here, after the title bar. Every method that reads
      // them goes through the uninitialized-property check.
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.v_video_player_crop)");
      vVideoPlayerCrop = (VideoCropView) findViewById;

      findViewById = findViewById(2131362360);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ibtn_video_crop_play)");
      btnVideoCropPlay = (ImageButton) findViewById;

      findViewById = findViewById(2131363581);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_video_crop_play_duration)");
      tvVideoCropPlayDuration = (TextView) findViewById;

      findViewById = findViewById(2131363585);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_video_crop_total_duration)");
      tvVideoCropTotalDuration = (TextView) findViewById;

      findViewById = findViewById(2131363037);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_video_crop_play_progress)");
      skVideoCropPlayProgress = (SeekBar) findViewById;

      findViewById = findViewById(2131363584);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_video_crop_start_time)");
      tvVideoCropStartTime = (TextView) findViewById;

      findViewById = findViewById(2131363580);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_video_crop_end_time)");
      tvVideoCropEndTime = (TextView) findViewById;

      findViewById = findViewById(2131363038);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_video_crop_scope)");
      skVideoCropScope = (VideoSliceSeekBarH) findViewById;

      findViewById = findViewById(2131362096);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_custom)");
      btnVideoCropCustom = (Button) findViewById;

      findViewById = findViewById(2131362097);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_full)");
      btnVideoCropFull = (Button) findViewById;

      findViewById = findViewById(2131362094);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_9_16)");
      btnVideoCrop916 = (Button) findViewById;

      findViewById = findViewById(2131362088);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_16_9)");
      btnVideoCrop169 = (Button) findViewById;

      findViewById = findViewById(2131362089);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_1_1)");
      btnVideoCrop11 = (Button) findViewById;

      findViewById = findViewById(2131362093);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_4_3)");
      btnVideoCrop43 = (Button) findViewById;

      findViewById = findViewById(2131362092);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_3_4)");
      btnVideoCrop34 = (Button) findViewById;

      findViewById = findViewById(2131362091);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_2p35_1)");
      btnVideoCrop2p351 = (Button) findViewById;

      findViewById = findViewById(2131362095);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_9_21)");
      btnVideoCrop921 = (Button) findViewById;

      findViewById = findViewById(2131362090);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_video_crop_21_9)");
      btnVideoCrop219 = (Button) findViewById;

      // The confirm text is enabled right away, so confirming does not wait for the video to
      // prepare.
      enableConfirmButton();
   }

   /**
    * The presenter calls this through HintView2 with the finished file path. It returns that path
    * to the caller under "video_crop_output_path_key", sets result code -1 (Activity.RESULT_OK)
    * and closes the screen. A null path throws from the parameter check before any result is set.
    */
   @Override
   public void showHint(String videoOutputPath) {
      Intrinsics.checkNotNullParameter(videoOutputPath, "videoOutputPath");
      Intent it = new Intent();
      it.putExtra("video_crop_output_path_key", videoOutputPath);
      setResult(-1, it);
      finish();
   }


   /**
    * This static entry point forwards to the shared Launcher, so callers need not reach the
    * launcher field.
    */
   public static final void launch(Fragment from, String videoFilePath, int requestCode) {
      launcher.start(from, videoFilePath, requestCode);
   }

   /**
    * The Launcher holds the logic for starting this activity from a Fragment, so that the result
    * comes back to that fragment.
    */
   public static final class Launcher {
      public Launcher() {
      }

      /**
       * This method puts the path into the intent extras under "video_file_path", the key initData
       * reads, and starts the activity for a result with the given request code. Both arguments
       * are checked for null first.
       */
      public final void start(Fragment from, String videoPath, int requestCode) {
         Intrinsics.checkNotNullParameter(from, "from");
         Intrinsics.checkNotNullParameter(videoPath, "videoPath");
         // An empty path returns silently, with no activity started and no result delivered.
         if (!TextUtils.isEmpty(videoPath)) {
            Bundle extras = new Bundle();
            extras.putString("video_file_path", videoPath);
            // The intent is built from the fragment's host activity, but started through the
            // fragment so that its result callback receives the request code.
            Intent intent = new Intent(from.getActivity(), VideoCropActivity.class);
            intent.putExtras(extras);
            from.startActivityForResult(intent, requestCode);
         }
      }

      /**
       * This constructor ignores the marker and only delegates to the no-argument one. The static
       * launcher field is built through it with null.
       */
      public Launcher(DefaultConstructorMarker marker) {
         this();
      }

   }

}
