/*
 * Shows a list of MusicWorkModel entries in a RecyclerView, one row per entry displaying only its
 * music name. The owner supplies the list at construction or through setmMusicWorkList, which
 * swaps it and redraws every row; each row's holder forwards taps to the single listener set with
 * setOnItemClickListener, passing the tapped view and its adapter position.
 */
package com.elnelin.work.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnelin.R;
import com.model.MusicWorkModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 音乐列表
 */
public class MusicWorkAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MusicWorkModel> workModelList;
    private OnItemClickListener mItemListener;
    public MusicWorkAdapter(Context ctx,List<MusicWorkModel> workModels){
        mContext = ctx;
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never
        // dereference null.
        workModelList = workModels==null?new ArrayList<MusicWorkModel>():workModels;
    }

    public void setmMusicWorkList(List<MusicWorkModel> workModelList){
        this.workModelList=workModelList==null?new ArrayList<MusicWorkModel>():workModelList;
        // Redraws all rows at once, since the whole list may have changed.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolderWork(View.inflate(parent.getContext(), R.layout.item_music_work,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes ViewHolderWork, so this check passes for every row.
        if(holder instanceof ViewHolderWork){
            ((ViewHolderWork)holder).setData(this.workModelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return workModelList.size();
    }


    class ViewHolderWork extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvMusicName;
        public ViewHolderWork(View itemView) {
            super(itemView);
            tvMusicName = itemView.findViewById(R.id.tv_music_work_name);
            itemView.setOnClickListener(this);
        }
        public void setData(MusicWorkModel musicWorkModel){
            tvMusicName.setText(musicWorkModel.getMusicName());
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set.
            if(mItemListener!=null) {
                // The position is read at tap time, so it reflects the row's current place in the
                // list.
                mItemListener.onItemClick(view,getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

}
