/*
 * RecyclerView adapter that shows a list of AudioFile rows, each with a title, a checkbox and an
 * icon. The list is held by reference and replaced as a whole through setFiles. Rows bind from it
 * by position. A tap on a row goes to an optional OnItemClickListener along with the value
 * returned by f().
 */
package com.elnelin.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.model.AudioFile;

import java.util.ArrayList;
import java.util.List;

public class AudioFileAdapter extends RecyclerView.Adapter {
    private OnItemClickListener clickListener;
    private Context context;
    private List<AudioFile> files;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AudioFileAdapter(Context context, List<AudioFile> voiceFiles) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null
        // from the constructor; setFiles stores its argument as given.
        this.files = voiceFiles == null ? new ArrayList<>() : voiceFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's XML layout params are not resolved against
        // the parent.
        return new AudioViewHolder(View.inflate(parent.getContext(), 2131427440, null));
    }

    public void setFiles(List<AudioFile> files) {
        this.files = files;
        c();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AudioViewHolder instances are bound; a holder of any other type is left as it is.
        if (holder instanceof AudioViewHolder) {
            ((AudioViewHolder) holder).bind(this.files.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.clickListener = l;
    }

    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView titleView;
        TextView subtitleView;
        CheckBox selectBox;

        public AudioViewHolder(View v) {
            super(v);
            this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            this.titleView = (TextView) v.findViewById(R.id.title);
            this.subtitleView = (TextView) v.findViewById(R.id.subtitle);
            this.selectBox = (CheckBox) v.findViewById(2131230883);
            // The whole row is the click target, and the holder itself handles the click.
            v.setOnClickListener(this);
        }

        public void bind(AudioFile file) {
            String path = file.path;
            this.titleView.setText(file.getFileName());
            this.selectBox.setTag(Integer.valueOf(f()));
            // The box is checked only when the file's path equals AppConfig2.pendingPath; every
            // other row is set unchecked, which also clears state left over from a recycled
            // holder.
            this.selectBox.setChecked(AppConfig2.pendingPath.equals(file.getPath()));
            // Visible files get the audio icon and the rest get no image, so a recycled holder
            // never keeps the icon from its previous bind.
            if (file.visible) {
                this.thumbnail.setImageResource(R.mipmap.icon_audio2);
            } else {
                this.thumbnail.setImageDrawable(null);
                path.substring(path.lastIndexOf(".") + 1);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setOnItemClickListener has been given a non-null listener.
            if (AudioFileAdapter.this.clickListener != null) {
                AudioFileAdapter.this.clickListener.onItemClick(v, f());
            }
        }
    }
}
