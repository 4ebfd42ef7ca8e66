/*
 * Shows albums as rows of a vertical list, each with a cover, a count, a name and an options
 * button, and forwards each gesture to an AlbumListListener. Binding picks the cover source the
 * same way as the grid: a path ending in "txt" is read as Base64 text and loaded as bytes, and
 * anything else is given to Glide as a path. The options menu opens delete and rename dialogs with
 * the album name in a Bundle, or an export dialog. Confirming the export dialog reaches
 * onConfirmed, which reports the name saved in exportAlbumName.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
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

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExportAlbumDialog.ExportAlbumListener {

    /**
     * Tap and long press are reported separately; export is reported only after the dialog is
     * confirmed, not when the menu item is picked.
     */
    public interface AlbumListListener {
        void onAlbumLongClick();
        void onAlbumClick(Album album);
        void onAlbumExport(String albumName);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<Album> albums;
    private String albumTitle;
    /**
     * Holds the name from the latest Export pick on any row; onConfirmed reports whatever it holds
     * at that moment.
     */
    private String exportAlbumName;
    private AlbumListListener listener;

    public AlbumListAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the list-form row layout, whose view ids differ from those of the grid's item
        // layout.
        View convertView = inflater.inflate(R.layout.item_album_list_form, null);
        return new AlbumListViewHolder(convertView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Album album = albums.get(position);

        // A null image fails the first test and goes to Glide as a path; "photo.txt" takes the
        // Base64 branch.
        if (album.getImage()!=null&&album.getImage().endsWith("txt")) {

            // readFile's result, the file's lines each followed by a newline, is decoded with
            // Base64.DEFAULT into the bytes that Glide loads.
            byte[] data = Base64.decode(readFile(album.getImage()), Base64.DEFAULT);

            Glide.with(context)
                    .load(data)
                    .into(((AlbumListViewHolder)holder).imageView);
        } else {
            Glide
                    .with(context)
                    .load(album.getImage())
                    .into(((AlbumListViewHolder)holder).imageView);
        }

        ((AlbumListViewHolder)holder).countText.setText(album.getNumber());
        ((AlbumListViewHolder)holder).nameText.setText(album.getName());
        ((AlbumListViewHolder)holder).optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to this row's options text; the Delete, EditName and
                // Export ids handled below come from setting_item_album.
                PopupMenu popup = new PopupMenu(context, ((AlbumListViewHolder)holder).optionsText);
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
                                // The context must be an AppCompatActivity for this cast; the name
                                // reaches the dialog under ViewKeys.nameAlbum.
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
                                exportAlbumName = album.getName();
                                ExportAlbumDialog exportAlbumDialog = new ExportAlbumDialog();
                                exportAlbumDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),ViewKeys.dialogTag);
                                // The listener is attached right after show(); onConfirmed is
                                // reached through it once the user confirms.
                                exportAlbumDialog.setListener(AlbumListAdapter.this);
                                break;
                        }
                        return false;
                    }
                });

                popup.show();

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onAlbumLongClick();
                // Returning true consumes the long press, so the row's click listener is not fired
                // as well.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlbumClick(album);
            }
        });
    }

    public class AlbumListViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView imageView;
        private TextView optionsText;
        public AlbumListViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_NameAlbumListForm);
            countText = (TextView) itemView.findViewById(R.id.txt_NumberAlbumListForm);
            imageView = (ImageView) itemView.findViewById(R.id.imv_AlbumListForm);
            optionsText = (TextView)itemView.findViewById(R.id.txt_OptionsItemMenuListForm);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Needed before the first tap or confirmed export, because each handler calls the listener
     * directly.
     */
    public void setListener(AlbumListListener listener) {
        this.listener = listener;
    }
    /**
     * Reports the album name that was saved when Export was picked from the menu.
     */
    @Override
    public void onConfirmed() {
        listener.onAlbumExport(exportAlbumName);
    }
    /**
     * Reads the file line by line, adding a newline after each line; on an IOException, such as a
     * missing file, it returns what it has read so far, possibly an empty string.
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
}
