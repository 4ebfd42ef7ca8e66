/*
 * Shows the media items of one album, named by the "NAMEALBUM" argument, in a RecyclerView that
 * switches between a three-column grid and a list, and between a browsing mode and a selection
 * mode with its own toolbar. Rows come from MediaDbHelper.getAllMedia through loadItems or
 * refreshViews, which keep only this album's rows and order them into displayItems by the "SORT"
 * preferences. Every adapter is built on that same displayItems list, so reloads clear and refill
 * it in place. Dialogs report back through the listener interfaces implemented here: delete,
 * export, move, info, sort and display-mode toggle change the database or files and then reload.
 * Export runs on an AsyncTask that turns Base64 text files back into images or renames other
 * files, then drops their rows.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.NavigationMenu;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.ChooseVideoOrImageAdapter;
import com.example.templateui_videohider.view.adapter.MediaChooseAdapter;
import com.example.templateui_videohider.view.adapter.MediaListAdapter;
import com.example.templateui_videohider.view.adapter.VideoOrImageAdapter;
import com.example.templateui_videohider.view.ads.AdCallback;
import com.example.templateui_videohider.view.ads.AdManager;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.view.dialog.AlbumInfoDialog;
import com.example.templateui_videohider.view.view.dialog.DeleteSelectedMediaDialog;
import com.example.templateui_videohider.view.view.dialog.ExportSelectedMediaDialog;
import com.example.templateui_videohider.view.view.dialog.MoveToFolderDialog;
import com.example.templateui_videohider.view.view.dialog.OpenAlbumOptionsDialog;
import com.example.templateui_videohider.view.view.dialog.SelectAlbumOptionsDialog;
import com.example.templateui_videohider.view.view.activity.ShowVideoActivity;
import com.photo.video.hider.photovideohider212.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OpenAlbumFragment extends Fragment implements View.OnClickListener, VideoOrImageAdapter.ActionListener, MediaListAdapter.ItemClickListener, DeleteSelectedMediaDialog.DeleteSelectedListener, ExportSelectedMediaDialog.ExportSelectedListener, MoveToFolderDialog.FolderPickListener, OpenAlbumOptionsDialog.OpenAlbumOptionsListener, SelectAlbumOptionsDialog.SelectAlbumOptionsListener {

    /**
     * The inflated layout; onViewCreated finds every view through this field rather than its view
     * parameter, so onCreateView must have set it first.
     */
    public View rootView;
    private ImageView imvBack;
    private TextView txtNameAlbum;
    private FabSpeedDial fabSpeedDial;
    private LinearLayout linearNotThingInOpenAlbum;
    private TextView txtOptionsItemOpenAlbumMenu;
    /**
     * Compared with each row's getAlbumName using equals, so only an exact, case-sensitive match
     * puts a row in this album.
     */
    private String albumName;
    private RecyclerView rcvVideoOrImageInDate;
    private RelativeLayout relativeToolbarOpenAlbum, relativeToolbarSelectOpenAlbum;
    private ImageView imvExportSelectOpenAlbum, imvDeleteSelectOpenAlbum, imvBackSelectOpenAlbum;
    private TextView txtNameSelectOpenAlbum, txtOptionsSelectOpenAlbum;
    /**
     * Re-read from the "SORT" preferences on every load; field is DATE, NAME or SIZE and order
     * AtoZ or ZtoA, and any other pair matches no branch and leaves displayItems empty.
     */
    private String sortField, sortOrder;

    private MediaDbHelper repository;
    /**
     * allItems holds every database row, albumItems this album's rows, displayItems the ordered
     * rows the adapters show. Adapters keep a reference to displayItems, so it is cleared and
     * refilled, never reassigned; its items are the same objects as in albumItems, so a selection
     * flag set on one is seen in the other.
     */
    private List<MediaItem2> allItems, albumItems, displayItems;

    private ProgressBar progressBar;
    /**
     * Either "GRIDOPENALBUM" or "LISTFORMOPENALBUM", stored under "CHECKLISTFORMORGRIDOPENALBUM"
     * in the "LISTFORMORGRID" preferences.
     */
    private String layoutMode;

    /**
     * Browsing and selection adapters for the grid; once created they stay non-null, and
     * refreshViews notifies each one whether or not it is the adapter currently attached.
     */
    private VideoOrImageAdapter gridAdapter;
    private ChooseVideoOrImageAdapter selectGridAdapter;

    /**
     * Browsing and selection adapters for the list layout, handled by refreshViews the same way as
     * the grid pair.
     */
    private MediaListAdapter listAdapter;
    private MediaChooseAdapter selectListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_open_album, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new database helper is created each time the view is created; every load and update in
        // this fragment goes through it.
        repository = new MediaDbHelper(getContext());

        imvBack = (ImageView) rootView.findViewById(R.id.imv_BackOpenAlbum);
        txtNameAlbum = (TextView) rootView.findViewById(R.id.txt_NameAlbumActivityOpenAlbum);
        fabSpeedDial = (FabSpeedDial) rootView.findViewById(R.id.fabSpeedDialOpenAlbum);
        linearNotThingInOpenAlbum = (LinearLayout) rootView.findViewById(R.id.linear_NotThingInOpenAlbum);
        txtOptionsItemOpenAlbumMenu = (TextView) rootView.findViewById(R.id.txt_OptionsItemMenuActivityOpenAlbum);
        rcvVideoOrImageInDate = (RecyclerView) rootView.findViewById(R.id.rcv_VideoOrImageInDate);

        relativeToolbarOpenAlbum = (RelativeLayout) rootView.findViewById(R.id.relative_ToolbarOpenAlbum);
        relativeToolbarSelectOpenAlbum = (RelativeLayout) rootView.findViewById(R.id.relative_ToolbarSelectOpenAlbum);
        imvBackSelectOpenAlbum = (ImageView) rootView.findViewById(R.id.imv_BackSelectOpenAlbum);
        txtNameSelectOpenAlbum = (TextView) rootView.findViewById(R.id.txt_NameSelectOpenAlbum);
        imvExportSelectOpenAlbum = (ImageView) rootView.findViewById(R.id.imv_ExportSelectOpenAlbum);
        imvDeleteSelectOpenAlbum = (ImageView) rootView.findViewById(R.id.imv_DeleteSelectOpenAlbum);
        txtOptionsSelectOpenAlbum = (TextView) rootView.findViewById(R.id.txt_OptionsSelectOpenAlbum);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        // Only the selection-toolbar controls route to this fragment's onClick; the back arrow,
        // speed dial and options text get their own anonymous listeners below.
        imvBackSelectOpenAlbum.setOnClickListener(this);
        imvExportSelectOpenAlbum.setOnClickListener(this);
        imvDeleteSelectOpenAlbum.setOnClickListener(this);
        txtOptionsSelectOpenAlbum.setOnClickListener(this);

        // The fragment always starts in browsing mode, with the normal toolbar shown and the
        // selection toolbar hidden.
        relativeToolbarOpenAlbum.setVisibility(View.VISIBLE);
        relativeToolbarSelectOpenAlbum.setVisibility(View.GONE);

        // The lists must exist before loadItems, which begins by clearing all three.
        allItems = new ArrayList<>();
        displayItems = new ArrayList<>();
        albumItems = new ArrayList<>();

        // Expects arguments carrying "NAMEALBUM"; the same name is shown in both toolbars.
        albumName = getArguments().getString("NAMEALBUM");
        txtNameAlbum.setText(albumName);
        txtNameSelectOpenAlbum.setText(albumName);

        loadItems();

        // The empty-state view is set once here from the first load.
        if (displayItems == null || displayItems.isEmpty()) {
            linearNotThingInOpenAlbum.setVisibility(View.VISIBLE);
        } else {
            linearNotThingInOpenAlbum.setVisibility(View.GONE);
        }

        // With no stored preference the album opens as a grid.
        layoutMode = getContext().getSharedPreferences("LISTFORMORGRID", Context.MODE_PRIVATE).getString("CHECKLISTFORMORGRIDOPENALBUM", "GRIDOPENALBUM");

        // Grid uses three columns with VideoOrImageAdapter, list uses MediaListAdapter; both read
        // displayItems and report clicks back to this fragment.
        if (layoutMode.equals("GRIDOPENALBUM")) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            gridAdapter = new VideoOrImageAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(gridAdapter);
            gridAdapter.setListener(this);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            listAdapter = new MediaListAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(listAdapter);
            listAdapter.setItemClickListener(this);
        }
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });

        // Any speed-dial item other than import video opens the import screen for images. Both
        // branches replace the linear_mainPincode container and add to the back stack, so pressing
        // back returns to this album.
        fabSpeedDial.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.fabOpenAlbumImportVideo) {
                    ImportAlbumFragment importAlbumFragment = new ImportAlbumFragment();
                    Bundle bundle = new Bundle();
                    // The import screen gets its title text under "NAMETITLEIMAGEORVIDEO" and the
                    // target album under "NAMEALBUM".
                    bundle.putString("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_video));
                    bundle.putString("NAMEALBUM", albumName);
                    importAlbumFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.linear_mainPincode, importAlbumFragment).commit();
                } else {
                    ImportAlbumFragment importAlbumFragment = new ImportAlbumFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_image));
                    bundle.putString("NAMEALBUM", albumName);

                    importAlbumFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.linear_mainPincode, importAlbumFragment).commit();
                }
                return true;
            }

            @Override
            public void onMenuClosed() {

            }
        });

        txtOptionsItemOpenAlbumMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAlbumOptionsDialog openAlbumOptionsDialog = new OpenAlbumOptionsDialog();
                Bundle bundle = new Bundle();
                // The options dialog receives the current layout mode so it can reflect which
                // layout is active.
                bundle.putString("CHECKLISTFORMORGRIDOPENALBUM", layoutMode);
                openAlbumOptionsDialog.setArguments(bundle);
                openAlbumOptionsDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                openAlbumOptionsDialog.setListener(OpenAlbumFragment.this);
            }
        });
    }

    @Override
    public void onDisplayModeToggled() {
        if (layoutMode.equals("GRIDOPENALBUM")) {
            getContext().getSharedPreferences("LISTFORMORGRID", Context.MODE_PRIVATE).edit().putString("CHECKLISTFORMORGRIDOPENALBUM", "LISTFORMOPENALBUM").commit();
            layoutMode = "LISTFORMOPENALBUM";
        } else {
            getContext().getSharedPreferences("LISTFORMORGRID", Context.MODE_PRIVATE).edit().putString("CHECKLISTFORMORGRIDOPENALBUM", "GRIDOPENALBUM").commit();
            layoutMode = "GRIDOPENALBUM";
        }

        loadItems();

        if (layoutMode.equals("GRIDOPENALBUM")) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            gridAdapter = new VideoOrImageAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(gridAdapter);
            gridAdapter.setListener(this);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            listAdapter = new MediaListAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(listAdapter);
            listAdapter.setItemClickListener(this);
        }


        // After the adapter is bound, allItems is refilled from the database once more;
        // displayItems and the adapter are not touched by this.
        allItems.clear();


        allItems.addAll(repository.getAllMedia());

    }

    @Override
    public void onSortRequested() {
        refreshViews();

    }

    @Override
    public void onSelectAllRequested() {
        relativeToolbarOpenAlbum.setVisibility(View.GONE);
        relativeToolbarSelectOpenAlbum.setVisibility(View.VISIBLE);


        loadItems();
        for (int i = 0; i < displayItems.size(); i++) {
            displayItems.get(i).setSelected(true);
        }
        if (layoutMode.equals("GRIDOPENALBUM")) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            selectGridAdapter = new ChooseVideoOrImageAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(selectGridAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvVideoOrImageInDate.setLayoutManager(layoutManager);
            selectListAdapter = new MediaChooseAdapter(getContext(), displayItems);
            rcvVideoOrImageInDate.setAdapter(selectListAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.imv_BackSelectOpenAlbum) {
            if (i != R.id.imv_DeleteSelectOpenAlbum) {
                if (i == R.id.imv_ExportSelectOpenAlbum) {
                    Boolean hasSelection = false;
                    for (int j = 0; j < displayItems.size(); j++) {
                        if (displayItems.get(j).isSelected()) {
                            hasSelection = true;
                            break;
                        }
                    }
                    if (hasSelection) {
                        ExportSelectedMediaDialog exportSelectedMediaDialog = new ExportSelectedMediaDialog();
                        exportSelectedMediaDialog.show(getFragmentManager(), "Dialog");
                        exportSelectedMediaDialog.setListener(this);
                    }
                } else if (i == R.id.txt_OptionsSelectOpenAlbum) {
                    SelectAlbumOptionsDialog selectAlbumOptionsDialog = new SelectAlbumOptionsDialog();
                    selectAlbumOptionsDialog.show(getFragmentManager(), "Dialog");
                    selectAlbumOptionsDialog.setListener(this);
                }
            } else {
                Boolean hasSelection = false;
                for (int j = 0; j < displayItems.size(); j++) {
                    if (displayItems.get(j).isSelected()) {
                        hasSelection = true;
                        break;
                    }
                }
                if (hasSelection) {
                    DeleteSelectedMediaDialog deleteSelectedMediaDialog = new DeleteSelectedMediaDialog();

                    deleteSelectedMediaDialog.show(getFragmentManager(), "Dialog");
                    deleteSelectedMediaDialog.setListener(this);
                }
            }
        } else {
            // Clearing flags on albumItems also clears them in displayItems, because both lists
            // hold the same item objects.
            for (int j = 0; j < albumItems.size(); j++) {
                albumItems.get(j).setSelected(false);
            }

            relativeToolbarOpenAlbum.setVisibility(View.VISIBLE);
            relativeToolbarSelectOpenAlbum.setVisibility(View.GONE);


            // Leaves selection mode by attaching a new browsing adapter for the current layout.
            if (layoutMode.equals("GRIDOPENALBUM")) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                rcvVideoOrImageInDate.setLayoutManager(layoutManager);
                gridAdapter = new VideoOrImageAdapter(getContext(), displayItems);
                rcvVideoOrImageInDate.setAdapter(gridAdapter);
                gridAdapter.setListener(OpenAlbumFragment.this);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rcvVideoOrImageInDate.setLayoutManager(layoutManager);
                listAdapter = new MediaListAdapter(getContext(), displayItems);
                rcvVideoOrImageInDate.setAdapter(listAdapter);
                listAdapter.setItemClickListener(OpenAlbumFragment.this);
            }
        }
    }

    @Override
    public void onDeleteSelectedConfirmed() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).isSelected()) {
                repository.deleteMedia(displayItems.get(i).getMediaName());
                File file = new File(displayItems.get(i).getPath());
                file.delete();
            }
        }
        refreshViews();
    }

    @Override
    public void onConfirmed() {
        new ExportTask().execute();
    }

    @Override
    public void onMoveRequested() {
        Boolean hasSelection = false;
        for (int i = 0; i < albumItems.size(); i++) {
            if (albumItems.get(i).isSelected()) {
                hasSelection = true;
                break;
            }
        }
        if (hasSelection) {
            MoveToFolderDialog moveToFolderDialog = new MoveToFolderDialog();
            Bundle bundle = new Bundle();
            bundle.putString("CHECKMOVETOOTHERFOLDERDIALOG", "ADDFOLDERAFTERMOVE");
            moveToFolderDialog.setArguments(bundle);
            moveToFolderDialog.show(getFragmentManager(), "Dialog");
            moveToFolderDialog.setListener(this);
        }
    }

    @Override
    public void onInfoRequested() {
        AlbumInfoDialog albumInfoDialog = new AlbumInfoDialog();
        Bundle bundle = new Bundle();
        int number = 0;
        float totalCapacity = 0;

        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).isSelected()) {
                number++;
                totalCapacity += displayItems.get(i).getSize();
            }
        }

        DecimalFormat df = new DecimalFormat("###.#");
        String totalCapacityFormat= df.format(totalCapacity);

        bundle.putString("ALBUMNAMEINFOR", albumName);
        bundle.putString("INCLUDEINFOR", String.valueOf(number));
        // This key ends with a space, so the dialog has to read it with exactly the same spelling.
        bundle.putString("TOTALCAPACITYINFOR ", totalCapacityFormat);
        albumInfoDialog.setArguments(bundle);
        albumInfoDialog.show(getFragmentManager(), "Dialog");
    }


    @Override
    public void onFolderPicked(String name) {
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).isSelected()) {
                repository.updateMedia(new MediaItem2(name, displayItems.get(i).getAlbumDate(), displayItems.get(i).getPath(), displayItems.get(i).getMediaName(), displayItems.get(i).getSize(), displayItems.get(i).getExport()), displayItems.get(i).getPath());
            }
        }
        refreshViews();
    }

    /**
     * Rebuilds the three lists from the database without notifying any adapter; callers attach a
     * new adapter afterwards. Clearing first keeps rows from piling up on repeated loads.
     */
    public void loadItems() {
        allItems.clear();
        albumItems.clear();
        displayItems.clear();

        allItems.addAll(repository.getAllMedia());

        // Example: rows in albums "A", "B", "A" with albumName "A" leave two items in albumItems.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getAlbumName().equals(albumName)) {
                albumItems.add(allItems.get(i));
            }
        }

        SharedPreferences sortPreferences = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
        sortField = sortPreferences.getString("CHECKTOPSORTOPENMENU", "DATE");
        sortOrder = sortPreferences.getString("CHECKBOTTOMSORTOPENMENU", "AtoZ");

        // DATE AtoZ keeps database order, DATE ZtoA reverses it, NAME sorts by media name, SIZE
        // AtoZ puts the largest first and SIZE ZtoA the smallest first. The sort helpers reorder
        // albumItems itself and return it.
        if (sortField.equals("DATE") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortByDate(albumItems));
        } else if (sortField.equals("DATE") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(reverseOrder(albumItems));
        } else if (sortField.equals("NAME") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortByName(albumItems));
        } else if (sortField.equals("NAME") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(sortByNameDesc(albumItems));
        } else if (sortField.equals("SIZE") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortBySizeDesc(albumItems));
        } else if (sortField.equals("SIZE") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(sortBySizeAsc(albumItems));
        }
    }

    /**
     * Same loading steps as loadItems, then notifies every adapter created so far so the attached
     * one redraws from the refilled displayItems.
     */
    public void refreshViews() {
        allItems.clear();
        albumItems.clear();
        displayItems.clear();

        allItems.addAll(repository.getAllMedia());
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getAlbumName().equals(albumName)) {
                albumItems.add(allItems.get(i));
            }
        }

        SharedPreferences sortPreferences = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
        sortField = sortPreferences.getString("CHECKTOPSORTOPENMENU", "DATE");
        sortOrder = sortPreferences.getString("CHECKBOTTOMSORTOPENMENU", "AtoZ");

        if (sortField.equals("DATE") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortByDate(albumItems));
        } else if (sortField.equals("DATE") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(reverseOrder(albumItems));
        } else if (sortField.equals("NAME") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortByName(albumItems));
        } else if (sortField.equals("NAME") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(sortByNameDesc(albumItems));
        } else if (sortField.equals("SIZE") && sortOrder.equals("AtoZ")) {
            displayItems.addAll(sortBySizeDesc(albumItems));
        } else if (sortField.equals("SIZE") && sortOrder.equals("ZtoA")) {
            displayItems.addAll(sortBySizeAsc(albumItems));
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        if (selectGridAdapter != null) {
            selectGridAdapter.notifyDataSetChanged();
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (selectListAdapter != null) {
            selectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserting each item at index 0 builds a new list in reverse while leaving the input
     * untouched. Example: [a, b, c] becomes [c, b, a].
     */
    public List<MediaItem2> reverseOrder(List<MediaItem2> list) {
        List<MediaItem2> reversed = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            reversed.add(0, list.get(i));
        }
        return reversed;

    }

    /**
     * Returns the list as given, so the order is whatever getAllMedia produced.
     */
    public List<MediaItem2> sortByDate(List<MediaItem2> list) {
        return list;
    }

    public List<MediaItem2> sortByName(List<MediaItem2> list) {
        // String.compareTo orders by character code, so uppercase sorts before lowercase: "Zoo"
        // comes before "apple". Collections.sort is stable and works in place.
        Collections.sort(list, new Comparator<MediaItem2>() {
            @Override
            public int compare(MediaItem2 item1, MediaItem2 item2) {
                return item1.getMediaName().compareTo(item2.getMediaName());
            }


        });
        return list;
    }

    public List<MediaItem2> sortByNameDesc(List<MediaItem2> list) {
        // Arguments are swapped relative to sortByName, giving descending name order.
        Collections.sort(list, new Comparator<MediaItem2>() {
            @Override
            public int compare(MediaItem2 item1, MediaItem2 item2) {
                return item2.getMediaName().compareTo(item1.getMediaName());
            }
        });
        return list;
    }

    public List<MediaItem2> sortBySizeDesc(List<MediaItem2> list) {
        // Returns 1 when item1 is smaller, which puts larger sizes first. Example: sizes 2, 5, 3
        // become 5, 3, 2; equal sizes keep their relative order.
        Collections.sort(list, new Comparator<MediaItem2>() {
            @Override
            public int compare(MediaItem2 item1, MediaItem2 item2) {
                if (item1.getSize() < item2.getSize()) {
                    return 1;
                } else if (item1.getSize() == item2.getSize()) {
                    return 0;
                }
                return -1;
            }

        });
        return list;
    }

    public List<MediaItem2> sortBySizeAsc(List<MediaItem2> list) {
        // Ascending by size. Example: sizes 2, 5, 3 become 2, 3, 5.
        Collections.sort(list, new Comparator<MediaItem2>() {
            @Override
            public int compare(MediaItem2 item1, MediaItem2 item2) {
                if (item1.getSize() < item2.getSize()) {
                    return -1;
                } else if (item1.getSize() == item2.getSize()) {
                    return 0;
                }
                return 1;
            }

        });
        return list;
    }

    @Override
    public void onItemLongPress() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rcvVideoOrImageInDate.setLayoutManager(layoutManager);
        selectGridAdapter = new ChooseVideoOrImageAdapter(getContext(), displayItems);
        rcvVideoOrImageInDate.setAdapter(selectGridAdapter);
        relativeToolbarOpenAlbum.setVisibility(View.GONE);
        relativeToolbarSelectOpenAlbum.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGridItemClick(final MediaItem2 mediaItem) {
        if (mediaItem.getExport().endsWith("jpg") || mediaItem.getExport().endsWith("png")) {
            ShowImageFragment showImageFragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PATHIMAGE ", mediaItem.getPath());
            bundle.putString("NAMEIMAGE ", mediaItem.getMediaName());
            bundle.putString("EXPORTIMAGE ", mediaItem.getExport());
            bundle.putFloat("SIZEIMAGE ", mediaItem.getSize());
            bundle.putString("DATEIMAGE ", mediaItem.getAlbumDate());
            showImageFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.linear_mainPincode, showImageFragment).commit();
        } else {
            // The video activity starts in the ad callback whatever resultCode and errCode are, so
            // playback waits until AdManager reports back.
            AdManager.showAd(new AdCallback() {
                @Override
                public void onResult(Object resultCode, int errCode) {
                    Intent intent = new Intent(getActivity(), ShowVideoActivity.class);
                    intent.putExtra("PATHVIDEO ", mediaItem.getPath());
                    intent.putExtra("NAMEVIDEO ", mediaItem.getMediaName());
                    startActivity(intent);
                }

            });
        }
    }

    @Override
    public void onItemLongClick() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvVideoOrImageInDate.setLayoutManager(layoutManager);
        selectListAdapter = new MediaChooseAdapter(getContext(), displayItems);
        rcvVideoOrImageInDate.setAdapter(selectListAdapter);

        relativeToolbarOpenAlbum.setVisibility(View.GONE);
        relativeToolbarSelectOpenAlbum.setVisibility(View.VISIBLE);

    }

    /**
     * Same dispatch as onGridItemClick, for the list adapter.
     */
    @Override
    public void onItemClick(final MediaItem2 mediaItem) {

        if (mediaItem.getExport().endsWith("jpg") || mediaItem.getExport().endsWith("png")) {
            ShowImageFragment showImageFragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PATHIMAGE ", mediaItem.getPath());
            bundle.putString("NAMEIMAGE ", mediaItem.getMediaName());
            bundle.putString("EXPORTIMAGE ", mediaItem.getExport());
            bundle.putFloat("SIZEIMAGE ", mediaItem.getSize());
            bundle.putString("DATEIMAGE ", mediaItem.getAlbumDate());
            showImageFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.linear_mainPincode, showImageFragment).commit();
        } else {
            AdManager.showAd(new AdCallback() {
                @Override
                public void onResult(Object resultCode, int errCode) {
                    Intent intent = new Intent(getActivity(), ShowVideoActivity.class);
                    intent.putExtra("PATHVIDEO ", mediaItem.getPath());
                    intent.putExtra("NAMEVIDEO ", mediaItem.getMediaName());
                    startActivity(intent);
                }

            });
        }
    }

    // Hidden images are stored as Base64 text; read it back line by line.
    public String readTextFile(String path) {
        File file = new File(path);
        StringBuilder text = new StringBuilder();
        // Each line is appended with '\n'. On an IOException the text is empty, so no partial
        // image is decoded.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }

    /**
     * Turns Base64 text into bytes and then into a Bitmap; BitmapFactory returns null when the
     * bytes are not a decodable image, which makes the compress call in ExportTask throw into its
     * catch.
     */
    public Bitmap decodeBitmap(String input) {
        byte[] byteArray = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the main thread, doInBackground on a
     * worker thread that walks displayItems, so that list should not be cleared while the task
     * runs.
     */
    class ExportTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Items whose media name ends in "jpg" or "png" are decoded from their Base64 text and
            // re-encoded at the export path; all others are moved with a rename.
            for (int i = 0; i < displayItems.size(); i++) {
                if (displayItems.get(i).isSelected()) {
                    if (displayItems.get(i).getMediaName().endsWith("jpg") || displayItems.get(i).getMediaName().endsWith("png")) {

                        try {
                            // The export folder is the export path with the media name cut off its
                            // end, which requires the export path to end with that name. Example:
                            // export "/x/Out/a.jpg" and name "a.jpg" (5 characters) give
                            // "/x/Out/".
                            File exportDir = new File(displayItems.get(i).getExport().substring(0, displayItems.get(i).getExport().length() - displayItems.get(i).getMediaName().length()));
                            if (!exportDir.exists()) {
                                exportDir.mkdirs();
                            }
                            File file = new File(displayItems.get(i).getExport());
                            String encodedString = readTextFile(displayItems.get(i).getPath());
                            Bitmap bitmap = decodeBitmap(encodedString);

                            FileOutputStream fOut = new FileOutputStream(file);
                            try {
                                // The output format follows the export path: "jpg" writes JPEG at
                                // quality 100, anything else PNG, which ignores the quality value.
                                if (displayItems.get(i).getExport().endsWith("jpg")) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                } else {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                }
                                fOut.flush();
                            } finally {
                                // Closing in finally releases the stream even when compress
                                // throws.
                                fOut.close();
                            }

                            // The row and the hidden file go only once the export is written.
                            File fileDelete = new File(displayItems.get(i).getPath());
                            fileDelete.delete();
                            repository.deleteMedia(displayItems.get(i).getMediaName());

                            // The media scanner broadcast lets gallery apps list the exported
                            // image.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            getContext().sendBroadcast(intent);

                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    } else {
                        try {
                            File from = new File(displayItems.get(i).getPath());
                            // When the source file is missing nothing happens and the row stays.
                            if (from.exists()) {
                                File exportDir = new File(displayItems.get(i).getExport().substring(0, displayItems.get(i).getExport().length() - displayItems.get(i).getMediaName().length()));
                                if (!exportDir.exists()) {
                                    exportDir.mkdirs();
                                }

                                File to = new File(displayItems.get(i).getExport());
                                // If the rename fails the row is kept and the next item is tried;
                                // any exception in this branch is swallowed the same way.
                                if (!from.renameTo(to)) continue;
                                repository.deleteMedia(displayItems.get(i).getMediaName());
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Reloads so exported rows vanish from every adapter, then hides the progress bar.
            super.onPostExecute(result);

            refreshViews();
            progressBar.setVisibility(View.GONE);
        }
    }
}
