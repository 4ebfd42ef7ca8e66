/*
 * Shows images and videos as thumbnails, each with a check icon for picking several items. The
 * selected flag is kept on each MediaItem in the caller's list, so the caller can read the picks
 * from its own list, and the listener is told about every toggle. The listener and the
 * showDuration switch come in through the constructor and apply to every row.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.model.MediaItem;
import com.photo.video.hider.photovideohider212.R;

import java.util.List;

public class ImportVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MediaItem> videos;
    private Context context;
    private LayoutInflater inflater;
    private OnVideoSelectListener listener;
    private Boolean showDuration;

    // constructor
    public ImportVideoAdapter(Context context, List<MediaItem> videos, Boolean showDuration, OnVideoSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.videos = videos;
        // Must be non-null, because the bind step unboxes it in its condition; when false, no row
        // shows a duration.
        this.showDuration = showDuration;
        // Must be non-null: every click on a row calls it directly.
        this.listener = listener;
    }

    // Interface to handle the click event on a media item
    public interface OnVideoSelectListener {
        void onVideoSelected(MediaItem mediaItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout for one image or video to import
        View view = inflater.inflate(R.layout.item_import_video, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MediaItem mediaItem = videos.get(position);

        // The duration check below needs getPath to be non-null and tests a case-sensitive "mp4"
        // suffix, so "clip.mp4" shows its duration while "clip.MP4" and "photo.jpg" do not; the
        // GONE branch also clears a duration left by a video row when its holder is recycled.
        Glide.with(this.context).load(mediaItem.getPath()).into(((VideoViewHolder) holder).thumbnail);

        // Show duration of video
        if (showDuration && mediaItem.getPath().endsWith("mp4")) {
            ((VideoViewHolder) holder).durationText.setVisibility(View.VISIBLE);
            ((VideoViewHolder) holder).durationText.setText(mediaItem.getDuration());
        } else { // Hide duration of image
            ((VideoViewHolder) holder).durationText.setVisibility(View.GONE);
        }

        // Both branches set the icon because holders are recycled; without the else branch, a
        // holder that last showed a picked item would keep its check.
        if (mediaItem.isSelected()) { // If the item is chosen
            ((VideoViewHolder) holder).checkImage.setImageResource(R.drawable.ic_choose);
        } else { // if the item hasn't been chosen
            ((VideoViewHolder) holder).checkImage.setImageResource(R.drawable.ic_unchoose_gray);
        }

        // The flag is flipped on the model rather than only on the view, so the pick survives
        // scrolling: on rebind the icon is rebuilt from isSelected().
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is updated before the listener is called, and the listener is called
                // in both branches. It sees the new state through isSelected().
                if (mediaItem.isSelected() == false) {
                    mediaItem.setSelected(true);
                    ((VideoViewHolder) holder).checkImage.setImageResource(R.drawable.ic_choose);
                    listener.onVideoSelected(mediaItem);
                } else {
                    mediaItem.setSelected(false);
                    ((VideoViewHolder) holder).checkImage.setImageResource(R.drawable.ic_unchoose_gray);
                    listener.onVideoSelected(mediaItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the three views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView durationText;
        private ImageView checkImage;

        public VideoViewHolder(final View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imv_importImageOrVideo);
            checkImage = itemView.findViewById(R.id.imv_ChooseImageOrVideo);
            durationText = itemView.findViewById(R.id.txt_TimeVideo);
        }
    }
}
