/*
 * Runs the app's home screen for hidden albums. It keeps one shared album list read from the album
 * database and shows it through one of four adapters: grid or list, each in a normal and a
 * multi-select form. onResume recounts each album's media rows and cover path and writes them
 * back. refreshAlbums then re-reads the list in the order stored under the SORT preferences and
 * notifies every adapter that has been created. Rename, add and delete change the album and media
 * databases together, and export runs RestoreFilesTask, which writes or moves each hidden item to
 * its export path and then reloads the albums.
 */
package com.example.templateui_videohider.view.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.templateui_videohider.view.adapter.AlbumChooseAdapter;
import com.example.templateui_videohider.view.adapter.AlbumGridAdapter;
import com.example.templateui_videohider.view.adapter.AlbumListAdapter;
import com.example.templateui_videohider.view.adapter.AlbumListAdapter2;
import com.example.templateui_videohider.view.ads.AdCallback;
import com.example.templateui_videohider.view.ads.AdManager;
import com.example.templateui_videohider.view.ads.MyBaseMainActivity;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.view.dialog.AboutDialog;
import com.example.templateui_videohider.view.view.dialog.DeleteAlbumWarningDialog;
import com.example.templateui_videohider.view.view.dialog.ExportSelectedMediaDialog;
import com.example.templateui_videohider.view.view.dialog.FolderNameDialog;
import com.example.templateui_videohider.view.view.dialog.SortDialog;
import com.photo.video.hider.photovideohider212.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


/**
 * Receives callbacks from the navigation drawer, clicked views, all four album adapters and the
 * export dialog, so nearly every user action on this screen ends up in one of these methods.
 */
public class MainActivity extends MyBaseMainActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AlbumGridAdapter.AlbumActionListener, AlbumChooseAdapter.AlbumSelectListener, AlbumListAdapter.AlbumListListener, AlbumListAdapter2.OnAlbumSelectListener, ExportSelectedMediaDialog.ExportSelectedListener {
    /**
     * Views of the prevent-file-loss banner; bindViews hides the banner at start and the two views
     * only hide it again or open PreventFileLossActivity.
     */
    private ImageView closePreventImage;
    private TextView learnMoreText;

    private RelativeLayout preventFileLossLayout;

    /**
     * Media rows hold an album name, a hidden path, a media name and an export path; album rows
     * hold a name, a cover image and a count kept as a string.
     */
    private MediaDbHelper fileDao;
    private AlbumDbHelper albumDao;

    // RecyclerView ở MainActivity
    private RecyclerView albumRecycler;

    // phần lưới
    private AlbumGridAdapter gridAdapter;
    // phần lưới check choose
    private AlbumChooseAdapter gridSelectAdapter;

    // phần list
    private AlbumListAdapter listAdapter;
    // phần list check choose
    private AlbumListAdapter2 listSelectAdapter;

    // Kiểm tra và lưu view của MainActivity
    private boolean isGridLayout;

    /**
     * Kept from onCreateOptionsMenu so the display toggle can retitle its item later; it is null
     * until the menu has been created.
     */
    private Menu optionsMenu;
    private MenuItem displayMenuItem;

    /**
     * Sort keys read from the SORT preferences on every refresh; topSort picks NAME, DATE or SIZE
     * and bottomSort picks AtoZ or ZtoA.
     */
    private String topSort, bottomSort;
    private FabSpeedDial fabSpeedDial;

    private ImageView backSelectImage;
    private ProgressBar progressBar;

    // relative toolbar select
    private RelativeLayout toolbarSelectLayout;
    /**
     * Hidden while the selection toolbar is shown, and shown again when selection mode ends.
     */
    private AppBarLayout appBarLayout;

    private ImageView deleteSelectImage;
    private ImageView exportSelectImage;

