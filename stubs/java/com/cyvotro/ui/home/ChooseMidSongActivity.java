/*
 * Stand-in for the song chooser of the MIDI score module (com.cyvotro), part of that renderer and
 * not rebuilt here. Written for this project from what the program does with a chosen MIDI file
 * (the home tab's MIDI staff and MIDI-to-audio tiles, AudioEditPresenter2.showFileUri,
 * com.cyvotro.FileUri); see README.md, "Stand-ins (stubs/)".
 *
 * It lists the .mid/.midi files on the device's shared storage. A tap on one hands it back to the
 * caller (as the intent's data, with its title in "MidiTitleID") when the caller asked for a
 * result; otherwise it opens the file in SheetMusicActivity.
 */
package com.cyvotro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyvotro.SheetMusicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseMidSongActivity extends Activity {

    public final List<File> songs = new ArrayList<>();
    public ListView list;

    /** Opens the chooser; the chosen file is shown as a score. */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), ChooseMidSongActivity.class));
    }

    /** Opens the chooser; the chosen file comes back to the fragment's onActivityResult. */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ChooseMidSongActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> choose(songs.get(position)));
        new Thread(() -> {
            List<File> found = new ArrayList<>();
            find(Environment.getExternalStorageDirectory(), 4, found);
            runOnUiThread(() -> {
                songs.addAll(found);
                for (File song : found) {
                    names.add(song.getName());
                }
            });
        }).start();
    }

    private static void find(File dir, int depth, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && depth > 0 && !name.startsWith(".")) {
                find(file, depth - 1, found);
            } else if (file.isFile() && (name.endsWith(".mid") || name.endsWith(".midi"))) {
                found.add(file);
            }
        }
    }

    private void choose(File song) {
        Uri uri = Uri.fromFile(song);
        String title = song.getName();
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().setData(uri).putExtra("MidiTitleID", title));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, uri, this, SheetMusicActivity.class)
                    .putExtra("MidiTitleID", title));
        }
        finish();
    }
}
