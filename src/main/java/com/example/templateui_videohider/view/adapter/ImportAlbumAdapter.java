/*
 * Shows device media folders as rows of thumbnail, folder name and count, and passes the clicked
 * AlbumItem to a listener so the caller can act on that folder. The constructor keeps the caller's
 * list itself rather than a copy, so changes the caller makes to it appear after a notify call.
 * The listener is not set by the constructor; setListener must be called before any row can be
 * clicked.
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
import com.example.templateui_videohider.view.model.AlbumItem;
import com.photo.video.hider.photovideohider212.R;

import java.util.List;

public class ImportAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AlbumItem> albums;
    public Context context;
    public LayoutInflater inflater;
    public OnImportAlbumSelectListener listener;

    // constructor
    public ImportAlbumAdapter(Context context, List<AlbumItem> albums) {
        this.context = context;
        this.albums = albums;
        inflater = LayoutInflater.from(context);
    }

    // Interface to handle the click event album
    public interface OnImportAlbumSelectListener {
        void onImportAlbumSelected(AlbumItem albumItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout for one album to import
        View view = inflater.inflate(R.layout.item_import_album, null);
        return new ImportAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AlbumItem album = albums.get(position);
        // Glide loads the thumbnail from the item's path asynchronously; loading into a recycled
        // holder's ImageView replaces the earlier request for that view.
        Glide.with(this.context).load(album.getPath()).into(((ImportAlbumViewHolder) holder).thumbnail);

        ((ImportAlbumViewHolder) holder).countText.setText(album.getCount());
        ((ImportAlbumViewHolder) holder).nameText.setText(album.getFolderName());

        // The click handler is set again on every bind, replacing the one from the row this holder
        // showed before, so each click reports the item now bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notify the listener which album was clicked
                listener.onImportAlbumSelected(album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Until this is called the listener stays null, and a row click would throw a
     * NullPointerException in onClick.
     */
    public void setListener(OnImportAlbumSelectListener listener) {
        this.listener = listener;
    }

    public class ImportAlbumViewHolder extends RecyclerView.ViewHolder { // reference the item in import album layout
        private TextView nameText, countText;
        private ImageView thumbnail;

        public ImportAlbumViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_NameAlbumImportAlbum);
            countText = itemView.findViewById(R.id.txt_NumberAlbumImportAlbum);
            thumbnail = itemView.findViewById(R.id.imv_ImportAlbum);
        }
    }
}
