package com.example.templateui_videohider.view.adapter;

import android.content.Context;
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

/**
 * Lists albums with a check icon on each row for multi-selection. The chosen flag is stored on
 * each Album, so the caller's list reflects what the user picked.
 */
public class AlbumListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Album> albums;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Boxed Boolean, so passing null throws on unboxing in the constructor.
     */
    private Boolean selectAll;
    private OnAlbumSelectListener listener;

    // constructor
    public AlbumListAdapter2(Context context, List<Album> albums, Boolean selectAll, OnAlbumSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.selectAll = selectAll;
        this.listener = listener;
        // if select all, every album starts chosen; this is set once here, so a row bound again
        // keeps the user's pick
        for (Album album : albums) {
            album.setSelected(selectAll);
        }
    }

    // Interface to handle the click event album
    public interface OnAlbumSelectListener {
        void onAlbumChosen(Album album);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout for one album in the list
        View view = inflater.inflate(R.layout.item_album_list_form, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Album album = albums.get(position);
        // a thumbnail path ending in "txt" points to an image stored as Base64 text
        if(album.getImage() != null && album.getImage().endsWith("txt")){
            // The file's text is decoded into bytes in memory, and Glide gets a byte array instead
            // of a path.
            String pathImage = album.getImage();
            // Read the Base64 text from the file
            String normalImage = readFile(pathImage);
            // Decode the Base64 text to byte[]
            byte[] resultByte = Base64.decode(normalImage, Base64.DEFAULT);
            // Glide loads the decoded bytes
            Glide.with(this.context).load(resultByte).into(((AlbumViewHolder) holder).thumbnail);
        } else {
            // Otherwise the image is loaded from its path directly
            Glide.with(this.context).load(album.getImage()).into(((AlbumViewHolder) holder).thumbnail);
        }
        ((AlbumViewHolder) holder).countText.setText(album.getNumber());
        ((AlbumViewHolder) holder).nameText.setText(album.getName());

        // hide the options text (3 dots) and show the check icon
        ((AlbumViewHolder) holder).optionsText.setVisibility(View.GONE);
        ((AlbumViewHolder) holder).checkImage.setVisibility(View.VISIBLE);

        // set the check button from the album's chosen state
        if (album.isSelected()) {
            ((AlbumViewHolder) holder).checkImage.setImageResource(R.drawable.ic_choose);
        } else {
            ((AlbumViewHolder) holder).checkImage.setImageResource(R.drawable.ic_unchoose_gray);
        }

        // The listener is called on both select and deselect, after the album has been updated, so
        // it must read isSelected() to tell which one happened. The listener must be non-null here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle the chosen state of the album
                if (album.isSelected() == false) { // check the album haven't been chosen yet
                    // set the image to chosen status
                    ((AlbumViewHolder) holder).checkImage.setImageResource(R.drawable.ic_choose);
                    album.setSelected(true);
                    // notify the listener
                    listener.onAlbumChosen(album);
                } else {
                    ((AlbumViewHolder) holder).checkImage.setImageResource(R.drawable.ic_unchoose_gray);
                    album.setSelected(false);
                    listener.onAlbumChosen(album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById for every item.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder { // reference the item in album list form layout
        private TextView nameText, countText, optionsText;
        private ImageView thumbnail, checkImage;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_NameAlbumListForm);
            countText = itemView.findViewById(R.id.txt_NumberAlbumListForm);
            thumbnail = itemView.findViewById(R.id.imv_AlbumListForm);
            optionsText = itemView.findViewById(R.id.txt_OptionsItemMenuListForm);
            checkImage = itemView.findViewById(R.id.imv_ChooseSelectAlbumListForm);

        }
    }

    /**
     * Reads the whole file as text and appends '\n' after every line, including the last, so
     * "ab\r\ncd" comes back as "ab\ncd\n". An IOException ends the reading and returns whatever
     * was collected so far, which may be an empty string.
     */
    public String readFile(String path) {
        File file = new File(path);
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
}
