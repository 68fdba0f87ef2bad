/*
 * Stand-in for the sheet-music screen of the MIDI score module (com.cyvotro), which draws a MIDI
 * file as a score: a renderer, not rebuilt here. Written for this project from the call its code
 * makes (BaseMusicFragment.showScreenBanner); see README.md, "Stand-ins (stubs/)".
 *
 * Opened with ACTION_VIEW on the MIDI file and its title in "MidiTitleID", it shows that title and
 * where the file was saved.
 */
package com.cyvotro;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class SheetMusicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("MidiTitleID");
        Uri midi = getIntent().getData();
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText((title == null ? "" : title) + "\n" + (midi == null ? "" : midi.getPath()));
        setContentView(text);
        setTitle(title);
    }
}
