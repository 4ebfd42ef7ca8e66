/*
 * Shows albums in a grid where each cell can be ticked on or off to choose several albums. Binding
 * loads the cover with Glide and draws the tick. A tap flips the album's selected flag, swaps the
 * icon and reports the album to the listener. A cover path ending in "txt" is read as Base64 text
 * by readFile and loaded as bytes; any other path goes to Glide unchanged. The Album objects come
 * from the caller's list, so their flags change in place.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.model.Album;
import com.photo.video.hider.photovideohider212.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AlbumChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after a tap has already flipped the album's selected flag, so the listener can read
     * the new state from the album itself.
     */
    public interface AlbumSelectListener {
        void onAlbumToggled(Album album);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<Album> albums;
    /**
     * Must not be null, because it is unboxed when the adapter is made.
     */
    private Boolean selectAll;
    private AlbumSelectListener listener;

    public AlbumChooseAdapter(Context context, List<Album> albums, Boolean selectAll,
                              AlbumSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.selectAll = selectAll;
        this.listener = listener;
        // Select all sets every album's flag once, here; binding only shows the flag, so a toggle
        // made by tapping lasts when the row is bound again.
        for (Album album : albums) {
            album.setSelected(selectAll);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_album_grid, null);
        return new ChooseViewHolder(convertView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final Album album = albums.get(position);
        // Only the last three characters are tested, so both "cover.txt" and "covertxt" take the
        // Base64 branch; a null image skips it.
        if (album.getImage()!=null&&album.getImage().endsWith("txt")) {

            // readFile returns the file's lines, each followed by a newline, or an empty string if
            // the file cannot be opened; the decoded bytes are given to Glide in place of a path.
            byte[] data = Base64.decode(readFile(album.getImage()), Base64.DEFAULT);

            Glide.with(context)
                    .load(data)
                    .into(((ChooseViewHolder)holder).imageView);

        } else {
            Glide
                    .with(context)
                    .load(album.getImage())
                    .into(((ChooseViewHolder)holder).imageView);

        }
        ((ChooseViewHolder)holder).countText.setText(album.getNumber());
        ((ChooseViewHolder)holder).nameText.setText(album.getName());
        ((ChooseViewHolder)holder).optionsText.setVisibility(View.GONE);
        ((ChooseViewHolder)holder).chooseImage.setVisibility(View.VISIBLE);

        // Sets the image from the album's own flag, so it shows the user's latest toggle.
        if (!album.isSelected()) {
            ((ChooseViewHolder)holder).chooseImage.setImageResource(R.drawable.ic_unchoose_gray);
        } else {
            ((ChooseViewHolder)holder).chooseImage.setImageResource(R.drawable.ic_choose);
        }

        // The listener comes from the constructor and must not be null, because every tap calls it
        // after updating the flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!album.isSelected()) {
                    ((ChooseViewHolder)holder).chooseImage.setImageResource(R.drawable.ic_choose);
                    album.setSelected(true);
                    listener.onAlbumToggled(album);
                } else {
                    ((ChooseViewHolder)holder).chooseImage.setImageResource(R.drawable.ic_unchoose_gray);
                    album.setSelected(false);
                    listener.onAlbumToggled(album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Appends a newline after each line, so a file with lines "a" and "b" gives "a\nb\n"; an empty
     * or unopenable file gives an empty string.
     */
    public String readFile(String filename) {
        File myFile = new File(filename);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

        } catch (IOException e) {
            // read errors are ignored; whatever was read so far is returned
        }
        return text.toString();
    }
    /**
     * Decodes Base64 text to bytes, then to a Bitmap through BitmapFactory, which returns null
     * when the bytes are not an image.
     */
    public Bitmap decodeBase64ToBitmap(String encodeImg) {
        byte[] data = Base64.decode(encodeImg, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Binds the views of item_album_grid, the same layout the grid adapter uses; this adapter
     * hides the options view and uses the tick view.
     */
    public class ChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView imageView;
        private TextView optionsText;
        private ImageView chooseImage;
        public ChooseViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_NameAlbum);
            countText = (TextView) itemView.findViewById(R.id.txt_NumberAlbum);
            imageView = (ImageView) itemView.findViewById(R.id.imv_Album);
            optionsText = (TextView) itemView.findViewById(R.id.txt_OptionsItemMenu);
            chooseImage = (ImageView) itemView.findViewById(R.id.imv_ChooseSelectAlbumGrid);
        }
    }
}
