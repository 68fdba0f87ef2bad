/*
 * Shows AudioFile entries in a RecyclerView, one item_track row each with the file name, a
 * checkbox and a cover that changes for selected items. Row clicks go to an optional listener with
 * the adapter position, and setItems swaps the whole list and redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppPaths;
import app.draft.AudioFile;

import com.elnelin.R;

import java.util.ArrayList;
import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context; //上下文
    public List<AudioFile> items;
    /**
     * Stays null until setItemClickListener is called; clicks before then are ignored.
     */
    public TrackListAdapter.OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(TrackListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    //构造函数
    public TrackListAdapter(Context context, List<AudioFile> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount starts at zero instead of failing on
        // size.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_track,null);
        RecyclerView.ViewHolder holder=new TrackViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates TrackViewHolder, so this check always passes here.
        if(viewHolder instanceof TrackViewHolder)
        {
            final TrackViewHolder holder=(TrackViewHolder)viewHolder;
            final AudioFile item = items.get(position);
            holder.bind(item);
        }

    }

    public void setItems(List<AudioFile> items) {
        this.items = items;
        // Forces a full rebind of every visible row, since no finer change notification is given.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView cover;
        public TextView title;
        public CheckBox selectBox;

        public TrackViewHolder(View itemView) {
            super(itemView);
            this.cover=itemView.findViewById(R.id.iv_track_cover);
            this.title=itemView.findViewById(R.id.tv_track_title);
            this.selectBox=itemView.findViewById(R.id.cb_track_select);

            itemView.setOnClickListener(this);
        }

        public void bind(final AudioFile item) {
            final String path = item.path;
            title.setText(item.getFileName());
            selectBox.setTag(getAdapterPosition());
            // The checkbox reflects whether this path equals the shared AppPaths.lastPath, not the
            // item's selected flag, which drives the cover image instead.
            selectBox.setChecked(AppPaths.lastPath.equals(item.getPath()));
            if (item.selected) {
                cover.setImageResource(R.mipmap.ic_track_selected);
            } else {
                String extension = path.substring(path.lastIndexOf(".") + 1);//文件后缀
            }
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                // Sends the holder's current adapter position, which can differ from the one
                // tagged at bind time if items moved since.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