    private TextView selectCountText;
    /**
     * One list instance is passed to every adapter, so refreshAlbums changes it in place with
     * clear and addAll instead of replacing it, and each adapter then sees the new contents.
     */
    private List<Album> albumList = new ArrayList<>();
    /**
     * Number of albums currently marked in selection mode; select-all sets it to the list size and
     * the toggle callbacks add or subtract one.
     */
    private int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // When the album table is empty, two albums named by the image and video string resources
        // are seeded with a count of "0", so the first launch shows them.
        albumDao = new AlbumDbHelper(this);
        fileDao = new MediaDbHelper(this);
        if (albumDao.getAllAlbums().isEmpty()) {
            albumDao.insertAlbum(new Album(getResources().getString(R.string.image), "0"));
            albumDao.insertAlbum(new Album(getResources().getString(R.string.video), "0"));

        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        bindViews();
        // Only write storage permission is asked for; the exports in RestoreFilesTask write
        // outside the app's own files.
        requestStoragePermission();

        // kiểm tra view của MainActivity
        isGridLayout = getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).getBoolean("CHECKLISTFORMORGRID", true);

        if (isGridLayout) {
            // phần lưới

            // Khởi tạo
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
            albumRecycler.setLayoutManager(gridLayoutManager);
            gridAdapter = new AlbumGridAdapter(MainActivity.this, albumList);
            albumRecycler.setAdapter(gridAdapter);
            gridAdapter.setListener(this);

        } else {
            // phần list
            // Khởi tạo
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
            albumRecycler.setLayoutManager(linearLayoutManager);
            listAdapter = new AlbumListAdapter(MainActivity.this, albumList);
            albumRecycler.setAdapter(listAdapter);
            listAdapter.setListener(this);
        }

        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle links the toolbar's home button to the drawer, and syncState puts the icon in
        // the state that matches the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Speed-dial actions: import image and import video open OpenAlbumActivity after the ad
        // callback, and import folder asks for a new album name.
        fabSpeedDial.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.fabImportImage:
                        AdManager.showAd(new AdCallback() {
                            @Override
                            public void onResult(Object value, int status) {
                                Intent intent = new Intent(MainActivity.this, OpenAlbumActivity.class);
                                // A fixed constant goes in NAMEALBUM here instead of a real album
                                // name, and the title extra tells OpenAlbumActivity which import
                                // it is.
                                intent.putExtra("NAMEALBUM", "NONAMEALBUMmnbhjk");
                                intent.putExtra("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_image));
                                startActivity(intent);
                            }
                        });
                        break;

                    case R.id.fabImportVideo:
                        AdManager.showAd(new AdCallback() {
                            @Override
                            public void onResult(Object value, int status) {
                                Intent intent = new Intent(MainActivity.this, OpenAlbumActivity.class);
                                intent.putExtra("NAMEALBUM", "NONAMEALBUMmnbhjk");
                                intent.putExtra("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_video));
                                startActivity(intent);
                            }
                        });
                        break;

                    case R.id.fabImportFolder:
                        FolderNameDialog folderNameDialog = new FolderNameDialog();
                        Bundle bundle = new Bundle();
                        // The CHECKADDFOLDER argument marks this dialog as a plain new-folder
                        // request; the name entered is expected to come back through addAlbum.
                        bundle.putString("CHECKADDFOLDER", "JUSTADDFOLDER");
                        folderNameDialog.setArguments(bundle);
                        folderNameDialog.show(getSupportFragmentManager(), "Dialog");

                        break;
                }
                return true;
            }

