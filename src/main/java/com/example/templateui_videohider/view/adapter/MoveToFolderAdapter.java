/*
 * Lists target folders for a move, with an "add folder" row at the top and a single-choice check
 * on the folder rows. getItemViewType makes position 0 the add row and every other position a
 * folder row, and both onCreateViewHolder and onBindViewHolder branch on that type. The chosen row
 * is kept only as selectedPosition in the adapter, not on the Album. The listener receives either
 * the chosen Album or a request to add a folder, and setListener must be called before any row is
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.templateui_videohider.view.model.Album;
import com.photo.video.hider.photovideohider212.R;

import java.util.List;

public class MoveToFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Album> folders;
    private Context context;
    private LayoutInflater inflater;
    private OnFolderActionListener listener;
    /**
     * NO_POSITION matches no row, so no folder is checked until the first click.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * The two type ids only need to differ; getItemViewType returns them and both create and bind
     * compare against them.
     */
    int addViewType = 1;
    int itemViewType = 2;

    public interface OnFolderActionListener{
        void onFolderSelected(Album folder);
        void onAddFolderClick();
    }

    public MoveToFolderAdapter(Context context, List<Album> folders) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.folders = folders;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add row, so folders.get(0) is never shown as a folder: a list of size
        // 3 shows the add row plus two folders, at positions 1 and 2.
        if(position ==0){
            return addViewType;
        } else {
            return itemViewType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == addViewType){
            // inflate the "add folder" item
            View view = inflater.inflate(R.layout.item_add_folder_move_to_other_folder, null);
            return new AddFolderViewHolder(view);
        } else {
            // inflate the item for one folder
            View view = inflater.inflate(R.layout.item_move_to_other_folder, null);
            return new FolderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        // Read for every position, including 0, where the add row ignores it; because getItemCount
        // is folders.size(), the list's first entry takes the add row's slot.
        final Album folder = folders.get(position);

        if(viewType == itemViewType){
            ((FolderViewHolder) holder).nameText.setText(folder.getName());
            // display check if this item was selected an unselect otherwise
            if (selectedPosition == position) {
                ((FolderViewHolder) holder).checkImage.setImageResource(R.drawable.ic_select);
            } else {
                ((FolderViewHolder) holder).checkImage.setImageResource(R.drawable.ic_unselect);
            }

            // Set an event handler for the linear layout
            ((FolderViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the single selection.
                    // notifyDataSetChanged then rebinds every row, so after clicking position 4
                    // when position 2 was checked, row 2 redraws with ic_unselect and only row 4
                    // shows ic_select.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    listener.onFolderSelected(folder);
                }
            });
        } else if (viewType == addViewType){
            ((AddFolderViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is left unchanged here; only the listener reacts to the add row.
                    listener.onAddFolderClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setListener(OnFolderActionListener listener){
        this.listener = listener;
    }

    public class AddFolderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public AddFolderViewHolder(final View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.linear_AddFolderMoveToOtherFolder);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private ImageView checkImage;
        private LinearLayout layout;

        public FolderViewHolder(final View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.linear_MoveToOtherFolder);
            checkImage = itemView.findViewById(R.id.imv_MoveToOtherFolder);
            nameText = itemView.findViewById(R.id.txt_MoveToOtherFolder);
        }
    }
}
