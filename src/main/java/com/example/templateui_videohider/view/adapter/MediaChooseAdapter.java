/*
 * Lists hidden media files with a check mark on each row so the user can pick several of them.
 * Each bind fills the thumbnail, name and size, and for names ending in ".mp4" also the play
 * length. Tapping a row flips the item's selected flag and swaps the check image at once, so the
 * choice lives in the list's items and is read back from them later. Rows whose names end in jpg
 * or png are read from disk as Base64 text and decoded to bytes for Glide, while other files are
 * given to Glide by path.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class MediaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MediaItem2> items;

    /**
     * These are overwritten on every bind, so they hold only the values of the row bound last and
     * carry nothing from one row to the next.
     */
    private String duration = "";
    private String sizeText = "";

    public MediaChooseAdapter(Context context, List<MediaItem2> items) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // The adapter keeps the caller's list reference as given, so selection flags set here can
        // be read by whoever owns that list.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //link view item_video_image_in_date_list_form.xml
        View view = inflater.inflate(R.layout.item_video_image_in_date_list_form, null);
        return new ChooseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item is captured final so the click listener below acts on the item this row was
        // bound to.
        final MediaItem2 item = items.get(position);

        //hien thi hinh anh

        if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
            // Files named jpg or png are stored as Base64 text, so their content is read back and
            // decoded to raw image bytes that Glide can load.
            String encodedImage = readFileAsBase64(item.getPath());
            byte[] byteArray = Base64.decode(encodedImage, Base64.DEFAULT);
            Glide.with(context).load(byteArray).into(((ChooseItemViewHolder) holder).thumbnail);
        } else {
            Glide.with(context).load(item.getPath()).into(((ChooseItemViewHolder) holder).thumbnail);
        }

        //hien thi name file video
        ((ChooseItemViewHolder) holder).nameText.setText(item.getMediaName());

        //hien thi size
        DecimalFormat decimalFormat = new DecimalFormat("###.#");

        // The pattern "###.#" keeps at most one decimal and drops a trailing zero: 12.34 gives
        // "12.3" and 5.0 gives "5", and the mb unit string is appended.
        sizeText = decimalFormat.format(item.getSize());
        ((ChooseItemViewHolder) holder).sizeText.setText(sizeText + " " + context.getResources().getString(R.string.mb));
        ((ChooseItemViewHolder) holder).optionsText.setVisibility(View.GONE);

        ((ChooseItemViewHolder) holder).chooseImage.setVisibility(View.VISIBLE);

        // The check image is set from the flag on every bind, because a recycled row may still
        // show the previous item's check state.
        if (!item.isSelected()) {
            Glide.with(context).load(R.drawable.ic_unchoose_gray).into(((ChooseItemViewHolder) holder).chooseImage);
        } else {
            Glide.with(context).load(R.drawable.ic_choose).into(((ChooseItemViewHolder) holder).chooseImage);
        }

        // The listener only flips the flag on the captured item and redraws its check image, with
        // no notify call, because nothing else in the row depends on the flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    Glide.with(context).load(R.drawable.ic_choose).into(((ChooseItemViewHolder) holder).chooseImage);
                } else {
                    item.setSelected(false);
                    Glide.with(context).load(R.drawable.ic_unchoose_gray).into(((ChooseItemViewHolder) holder).chooseImage);
                }
            }
        });

        //lay do dai cua video va hien thi tren view lay tong do dai

        if (item.getMediaName().endsWith(".mp4")) {
            // The retriever is released as soon as the duration is read, and any failure during
            // release is ignored.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, (Uri.fromFile(new File(item.getPath()))));
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { mmr.release(); } catch (Exception e) { }

            // A file the decoder reports no duration for shows "00:00".
            long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);

            // Minutes are not folded into hours, and seconds are the remainder after the whole
            // minutes. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
            // "02:05", and 3725000 ms gives "62:05".
            duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millSecond), TimeUnit.MILLISECONDS.toSeconds(millSecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millSecond)));

            ((ChooseItemViewHolder) holder).timeText.setText(duration);
            ((ChooseItemViewHolder) holder).timeText.setVisibility(View.VISIBLE);
        } else {
            ((ChooseItemViewHolder) holder).timeText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reads the file as text one line at a time and appends a newline after each line, which
     * yields the stored Base64 text. An IOException is swallowed, and whatever was read before it
     * is returned.
     */
    public String readFileAsBase64(String filePath) {
        File file = new File(filePath);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return text.toString();
    }

    /**
     * Decodes Base64 text to bytes and then to a Bitmap, and BitmapFactory returns null when the
     * bytes are not an image it can decode.
     */
    public Bitmap decodeBitmap(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

    }

    /**
     * Looks up the six row views once when the row is created, so each bind only sets their
     * contents.
     */
    public class ChooseItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView chooseImage;
        private ImageView thumbnail;
        private TextView nameText;
        private TextView sizeText;
        private TextView optionsText;
        private TextView timeText;

        public ChooseItemViewHolder(View itemView) {
            super(itemView);
            chooseImage = (ImageView) itemView.findViewById(R.id.imv_ChooseSelectVideoOrImageInDateLisform);
            thumbnail = (ImageView) itemView.findViewById(R.id.imv_VideoOrImageInDateLisform);
            nameText = (TextView) itemView.findViewById(R.id.txt_NameVideoOrImageInDateLisform);
            sizeText = (TextView) itemView.findViewById(R.id.txt_SizeVideoOrImageInDateLisform);
            optionsText = (TextView) itemView.findViewById(R.id.txt_OptionsVideoOrImageInDateLisform);
            timeText = (TextView) itemView.findViewById(R.id.txt_TimeVideoOrImageInDateLisform);
        }
    }
}