            @Override
            public void onMenuClosed() {

            }
        });

    }

    /**
     * Recounting on every resume brings in media added or removed while another activity was in
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadAlbums();
    }

    // tạo optionMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        optionsMenu = menu;

        // The title names the other layout: in grid mode the item offers the list form, in list
        // mode it offers the grid.
        if (isGridLayout) {
            displayMenuItem = menu.findItem(R.id.action_DisplayList).setTitle(R.string.display_list_form);
        } else {
            displayMenuItem = menu.findItem(R.id.action_DisplayList).setTitle(R.string.display_grid);
        }

        return true;
    }

    // xử lý sự kiện cho menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Always true, so the select-all item builds a choose adapter with every album
        // preselected.
        Boolean selectAll = true;

        if (id == R.id.action_SelectAll) {
            // Re-reads the stored layout so the selection view matches the layout saved by the
            // display toggle rather than a stale field.
            isGridLayout = getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).getBoolean("CHECKLISTFORMORGRID", true);

            if (isGridLayout) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                albumRecycler.setLayoutManager(gridLayoutManager);
                gridSelectAdapter = new AlbumChooseAdapter(MainActivity.this, albumList, selectAll, this);
                albumRecycler.setAdapter(gridSelectAdapter);

                toolbarSelectLayout.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                // All albums start selected, so the count is the list size; with 5 albums the
                // header reads the select string followed by " 5".
                selectedCount = albumList.size();
                selectCountText.setText(getResources().getString(R.string.select) + " " + selectedCount);
            } else {
                // Khởi tạo
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                albumRecycler.setLayoutManager(linearLayoutManager);
                listSelectAdapter = new AlbumListAdapter2(MainActivity.this, albumList, selectAll, this);
                albumRecycler.setAdapter(listSelectAdapter);

                toolbarSelectLayout.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                selectedCount = albumList.size();
                selectCountText.setText(getResources().getString(R.string.select) + " " + selectedCount);
            }
            return true;
        }

        if (id == R.id.action_Sort) {
            new SortDialog().show(getSupportFragmentManager(), "Dialog");
            return true;
        }

        // Switches between list and grid. The stored flag is the current layout, so true builds
        // the list and stores false, and false builds the grid and stores true. The title is first
        // set to the grid label and then overwritten to the list label on the grid branch, so
        // after switching to the list the item offers the grid and the other way round.
        if (id == R.id.action_DisplayList) {
            displayMenuItem = optionsMenu.findItem(R.id.action_DisplayList).setTitle(R.string.display_grid);

            isGridLayout = getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).getBoolean("CHECKLISTFORMORGRID", true);

            if (isGridLayout) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                albumRecycler.setLayoutManager(linearLayoutManager);
                listAdapter = new AlbumListAdapter(MainActivity.this, albumList);
                albumRecycler.setAdapter(listAdapter);
                listAdapter.setListener(this);
                // commit writes the preference synchronously, so the next read in onCreate or
                // select-all sees the new layout.
                getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).edit().putBoolean("CHECKLISTFORMORGRID", false).commit();
            } else {
                displayMenuItem = optionsMenu.findItem(R.id.action_DisplayList).setTitle(R.string.display_list_form);
                // Khởi tạo
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                albumRecycler.setLayoutManager(gridLayoutManager);
                gridAdapter = new AlbumGridAdapter(MainActivity.this, albumList);
                albumRecycler.setAdapter(gridAdapter);
                gridAdapter.setListener(this);
                getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).edit().putBoolean("CHECKLISTFORMORGRID", true).commit();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // xử lý sự kiện cho menuNavigation (nav_view)
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Settings opens only after the ad callback runs, whatever value and status it reports;
        // the other items act at once.
        if (id == R.id.nav_Settings) {
            AdManager.showAd(new AdCallback() {
                @Override
                public void onResult(Object value, int status) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.nav_Rate) {
            // Opens the store page built from this app's package name; share sends that same link
            // as plain text.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);

        } else if (id == R.id.nav_Share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareSub = getResources().getString(io.github.yavski.fabmenu.R.string.app_name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, ""));

        } else if (id == R.id.nav_Info) {
            new AboutDialog().show(getSupportFragmentManager(), "Dialog");

        }

        // Every drawer item, handled or not, closes the drawer and reports the event as consumed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Must run before anything touches albumRecycler, fabSpeedDial or the selection views, because
     * onCreate and the menu handlers use these fields directly.
     */
    private void bindViews() {
        closePreventImage = findViewById(R.id.imv_ClosePreventFileLoss);
        learnMoreText = findViewById(R.id.txt_LearnMore);
        preventFileLossLayout = findViewById(R.id.relative_PreventFileLoss);
        // An đi
        preventFileLossLayout.setVisibility(View.GONE);

        albumRecycler = findViewById(R.id.rcv_Album);
        fabSpeedDial = findViewById(R.id.fabSpeedDialMainActivity);

        backSelectImage = findViewById(R.id.imv_BackSelectAlbum);

        progressBar = findViewById(R.id.progressBarMain);

        toolbarSelectLayout = findViewById(R.id.relative_ToolbarSelectAlbum);

        appBarLayout = findViewById(R.id.Appbarlayout);

        deleteSelectImage = findViewById(R.id.imv_DeleteSelectAlbum);
        exportSelectImage = findViewById(R.id.imv_ExportSelectAlbum);

        selectCountText = findViewById(R.id.txt_Select);

        // setOnClick
        closePreventImage.setOnClickListener(this);
        learnMoreText.setOnClickListener(this);

        backSelectImage.setOnClickListener(this);

        deleteSelectImage.setOnClickListener(this);
        exportSelectImage.setOnClickListener(this);
    }

    // xử lý sự kiện cho các view
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_ClosePreventFileLoss:
                preventFileLossLayout.setVisibility(View.GONE);
                break;
            case R.id.txt_LearnMore:
                preventFileLossLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, PreventFileLossActivity.class);
                startActivity(intent);
                break;

            // Leaves selection mode: rebuilds the normal adapter for the stored layout, swaps the
            // toolbars back and resets the count. The albums' selected flags are not cleared here;
            // refreshAlbums reloads the album objects from the database.
            case R.id.imv_BackSelectAlbum:
                isGridLayout = getSharedPreferences("LISTFORMORGRID", MODE_PRIVATE).getBoolean("CHECKLISTFORMORGRID", true);

                if (isGridLayout) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                    albumRecycler.setLayoutManager(gridLayoutManager);
                    gridAdapter = new AlbumGridAdapter(MainActivity.this, albumList);
                    albumRecycler.setAdapter(gridAdapter);
                    gridAdapter.setListener(this);

                    toolbarSelectLayout.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    selectedCount = 0;

                } else {
                    // Khởi tạo
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    albumRecycler.setLayoutManager(linearLayoutManager);
                    listAdapter = new AlbumListAdapter(MainActivity.this, albumList);
                    albumRecycler.setAdapter(listAdapter);
                    listAdapter.setListener(this);

                    toolbarSelectLayout.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    selectedCount = 0;
                }
                break;

            // The warning dialog only asks for confirmation; deleteSelectedAlbums does the
            // deleting.
            case R.id.imv_DeleteSelectAlbum:
                new DeleteAlbumWarningDialog().show(getSupportFragmentManager(), "Dialog");

                break;
            case R.id.imv_ExportSelectAlbum:
                // This activity is set as the listener, so confirming the dialog calls onConfirmed
                // here.
                ExportSelectedMediaDialog exportSelectedMediaDialog = new ExportSelectedMediaDialog();
                exportSelectedMediaDialog.show(getSupportFragmentManager(), "Dialog");
                exportSelectedMediaDialog.setListener(this);
                break;
        }
    }

    // renameAlbum
    public void renameAlbum(String oldAlbumName, String newAlbumName) {
        boolean albumExists = false;
        // albumIndex stays 0 when oldAlbumName is not in albumList, so the first album is the
        // one updated.
        int albumIndex = 0;
        for (int i = 0; i < albumList.size(); i++) {
            // The clash check comes before the old-name match in each pass, so a clash found early
            // ends the loop before the old name is reached.
            if (albumList.get(i).getName().equals(newAlbumName)) {
                albumExists = true;
                Toast.makeText(this, R.string.duplicate_folder_name_please_re_enter_the_folder, Toast.LENGTH_SHORT).show();
                break;
            }

            if (oldAlbumName.equals(albumList.get(i).getName())) {
                albumIndex = i;
            }

        }

        if (!albumExists) {
            // Image and number are set back to their own values; only the name really changes
            // before the row is written.
            albumList.get(albumIndex).setImage(albumList.get(albumIndex).getImage());
            albumList.get(albumIndex).setName(newAlbumName);
            albumList.get(albumIndex).setNumber(albumList.get(albumIndex).getNumber());

            // The update is keyed by the old name, since the row still holds that name in the
            // database.
            albumDao.updateAlbum(albumList.get(albumIndex), oldAlbumName);
            refreshAlbums();

            List<MediaItem2> allMediaItem = new ArrayList<>();
            allMediaItem.addAll(fileDao.getAllMedia());

            // Media rows keep the album's name, so each one filed under the old name is rewritten
            // with the new name and the rest of its fields unchanged, keyed by its hidden path.
            for (int i = 0; i < allMediaItem.size(); i++) {
                if (allMediaItem.get(i).getAlbumName().equals(oldAlbumName)) {
                    MediaItem2 mediaItem2 = new MediaItem2(newAlbumName, allMediaItem.get(i).getAlbumDate(), allMediaItem.get(i).getPath(), allMediaItem.get(i).getMediaName(), allMediaItem.get(i).getSize(), allMediaItem.get(i).getExport());
                    fileDao.updateMedia(mediaItem2, allMediaItem.get(i).getPath());
                }
            }
        }
    }

    // delete Album
    public void deleteAlbum(String nameOfAlbum) {
        albumDao.deleteAlbum(nameOfAlbum);
        refreshAlbums();

        List<MediaItem2> allMediaItem = new ArrayList<>();
        allMediaItem.addAll(fileDao.getAllMedia());
        for (int i = 0; i < allMediaItem.size(); i++) {
            if (allMediaItem.get(i).getAlbumName().equals(nameOfAlbum)) {
                // Media rows are deleted by media name, while the file to delete is found by the
                // stored hidden path.
                fileDao.deleteMedia(allMediaItem.get(i).getMediaName());
                File fileDelete = new File(allMediaItem.get(i).getPath());
                fileDelete.delete();
            }
        }

    }

    // deleteSelectedAlbums
    public void deleteSelectedAlbums() {
        try {
            List<MediaItem2> allMediaItem = new ArrayList<>();
            allMediaItem.addAll(fileDao.getAllMedia());
            for (int i = 0; i < albumList.size(); i++) {
                if (albumList.get(i).isSelected()) {
                    albumDao.deleteAlbum(albumList.get(i).getName());
                    for (int j = 0; j < allMediaItem.size(); j++) {
                        if (allMediaItem.get(j).getAlbumName().equals(albumList.get(i).getName())) {
                            fileDao.deleteMedia(allMediaItem.get(j).getMediaName());
                            File fileDelete = new File(allMediaItem.get(j).getPath());
                            fileDelete.delete();

                        }
                    }

                }
            }
        } catch (Exception e) {
        }

        selectedCount = 0;
        // The header loses its number because nothing is selected after the delete.
        selectCountText.setText(getResources().getString(R.string.select));
        refreshAlbums();
    }

    // Refresh Albums
    public void refreshAlbums() {
        albumList.clear();
        SharedPreferences sharedPreferences = getSharedPreferences("SORT", MODE_PRIVATE);
        topSort = sharedPreferences.getString("CHECKTOPSORT", "DATE");
        bottomSort = sharedPreferences.getString("CHECKBOTTOMSORT", "AtoZ");

        if (topSort.equals("NAME") && bottomSort.equals("AtoZ")) {
            albumList.addAll(albumDao.getAlbumsSortedByName());
        } else if (topSort.equals("NAME") && bottomSort.equals("ZtoA")) {
            albumList.addAll(albumDao.getAlbumsSortedByNameDesc());
        } else if (topSort.equals("DATE") && bottomSort.equals("AtoZ")) {
            albumList.addAll(albumDao.getAllAlbums());
        } else if (topSort.equals("DATE") && bottomSort.equals("ZtoA")) {
            albumList.addAll(albumDao.getAllAlbumsReversed());
        } else if (topSort.equals("SIZE") && bottomSort.equals("AtoZ")) {
            // With SIZE, AtoZ is paired with the descending-number query and ZtoA with the
            // ascending one.
            albumList.addAll(albumDao.getAlbumsSortedByNumberDesc());
        } else if (topSort.equals("SIZE") && bottomSort.equals("ZtoA")) {
            albumList.addAll(albumDao.getAlbumsSortedByNumber());
        }

        // All four adapters can exist at once once both layouts and selection modes have been
        // used, and each holds this same list, so each is notified if present.
        if (gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
        if (gridSelectAdapter != null)
            gridSelectAdapter.notifyDataSetChanged();
        if (listSelectAdapter != null)
            listSelectAdapter.notifyDataSetChanged();
    }

    // addAlbum
    public void addAlbum(String nameAlbum) {
        if (!nameAlbum.isEmpty()) {
            boolean albumExists = false;
            for (int i = 0; i < albumList.size(); i++) {
                if (nameAlbum.equals(albumList.get(i).getName())) {
                    albumExists = true;
                    Toast.makeText(this, R.string.duplicate_folder_name_please_re_enter_the_folder, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (!albumExists) {
                // The one-argument Album constructor is used here, unlike the seeded albums, which
                // pass an explicit "0" count; the next reloadAlbums recounts it anyway.
                albumDao.insertAlbum(new Album(nameAlbum));
                refreshAlbums();
            }
        } else {
            Toast.makeText(this, R.string.folder_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }

    }

    // Nút confirm của dialog exportSelectedMedia
    @Override
    public void onConfirmed() {
        List<MediaItem2> allMediaItem = new ArrayList<>();
        // lấy tất cả MediaItem
        allMediaItem.addAll(fileDao.getAllMedia());
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).isSelected()) {
                new RestoreFilesTask().execute(albumList.get(i).getName(), null, null);
            }
        }
        selectedCount = 0;
        selectCountText.setText(getResources().getString(R.string.select));
        refreshAlbums();
    }

    @Override
    public void onGridAlbumLongClick() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
        albumRecycler.setLayoutManager(gridLayoutManager);
        gridSelectAdapter = new AlbumChooseAdapter(MainActivity.this, albumList, false, this);
        albumRecycler.setAdapter(gridSelectAdapter);

        toolbarSelectLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);
        selectCountText.setText(getResources().getString(R.string.select));
    }

    @Override
    public void onGridAlbumExport(String albumName) {
        // Exports a single album from the grid's own menu, without going through the selection
        // dialog.
        new RestoreFilesTask().execute(albumName, null, null);
    }

    // Click vào album của GridAdapter
    @Override
    public void onGridAlbumClick(Album album) {
        // The album is opened only inside the ad callback; the album object is captured by the
        // anonymous class.
        AdManager.showAd(new AdCallback() {
            @Override
            public void onResult(Object value, int status) {
                Intent intent = new Intent(getApplicationContext(), OpenAlbumActivity.class);
                intent.putExtra("NAMEALBUM", album.getName());
                startActivity(intent);

            }
        });


    }

    // chọn hoặc bỏ chọn album
    @Override
    public void onAlbumToggled(Album album) {
        if (album.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        if (selectedCount > 0) {
            selectCountText.setText(getResources().getString(R.string.select) + " " + selectedCount);
        } else
            selectCountText.setText(getResources().getString(R.string.select));
    }

    // AlbumListListener
    @Override
    public void onAlbumLongClick() {
        // List counterpart of onGridAlbumLongClick: enters list selection mode with no album
        // preselected and leaves selectedCount as it is.
        Toast.makeText(this, "do it", Toast.LENGTH_SHORT).show();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
        albumRecycler.setLayoutManager(linearLayoutManager);
        listSelectAdapter = new AlbumListAdapter2(MainActivity.this, albumList, false, this);
        albumRecycler.setAdapter(listSelectAdapter);

        toolbarSelectLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);
        selectCountText.setText(getResources().getString(R.string.select));
    }

    // AlbumListListener
    @Override
    public void onAlbumClick(Album album) {
        // Same flow as onGridAlbumClick, for the list adapter.
        AdManager.showAd(new AdCallback() {
            @Override
            public void onResult(Object value, int status) {
                Intent intent = new Intent(getApplicationContext(), OpenAlbumActivity.class);
                intent.putExtra("NAMEALBUM", album.getName());
                startActivity(intent);
            }
        });


    }

    // Menu Export Only AlbumListAdapter
    @Override
    public void onAlbumExport(String nameOfAlbum) {
        // Export of one album from the list adapter's menu; runs the same task as the grid and
        // selection paths.
        new RestoreFilesTask().execute(nameOfAlbum, null, null);
    }

    // click vào album gridselectadapter
    @Override
    public void onAlbumChosen(Album album) {
        if (album.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        if (selectedCount > 0) {
            selectCountText.setText(getResources().getString(R.string.select) + " " + selectedCount);
        } else
            selectCountText.setText(getResources().getString(R.string.select));
    }

    // xin quyên truy cập bộ nhớ
    private void requestStoragePermission() {
        // The request runs only when write permission is not yet granted, so a granted permission
        // leads to no prompt; 123 is the request code passed with it.
        int writePermission = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listRequestPermission = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listRequestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] listPermission = null;
        if (!listRequestPermission.isEmpty()) {
            listPermission = listRequestPermission.toArray(new String[listRequestPermission.size()]);
        }
        if (listPermission != null && listPermission.length > 0) {
            ActivityCompat.requestPermissions(this, listPermission, 123);
        }
    }

    /**
     * Recounts every album from the media table and stores the result. For each album, the first
     * media path with a matching album name becomes the cover and every match adds one to the
     * count. An album with no media gets a null image and "0". albumList serves only as the set of
     * names to recount; refreshAlbums at the end clears it and re-reads it sorted.
     */
    private void reloadAlbums() {
        albumList.addAll(albumDao.getAllAlbums());

        List<MediaItem2> allMediaItems = new ArrayList<>();
        allMediaItems.addAll(fileDao.getAllMedia());

        for (int i = 0; i < albumList.size(); i++) {
            String albumImage = null;
            int count = 0;

            for (int j = 0; j < allMediaItems.size(); j++) {
                if (allMediaItems.get(j).getAlbumName().equals(albumList.get(i).getName())) {
                    if (albumImage == null || albumImage.isEmpty()) {
                        albumImage = allMediaItems.get(j).getPath();
                    }
                    count++;
                }

            }

            // The update is keyed by the current name, and the count is stored as a decimal
            // string, for example 3 matching items give "3".
            albumDao.updateAlbum(new Album(albumImage, albumList.get(i).getName(), String.valueOf(count)), albumList.get(i).getName());

        }
        refreshAlbums();
    }

    /**
     * Exports every media item of one album, whose name is passed as the first argument; any later
     * arguments are ignored. Reading, decoding and file moves run off the main thread; the
     * progress bar is shown before and hidden after. Each item is handled on its own, so one
     * failure does not stop the rest.
     */
    public class RestoreFilesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... key) {
            List<MediaItem2> mediaItemAll = new ArrayList<>();
            List<MediaItem2> mediaItems = new ArrayList<>();

            mediaItemAll.addAll(fileDao.getAllMedia());

            for (int j = 0; j < mediaItemAll.size(); j++) {
                // Only rows whose album name equals key[0] exactly are exported; the full media
                // table is read first and filtered here.
                if (mediaItemAll.get(j).getAlbumName().equals(key[0])) {
                    mediaItems.add(mediaItemAll.get(j));
                }
            }

            for (int i = 0; i < mediaItems.size(); i++) {
                // Only names ending in lowercase "png" or "jpg" take the decode path; "PNG" or
                // "jpeg" fall through to the move branch below.
                if (mediaItems.get(i).getMediaName().endsWith("png") || mediaItems.get(i).getMediaName().endsWith("jpg")) {
                    // ảnh được lưu dạng Base64, giải mã rồi ghi ra file xuất
                    File outputFile = null;
                    FileOutputStream fos = null;
                    try {
                        outputFile = new File(mediaItems.get(i).getExport());
                        // Creates the export folder first so that FileOutputStream can open a file
                        // inside it.
                        outputFile.getParentFile().mkdirs();
                        String base64 = readTextFile(mediaItems.get(i).getPath());

                        Bitmap bitmap = decodeBase64ToBitmap(base64);


                        fos = new FileOutputStream(outputFile);

                        // The format follows the export path, not the media name: an export path
                        // ending in jpg is written as JPEG at quality 100 and anything else as
                        // PNG.
                        if (mediaItems.get(i).getExport().endsWith("jpg")) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }
                        fos.flush();
                        fos.close();

                        // The media row and the hidden copy are removed only after the exported
                        // file has been written and closed.
                        fileDao.deleteMedia(mediaItems.get(i).getMediaName());
                        File fileDelete = new File(mediaItems.get(i).getPath());
                        fileDelete.delete();

                        // The scan broadcast makes the restored image visible to other media apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(outputFile));
                        MainActivity.this.sendBroadcast(intent);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed on the failure paths too.
                        try { if (fos != null) fos.close(); } catch (IOException e) { }
                    }
                } else {
                    try {
                        File hiddenFile = new File(mediaItems.get(i).getPath());
                        if (hiddenFile.exists()) {
                            // The folder is the export path with the media name cut off its end.
                            // With export "/sdcard/Out/clip.mp4" and media name "clip.mp4" (8
                            // characters), the folder is "/sdcard/Out/".
                            File exportFolder = new File(mediaItems.get(i).getExport().substring(0, mediaItems.get(i).getExport().length() - mediaItems.get(i).getMediaName().length()));
                            exportFolder.mkdirs();

                            // renameTo moves the hidden file rather than copying it, and the media
                            // row is dropped only when the hidden file existed and was moved.
                            if (!hiddenFile.renameTo(new File(mediaItems.get(i).getExport()))) continue;
                            // When the hidden file does not exist, the row is kept and nothing is
                            // exported for it.
                            fileDao.deleteMedia(mediaItems.get(i).getMediaName());
                        }
                    } catch (Exception e) {
                        // Skips to the next item, leaving this row and its hidden file where they
                        // were.
                        continue;
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            reloadAlbums();
        }
    }

    /**
     * Reads the whole file as text, adding a newline after each line. On an IOException it returns
     * whatever was read so far, which is empty if the file could not be opened, and that text goes
     * on to decodeBase64ToBitmap.
     */
    public String readTextFile(String inputFile) {
        File file = new File(inputFile);

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException ignored) {
        }

        return text.toString();
    }

    /**
     * Turns the stored Base64 text into a Bitmap for RestoreFilesTask; its callers wrap it in a
     * catch for Exception, so both failure cases there leave the item unexported.
     */
    public Bitmap decodeBase64ToBitmap(String base64) {
        byte[] imageBytes;
        // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray returns
        // null when the bytes are not an image.
        imageBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

}
