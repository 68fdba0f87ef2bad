/*
 * Dispatches clicks on child views of one row in the works list. Each branch takes the row's
 * FileInfo from the fragment's workItems, then opens the more-action dialog, toggles the row's
 * path in the fragment's selectedPaths list, or starts playback through the fragment's
 * AudioPlayer. Playback uses a callback that drives the fragment's progress bar. All state it
 * reads or changes lives on the fragment it holds.
 */
package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.CheckBox;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.dialogwork.MusicWorkDialog;
import com.elnelin.framework.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.config.AppPaths;
import app.draft.FileInfo;

/**
 * Music work list item view click listener
 *
 * @see com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
 */
class ItemChildClickListener implements OnItemChildClickListener {
    final MusicWorkFragment fragment;

    ItemChildClickListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // The item is read from workItems, not from the adapter, so the position must also fall
        // inside that list; a null view also ends here, before getId is called.
        if (view == null || position >= fragment.workItems.size()) {
            return;
        }
        final FileInfo item = fragment.workItems.get(position);
        switch (view.getId()) {
            case R.id.E7: //  Click item more action,rename, set ringtone,delete
                MusicWorkDialog musicWorkDialog = new MusicWorkDialog(fragment.getActivity());
                // The item and the dialog are passed on so each menu action can act on this row
                // and dismiss the dialog.
                musicWorkDialog.showWork(item, new MoreActionClickListener(this, item, musicWorkDialog));
                break;
            case R.id.B3:
                // The checkbox has already changed state when this runs, so its new state decides:
                // checked adds the path once, because of the contains check, and unchecked removes
                // it.
                if (((CheckBox) view).isChecked()) {
                    String path = fragment.workItems.get(position).filePath;
                    if (!fragment.selectedPaths.contains(path)) {
                        fragment.selectedPaths.add(fragment.workItems.get(position).filePath);
                    }

                } else {
                    fragment.selectedPaths.remove(fragment.workItems.get(position).filePath);
                }
                // Rows are redrawn so the list shows the updated selection.
                fragment.workAdapter.notifyDataSetChanged();
                break;
            case R.id.vj:
                // A click on the row toggles that row's B3 checkbox by hand and updates
                // selectedPaths the same way; if no CheckBox is bound at that position, nothing
                // happens.
                View view1 = fragment.workAdapter.getViewByPosition(position, R.id.B3);
                if (view1 != null && view1 instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view1;
                    if (!checkBox.isChecked()) {

                        checkBox.setChecked(true);
                        String path = fragment.workItems.get(position).filePath;
                        if (!fragment.selectedPaths.contains(path)) {
                            fragment.selectedPaths.add(fragment.workItems.get(position).filePath);
                        }

                    } else {
                        checkBox.setChecked(false);
                        fragment.selectedPaths.remove(fragment.workItems.get(position).filePath);
                    }
                    fragment.workAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.D5: //  audio play item
                // The interstitial ad is shown before playback when the ads switch is on and the
                // ad has loaded, unless the player is playing and currentPath is this item's path.
                if (!(fragment.audioPlayer.isPlaying() && fragment.currentPath == item.filePath)
                        && fragment.interstitialAd.isLoaded() && AppPaths.cacheEnabled) {
                    fragment.interstitialAd.show();
                    ToastUtils.showById(R.string.play_ad_tip);
                }
                // A path ending in mp4 plays on the fragment's surface with a video callback, and
                // any other path plays as audio. currentPath is set before play so the callbacks
                // see the clicked item.
                if (item.filePath.endsWith("mp4")) {
                    fragment.currentPath = item.filePath;
                    fragment.audioPlayer.play(item.filePath, new PlayVideoCallback(this, view, item), fragment.surface);
                } else {
                    fragment.currentPath = item.filePath;
                    fragment.audioPlayer.play(item.filePath, new PlayAudioCallback(this));
                }
                break;
        }
    }
}
