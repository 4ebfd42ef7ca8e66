/*
 * Shows albums as grid cells with a cover, a count and a name, and sends each gesture outward. A
 * tap and a long press go straight to the AlbumActionListener. The options button opens a popup
 * menu: its delete and rename items open dialogs that receive the album name in a Bundle. Its
 * export item stores the album's name, shows a confirm dialog and registers this adapter as that
 * dialog's listener. When the dialog calls onConfirmed, the stored name is passed to
 * onGridAlbumExport.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.ViewKeys;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.view.dialog.DeleteAlbumDialog;
import com.example.templateui_videohider.view.view.dialog.EditAlbumNameDialog;
import com.example.templateui_videohider.view.view.dialog.ExportAlbumDialog;
import com.photo.video.hider.photovideohider212.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExportAlbumDialog.ExportAlbumListener {

    /**
     * Implemented by the host screen; the adapter does no album work itself and only reports which
     * gesture happened on which album.
     */
    public interface AlbumActionListener {
        void onGridAlbumLongClick();
        void onGridAlbumClick(Album album);
        void onGridAlbumExport(String albumName);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<Album> albums;
    /**
     * Set when Export is picked and read in onConfirmed; one field serves every row, so it holds
     * the album from the most recent Export pick.
     */
    private String exportAlbumName;
    private AlbumActionListener listener;

    /**
     * The listener is not taken here; setListener must be called before the grid can be touched.
     */
    public AlbumGridAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_album_grid, null);
        return new AlbumViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Album album = albums.get(position);
        // A cover path ending in "txt" holds Base64 text, which is decoded to bytes for Glide; any
        // other path, or a null image, is handed to Glide directly.
        if (album.getImage()!=null&&album.getImage().endsWith("txt")) {
            Log.d("!23", album.getImage());
            byte[] data = Base64.decode(readFile(album.getImage()), Base64.DEFAULT);
            Log.d("!23", String.valueOf(data));


            Glide
                    .with(context)
                    .load(data)
                    .into(((AlbumViewHolder)holder).imageView);

        } else {

            Glide
                    .with(context)
                    .load(album.getImage())
                    .into(((AlbumViewHolder)holder).imageView);
        }
        ((AlbumViewHolder)holder).countText.setText(album.getNumber());
        ((AlbumViewHolder)holder).nameText.setText(album.getName());
        ((AlbumViewHolder)holder).optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is anchored to this cell's options button, so it opens next to the cell
                // that was tapped.
                PopupMenu popup = new PopupMenu(context, ((AlbumViewHolder)holder).optionsButton);
                popup.inflate(R.menu.setting_item_album);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        switch (id){
                            case R.id.menu_Delete:
                                DeleteAlbumDialog deleteAlbumDialog=new DeleteAlbumDialog();
                                Bundle bundle=new Bundle();
                                bundle.putString(ViewKeys.nameAlbum,album.getName());
                                deleteAlbumDialog.setArguments(bundle);
                                // The cast requires the adapter's context to be an
                                // AppCompatActivity; any other context throws ClassCastException
                                // when a menu item is picked.
                                deleteAlbumDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),ViewKeys.dialogTag);
                                break;

                            case R.id.menu_EditName:
                                EditAlbumNameDialog editAlbumNameDialog = new EditAlbumNameDialog();
                                Bundle bundleEdit = new Bundle();
                                bundleEdit.putString(ViewKeys.nameAlbum,album.getName());
                                editAlbumNameDialog.setArguments(bundleEdit);
                                editAlbumNameDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),ViewKeys.dialogTag);
                                break;

                            case R.id.menu_Export:
                                // The name is stored before the dialog appears, so onConfirmed can
                                // report it later.
                                exportAlbumName = album.getName();
                                ExportAlbumDialog exportAlbumDialog = new ExportAlbumDialog();
                                exportAlbumDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),ViewKeys.dialogTag);
                                exportAlbumDialog.setListener(AlbumGridAdapter.this);
                                break;
                        }
                        // Returning false reports the item as not handled; whichever dialog the
                        // item opens has already been shown at this point.
                        return false;
                    }
                });

                popup.show();

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onGridAlbumLongClick();
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGridAlbumClick(album);
            }
        });

    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView imageView;
        private TextView optionsButton;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_NameAlbum);
            countText = (TextView) itemView.findViewById(R.id.txt_NumberAlbum);
            imageView = (ImageView) itemView.findViewById(R.id.imv_Album);
            optionsButton=(TextView)itemView.findViewById(R.id.txt_OptionsItemMenu);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Must be called before any cell is tapped or any export is confirmed, because those handlers
     * call the listener without a null check.
     */
    public void setListener(AlbumActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends a newline after each line read; an IOException, including a missing file, ends
     * reading and returns what was read so far, which may be an empty string.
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
     * Called by ExportAlbumDialog on confirmation; forwards the name that was stored when Export
     * was picked.
     */
    @Override
    public void onConfirmed() {
        listener.onGridAlbumExport(exportAlbumName);
    }
}
