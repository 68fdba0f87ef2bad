/*
 * Adapts a list of MusicModel objects to a RecyclerView, showing each title in one row, and
 * reports row taps by adapter position to a single registered listener. The list is kept by
 * reference, so a caller that changes it must call notifyDataSetChanged itself; a null list
 * becomes an empty one.
 */
package com.elnelin.music.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnelin.R;
import com.model.MusicModel;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {

    Context mContext;

    List<MusicModel> mMusicList;

    private OnItemClickListener mItemListener;

    public MusicListAdapter(Context mContext, List<MusicModel> mMusicList) {
        this.mContext = mContext;
        this.mMusicList = mMusicList == null ? new ArrayList<MusicModel>() : mMusicList;
    }

    /**
     * Replaces the backing list and refreshes every row.
     */
    public void setmMusicList(List<MusicModel> mMusicList) {
        this.mMusicList = mMusicList == null ? new ArrayList<MusicModel>() : mMusicList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here.
        RecyclerView.ViewHolder holder = new ViewHolderMusic(View.inflate(parent.getContext(), R.layout.item_music_list, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a ViewHolderMusic.
        if (holder instanceof ViewHolderMusic) {
            ((ViewHolderMusic) holder).setData(mMusicList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }

    class ViewHolderMusic extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvMusicName;

        public ViewHolderMusic(View itemView) {
            super(itemView);
            tvMusicName = itemView.findViewById(R.id.tv_music_name);
            itemView.setOnClickListener(this);
        }

        public void setData(MusicModel musicModel) {
            tvMusicName.setText(musicModel.getTitle());
        }

        @Override
        public void onClick(View v) {
            if (mItemListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                // before a data change is laid out; the value is passed on as is.
                mItemListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemListener = listener;
    }
}
