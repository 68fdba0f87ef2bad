/*
 * Lists every file under the Constant.SONG_SURCE_FILE directory tree and, when one is tapped, asks
 * the system to show the folder holding it. initData builds the adapter over workList and fills
 * that list synchronously by walking the tree in getFileDir, before setListener registers taps on
 * the same adapter. Within each directory the entries are ordered newest first by FileComparator,
 * and a subdirectory's files appear where that subdirectory falls in the order.
 */
package com.elnelin.work.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.elnelin.BaseActivity;
import com.elnelin.R;
import com.elnelin.work.adapter.MusicWorkAdapter;
import com.common.Constant;
import com.model.MusicWorkModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MusicWorkActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_music_work_list)
    RecyclerView rvMusicWorkList;

    /**
     * Shared with the adapter, so tap positions index it directly.
     */
    List<MusicWorkModel> workList;

    MusicWorkAdapter musicWorkAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_work);
        ButterKnife.bind(this);
        initView();
        initData();
        setListener();
    }

    public static void startActivity(Context cxt) {
        Intent intent = new Intent(cxt, MusicWorkActivity.class);
        cxt.startActivity(intent);

    }

    @Override
    public void initView() {
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        tvTitle.setText("我的作品");
        tvTitleLeftTx.setText("返回");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        rvMusicWorkList.setLayoutManager(mLayoutManager);
        workList = new ArrayList<>();
        musicWorkAdapter = new MusicWorkAdapter(getBaseContext(), workList);
        rvMusicWorkList.setAdapter(musicWorkAdapter);

        getFileDir(Constant.SONG_SURCE_FILE);

        // Needed because getFileDir adds to the list after the adapter was set.
        musicWorkAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        tvTitleLeftTx.setOnClickListener(this);

        musicWorkAdapter.setOnItemClickListener(new MusicWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the folder of the tapped file rather than the file itself.
                MusicWorkModel musicWorkModel = workList.get(postion);
                openAssignFolder(musicWorkModel.getMusicPath());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left_tx:
                finish();
                break;
        }
    }

    /**
     * 遍历目录
     * @param filePath
     */
    private void getFileDir(String filePath) {
        // A missing directory or a plain file gives a null listFiles result and adds nothing.
        if (filePath != null) {
            File dirFile = new File(filePath);
            File[] filesArray = dirFile.listFiles();
            if (filesArray != null) {
                List<File> filesList = Arrays.asList(filesArray);
                // Arrays.asList wraps the array, so sorting the list reorders it in place.
                Collections.sort(filesList, new FileComparator());
                for (File file : filesList) {
                    //判断是不是目录
                    if (file.isDirectory()) {
                        getFileDir(file.getPath());
                    } else {
                        String filePa = file.getAbsolutePath();
                        // The name is the text between the last separator and the last dot:
                        // /sdcard/song/demo.mp3 gives demo, while /sdcard/a.b/readme has its last
                        // dot before the separator, so last moves to the end and the name is
                        // readme.
                        int index = filePa.lastIndexOf(File.separator);
                        int last = filePa.lastIndexOf(".");
                        if (last <= index) {
                            last = filePa.length();
                        }
                        String musicName = filePa.substring(index + 1, last);
                        MusicWorkModel musicWorkModel = new MusicWorkModel();
                        musicWorkModel.setMusicName(musicName);
                        musicWorkModel.setMusicPath(filePa);
                        workList.add(musicWorkModel);
                    }
                }
            }
        }
    }

    private void openAssignFolder(String path) {
        File file = new File(path);
        // A path that no longer exists is ignored silently.
        if (null == file || !file.exists()) {
            return;
        }
        File parentFlie = new File(file.getParent());
        try {
            Uri selectedUri = Uri.fromFile(parentFlie);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no installed app handles this type, startActivity throws
            // ActivityNotFoundException, which the catch below prints.
            intent.setDataAndType(selectedUri, "resource/folder");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders by lastModified descending: a file changed at 2000 sorts before one at 1000, and
     * equal times compare as 0.
     */
    public class FileComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() > file2.lastModified()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
