/*
 * Listens to the shared audio player for one clicked material row. Playback start sets that
 * material's download URL as the adapter's current URL, stop resets it to an empty string, and
 * completion stops the player. The material is read through the shared reference handed over at
 * construction.
 */
package app.caldemex;

import com.elnelin.framework.ui.adapter.MaterialAdapter;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.net.model.MaterialListResponse;
import app.audio.player.AudioPlayer;

/**
 * Player listener for a clicked material: stops playback and keeps the adapter's current URL in step.
 */
public final class MaterialDownloadCallback extends AudioPlayer.ListenerAdapter {
    public final MaterialPageFragment fragment;
    public final ObjectRef<MaterialListResponse.MaterialList.Material> materialBean;

    public MaterialDownloadCallback(MaterialPageFragment fragment, ObjectRef<MaterialListResponse.MaterialList.Material> materialBean) {
        this.fragment = fragment;
        this.materialBean = materialBean;
    }

    @Override
    public void onComplete() {
        AudioPlayer.Companion.getInstance().stopPlayback();
    }

    @Override
    public void onStop() {
        fragment.materialAdapter.setCurrentUrl("");
    }

    @Override
    public void onStart() {
        MaterialAdapter materialAdapter = fragment.materialAdapter;
        // Read from the reference when playback starts rather than copied in the constructor.
        String downloadUrl = materialBean.element.downloadUrl;
        materialAdapter.setCurrentUrl(downloadUrl);
    }
}
