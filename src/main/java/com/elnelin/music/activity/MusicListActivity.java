/*
 * Shows the device's MP3 audio files from the MediaStore in a list and returns the one the user
 * taps to the activity or fragment that started it. onCreate binds the views; initData then builds
 * the adapter over musicModelList and starts a background query, and setListener wires the taps.
 * The query's rows become MusicModel objects on a worker thread and reach the main thread through
 * mHandler. A tap puts the chosen model in the result Intent and finishes.
 */
package com.elnelin.music.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.elnelin.BaseActivity;
import com.elnelin.R;
import com.elnelin.framework.utils.AudioLog;
import com.elnelin.music.adapter.MusicListAdapter;
import com.model.MusicModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选取音乐返回值
     */
    public static final int RESULT_MUSIC_SELECTED = 900;

    /**
     * Extras key for the Serializable MusicModel in the result Intent.
     */
    public static final String MUSIC_SELECTED_MODEL = "music_selected_model";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_music_list)
    RecyclerView rvMusicList;
    @Bind(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;


    MusicListAdapter musicListAdapter;

    /**
     * The same list instance is handed to the adapter, so rows added here show after
     * notifyDataSetChanged.
     */
    List<MusicModel> musicModelList;

    /**
     * Created in initData on the main thread, so runnables posted to it run there.
     */
    private Handler mHandler;
    private ProgressDialog pd = null;

    /**
     * The result arrives in the caller's onActivityResult with this requestCode.
     */
    public static void startActivityResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MusicListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MusicListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v1_activity_music_list);
        // Must run before initView, which uses the bound title views.
        ButterKnife.bind(this);
        initView();
        initData();
        // setListener comes last because it registers on the adapter that initData creates.
        setListener();
    }

    @Override
    public void initView() {
        tvTitle.setText("音乐");
        tvTitleLeftTx.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        pd = new ProgressDialog(this);
        mHandler = new Handler();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        rvMusicList.setLayoutManager(mLayoutManager);
        musicModelList = new ArrayList<>();
        musicListAdapter = new MusicListAdapter(getBaseContext(), musicModelList);
        rvMusicList.setAdapter(musicListAdapter);
        // The list stays empty until the posted runnable fills it.
        readAllMusics();
    }

    @Override
    public void setListener() {
        tvTitleLeftTx.setOnClickListener(this);
        musicListAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                AudioLog.verbose("postion:" + postion);
                Bundle bundle = new Bundle();
                // The position indexes musicModelList directly, which matches the adapter's order
                // because both read the same list.
                bundle.putSerializable(MUSIC_SELECTED_MODEL, musicModelList.get(postion));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The resultCode is RESULT_MUSIC_SELECTED rather than RESULT_OK, so the caller
                // must compare resultCode against that constant.
                setResult(RESULT_MUSIC_SELECTED, intent);
                finish();
            }
        });
    }

    /**
     * 读取本地所有音乐文件
     */
    public void readAllMusics() {
        pd.show();
        // The media query runs off the main thread; the list update and adapter refresh are
        // posted back through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only rows whose MIME type matches one of the two arguments come back; the column
                // indices read below follow this projection's order, 0 being _ID and 9 DATA.
                Cursor cursor = getBaseContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.MIME_TYPE,
                                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA},
                        MediaStore.Audio.Media.MIME_TYPE + "=? or " + MediaStore.Audio.Media.MIME_TYPE + "=?",
                        new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
                final List<MusicModel> found = new ArrayList<>();
                // If the query yields no rows, moveToFirst is false and an empty list is posted.
                if (cursor.moveToFirst()) {
                    do {
                        MusicModel musicModel = new MusicModel();
                        musicModel.setFileName(cursor.getString(1));
                        musicModel.setTitle(cursor.getString(2));
                        musicModel.setDuration(cursor.getInt(3));
                        musicModel.setAlbum(cursor.getString(5));
                        if (cursor.getString(6) != null) {
                            musicModel.setYear(cursor.getString(6));
                        } else {
                            musicModel.setYear("未知");
                        }
                        // A MIME type other than the two tested leaves the type unset.
                        if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                            musicModel.setType("mp3");
                        } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                            musicModel.setType("wma");
                        }
                        if (cursor.getString(8) != null) {
                            // Bytes become megabytes, and toPlainString keeps exponent notation
                            // out before the text is cut to four characters, truncating rather
                            // than rounding: 3,500,000 bytes gives 3.3378… and then "3.33M",
                            // 12,000,000 gives "11.4M", and 500 bytes gives "0.00M" where
                            // Float.toString alone would use exponent form.
                            float size = cursor.getInt(8) / 1024f / 1024f;
                            String sizeText = new BigDecimal(Float.toString(size)).toPlainString();
                            musicModel.setSize(sizeText.substring(0, Math.min(4, sizeText.length())) + "M");
                        } else {
                            musicModel.setSize("未知");
                        }
                        if (cursor.getString(9) != null) {
                            musicModel.setFileUrl(cursor.getString(9));
                        }
                        // Only paths ending in "mp3" are kept, so rows of the wma type are read
                        // but not listed.
                        if (cursor.getString(9) != null && cursor.getString(9).endsWith("mp3")) {
                            found.add(musicModel);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                pd.dismiss();
                // The rows were read on the worker thread; the list is filled and the adapter is
                // told of the change on the main thread.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the main thread, where the adapter's list is changed and
                        // refreshed.
                        musicModelList.addAll(found);
                        musicListAdapter.notifyDataSetChanged();
                    }
                };
                mHandler.post(runnable);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left text is handled; it closes without setting a result.
        switch (v.getId()) {
            case R.id.tv_title_left_tx:
                finish();
                break;
        }
    }


}
