/*
 * Shows the files under the Constant.SONG_SURCE_FILE tree inside a fragment, newest first within
 * each directory, and opens the containing folder of a tapped file. Views are bound to the
 * inflated layout in onCreateView and unbound in onDestroyView; onActivityCreated then builds the
 * adapter over workList, scans the tree and registers taps. Each time the fragment is shown again
 * after being hidden, the list is cleared and rescanned on the main thread so files added
 * meanwhile appear.
 */
package com.elnelin.work.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.elnelin.BaseFragment;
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

public class MusicWorkFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_music_work_list)
    RecyclerView rvMusicWorkList;

    private View mView;

    List<MusicWorkModel> workList;

    MusicWorkAdapter musicWorkAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for layout parameters but not attached, since the fragment
        // manager adds the returned view.
        mView = inflater.inflate(R.layout.fragment_music_work, container, false);
        // Fields are looked up in mView, because getView is still null until this method returns.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist here.
        initView();
        initData();
        setListener();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Assumes initData has run, since workList and musicWorkAdapter are created there;
        // clearing first keeps a rescan from duplicating entries.
        if (!hidden) {
            workList.clear();
            getFileDir(Constant.SONG_SURCE_FILE);
            musicWorkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tvTitle.setText("我的作品");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMusicWorkList.setLayoutManager(mLayoutManager);
        workList = new ArrayList<>();
        musicWorkAdapter = new MusicWorkAdapter(getContext(), workList);
        rvMusicWorkList.setAdapter(musicWorkAdapter);

        workList.clear();
        getFileDir(Constant.SONG_SURCE_FILE);
        // Needed because the scan adds rows after the adapter was attached.
        musicWorkAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        tvTitleLeftTx.setOnClickListener(this);
        musicWorkAdapter.setOnItemClickListener(new MusicWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes workList, the list the adapter reads.
                MusicWorkModel musicWorkModel = workList.get(postion);
                openAssignFolder(musicWorkModel.getMusicPath());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left_tx:
                break;
        }
    }

    /**
     * 遍历目录
     * @param filePath
     */
    private void getFileDir(String filePath) {
        if (filePath != null) {
            File dirFile = new File(filePath);
            File[] filesArray = dirFile.listFiles();
            if (filesArray != null) {
                // Sorting the list returned by Arrays.asList reorders filesArray itself; each
                // subdirectory is then walked recursively at its place in that order.
                List<File> filesList = Arrays.asList(filesArray);
                Collections.sort(filesList, new FileComparator());
                for (File file : filesList) {
                    //判断是不是目录
                    if (file.isDirectory()) {
                        getFileDir(file.getPath());
                    } else {
                        String filePa = file.getAbsolutePath();
                        // For /sdcard/song/take1.mp3 the name is take1; with no dot after the last
                        // separator, as in /sdcard/v1.0/take1, the whole last segment is kept.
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

    /**
     * 打开制定目录，准备跳转文件
     * @param path
     */
    private void openAssignFolder(String path){
        File file = new File(path);
        if(null == file || !file.exists()){
            return;
        }
        // The folder shown is the file's parent, not the file.
        File parentFlie = new File(file.getParent());
        try{
            Uri selectedUri = Uri.fromFile(parentFlie);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A missing handler for this type throws ActivityNotFoundException, which is caught
            // and printed.
            intent.setDataAndType(selectedUri, "resource/folder");
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds none after its view is destroyed.
        ButterKnife.unbind(this);
    }


    /**
     *  文件的时间排序器
     */
    public class FileComparator implements Comparator<File>{
        /**
         * Newest first: a larger lastModified sorts earlier, and equal times compare as 0.
         */
        @Override
        public int compare(File file1, File file2) {
            if(file1.lastModified() < file2.lastModified()){
                return 1;
            } else if(file1.lastModified() > file2.lastModified()){
                return -1;
            } else {
                return 0;
            }
        }

    }
}
