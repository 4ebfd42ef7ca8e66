/*
 * Shows media entries in a selectable RecyclerView grid: each row displays a thumbnail, the name,
 * the size and, for mp4 files, a mm:ss duration, plus a check icon. Images with jpg or png names
 * are read through readFileText as Base64 text and decoded to bytes for Glide, while other files
 * are loaded by path. Tapping a row flips the selected flag on its MediaItem2 and swaps the icon.
 * The adapter keeps the list reference it was given, so whoever owns that list reads the selection
 * flags from the same objects.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.photo.video.hider.photovideohider212.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseVideoOrImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * The same list object the caller passed in, not a copy, so selection changes made here are
     * visible to the caller.
     */
    private List<MediaItem2> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch strings rewritten on every bind; they only ever hold the text of the most recently
     * bound row.
     */
    private String duration = "";
    private String sizeText = "";

    public ChooseVideoOrImageAdapter(Context context, List<MediaItem2> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.item_video_image_in_date_grid,null);
        return new  ChooseVideoOrImageAdapter.SelectViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MediaItem2 item = items.get(position);
        // Images are stored as Base64 text and decoded before display
        if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
            String base64Data = readFileText(item.getPath());
            // The text read from the file is decoded with Base64.DEFAULT and the resulting bytes
            // go straight to Glide.
            byte[] imageAsBytes = Base64.decode(base64Data, Base64.DEFAULT);
            Glide.with(context).load(imageAsBytes).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).thumbnail);
        } else {
            Glide.with(context).load(item.getPath()).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).thumbnail);
        }
        ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).nameText.setText(item.getMediaName());
        // The '###.#' pattern keeps at most one decimal and drops a trailing zero, for example
        // 12.34 gives "12.3" and 3.0 gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("###.#");
        sizeText = decimalFormat.format(item.getSize()) ;
        ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).sizeText.setText(sizeText+" "+context.getResources().getString(R.string.mb));
        if (item.getMediaName().endsWith("mp4")) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // Uses the Context-and-Uri form of setDataSource, building a file Uri from the stored
            // path.
            media.setDataSource(context, Uri.fromFile(new File(item.getPath())));
            String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure while releasing is ignored, because the duration has already been read.
            try { media.release(); } catch (Exception e) { }
            // Missing duration metadata is treated as zero, so the row shows "00:00".
            long millis = time == null ? 0 : Long.parseLong(time);
            // Minutes first, then the seconds left over after whole minutes: 125000 ms gives 2
            // minutes and 125 - 120 = 5 seconds, so "02:05". Past 99 minutes the first field
            // simply grows, as in "100:00".
            duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).timeText.setText(duration);
            ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).timeText.setVisibility(View.VISIBLE);
        } else {
            ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).timeText.setVisibility(View.GONE);
        }
        ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).optionsText.setVisibility(View.GONE);
        ((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).chooseView.setVisibility(View.VISIBLE);

        // The icon is set from the flag on every bind, so a recycled row never keeps the previous
        // item's check state.
        if(item.isSelected() == false) {
            Glide.with(context).load(R.drawable.ic_unchoose_gray).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).chooseView);
        }
        else
        {
            Glide.with(context).load(R.drawable.ic_choose).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).chooseView);
        }

        // Toggles the flag on the item captured at bind time and swaps the icon directly, without
        // notifying the adapter, so only this row redraws.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected() == false) {
                    item.setSelected(true);
                    Glide.with(context).load(R.drawable.ic_choose).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).chooseView);
                } else {
                    item.setSelected(false);
                    Glide.with(context).load(R.drawable.ic_unchoose_gray).into(((ChooseVideoOrImageAdapter.SelectViewHolder) viewHolder).chooseView);
                }

            }
        });

    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Holds the row's views; optionsText exists in the shared layout but this adapter always hides
     * it.
     */
    public class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, sizeText, timeText, optionsText;
        private ImageView thumbnail, chooseView;

        public SelectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imv_VideoOrImageInDate);
            nameText = itemView.findViewById(R.id.txt_NameVideoorImageInDate);
            sizeText = itemView.findViewById(R.id.txt_SizeVideoOrImageInDate);
            chooseView = itemView.findViewById(R.id.imv_ChooseSelectVideoOrImageGrid);
            timeText = itemView.findViewById(R.id.txt_TimeVideoInDate);
            optionsText = itemView.findViewById(R.id.txt_OptionsItemMenuInVideoorImageInDate);

        }
    }
    /**
     * Reads the whole file line by line and appends a newline after each line. On an IOException
     * it returns whatever was read so far, so a missing file yields an empty string.
     */
    public String readFileText(String path) {
        File file = new File(path);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
        }
        return stringBuilder.toString();
    }
}
