/*
 * Lists the device's media folders for picking an import source and opens the chosen folder's
 * contents. On view creation it reads a title and an album name from the arguments. It then
 * queries MediaStore for every video or every image, depending on the title, and groups the rows
 * into one AlbumItem per containing folder with an on-disk file count. Both query methods append
 * to and return the shared listFolder, which feeds ImportAlbumAdapter. A selection pushes
 * AlbumMediaFragment with this fragment as its listener, and a finished import goes back through
 * the host activity.
 */
package com.example.templateui_videohider.view.view.album;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.ImportAlbumAdapter;
import com.example.templateui_videohider.view.model.AlbumItem;
import com.photo.video.hider.photovideohider212.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportAlbumFragment extends Fragment implements ImportAlbumAdapter.OnImportAlbumSelectListener, AlbumMediaFragment.OnMediaActionListener {
    private View rootView;
    /**
     * Title from the arguments. It labels the screen, is compared with R.string.import_video to
     * choose videos or images, and is forwarded to AlbumMediaFragment as "VIDEOORIMAGE".
     */
    private String mediaType;
    /**
     * Album name from the arguments; it is only passed through to AlbumMediaFragment under
     * "NAMEALBUM".
     */
    private String albumName;
    private RecyclerView rcvAlbum;
    private TextView txtTitle;
    private ImageView imvBack;
    private ImportAlbumAdapter importAlbumAdapter;
    /**
     * Shared result list. The folder queries add to this same instance and return it, so it must
     * exist before either of them runs.
     */
    private List<AlbumItem> listFolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_import_album, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listFolder = new ArrayList<>();
        // getArguments() must be non-null and must carry the title key. A missing title leaves
        // mediaType null, and the equals call below then throws.
        Bundle bundle = getArguments();
        mediaType = bundle.getString("NAMETITLEIMAGEORVIDEO");
        albumName=bundle.getString("NAMEALBUM");
        rcvAlbum = rootView.findViewById(R.id.rcv_importAlbum);
        imvBack = rootView.findViewById(R.id.imv_BackImportAlbum);
        txtTitle = rootView.findViewById(R.id.txt_ImportAlbum);
        txtTitle.setText(mediaType);

        // An exact, case-sensitive match with the import_video resource selects videos. Any other
        // title selects images.
        if (mediaType.equals(getResources().getString(R.string.import_video))) {
            listFolder = getVideoFolders();
        } else {
            listFolder = getImageFolders();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rcvAlbum.setLayoutManager(linearLayoutManager);
        importAlbumAdapter = new ImportAlbumAdapter(getContext(), listFolder);
        rcvAlbum.setAdapter(importAlbumAdapter);
        //set listener for adapter
        importAlbumAdapter.setListener(this);
        //set onClick for BackImv
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    private List<AlbumItem> getVideoFolders() {
        List<String> folderPaths = new ArrayList<>();
        Uri allVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID};
        // No selection or sort order is passed, so every video row comes back. The first row seen
        // for a folder supplies that AlbumItem's sample path and folder name.
        Cursor cursor = getContext().getContentResolver().query(allVideosUri, projection, null, null, null);
        try {
            // On an empty result, moveToFirst returns false and the first getString throws. The
            // catch then closes the cursor and returns the list as it stood.
            cursor.moveToFirst();
            do {
                String name_video = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String folder_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String path_video = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // The folder path is the file path minus its display name. For example,
                // "/sdcard/DCIM/clip.mp4" with the name "clip.mp4" gives "/sdcard/DCIM/". replace
                // removes every occurrence of the name.
                String folder_path = path_video.replace(name_video, "");
                // folderPaths keeps one AlbumItem per distinct folder string, so later rows from
                // the same folder are skipped.
                if (!folderPaths.contains(folder_path)) {
                    folderPaths.add(folder_path);
                    AlbumItem albumItem = new AlbumItem();
                    albumItem.setPath(path_video);
                    albumItem.setFolderName(folder_name);
                    albumItem.setFolderPath(folder_path);
                    File file = new File(folder_path);
                    // The count comes from listing the folder on disk, not from MediaStore rows,
                    // so it can differ from how many rows that folder had.
                    albumItem.setCount(countVideos(file));
                    // Unlike the image scan, a video folder is kept even when its count is "0".
                    listFolder.add(albumItem);
                }

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }

        return listFolder;
    }

    /**
     * Counts only direct entries whose names end in ".mp4" or ".gif", matched case-sensitively;
     * a.mp4, b.gif and c.MP4 give "2". A missing or unreadable directory makes listFiles null and
     * yields "0". The result is a String to match AlbumItem's count.
     */
    public String countVideos(File directory) {
        int videoCount = 0;
        List<File> files = new ArrayList<>();
        File[] fileList = directory.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!files.contains(file)) {
                        files.add(file);
                        videoCount++;
                    }

                }
            }
        }
        return String.valueOf(videoCount);
    }

    /**
     * Uses the same grouping as getVideoFolders but over the images table. Folders whose count is
     * "0" are dropped, such as a folder holding only .jpeg files.
     */
    private List<AlbumItem> getImageFolders() {
        List<String> folderPaths = new ArrayList<>();

        Uri allImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        Cursor cursor = getContext().getContentResolver().query(allImagesUri, projection, null, null, null);
        try {
            cursor.moveToFirst();
            do {
                String name_image = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                String folder_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path_image = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String folder_image = path_image.replace(name_image, "");
                if (!folderPaths.contains(folder_image)) {
                    folderPaths.add(folder_image);
                    Log.d("AAAA", "bla bla");
                    AlbumItem albumItem = new AlbumItem();
                    albumItem.setPath(path_image);
                    albumItem.setFolderName(folder_name);
                    albumItem.setFolderPath(folder_image);
                    File file = new File(folder_image);
                    albumItem.setCount(countImages(file));
                    if (!albumItem.getCount().equals("0")) {
                        listFolder.add(albumItem);
                    }

                }

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        // Logs every collected folder to logcat; it does not change the returned list.
        for (int i = 0; i < listFolder.size(); i++) {
            Log.d("video folders", "Path :"
                    + listFolder.get(i).getPath() + "\n folder name: " + listFolder.get(i).getFolderName() + "\n folder path: " + listFolder.get(i).getFolderPath() + "\n"
                            + "total video: " + listFolder.get(i).getCount()
            );

        }

        return listFolder;
    }

    /**
     * Counts the same way as countVideos, but for names ending in ".jpg" or ".png"; a.jpg, b.png
     * and c.jpeg give "2".
     */
    public String countImages(File directory) {
        int imageCount = 0;
        List<File> files = new ArrayList<>();
        File[] fileList = directory.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    if (!files.contains(file)) {
                        files.add(file);
                        imageCount++;
                    }

                }
            }
        }
        return String.valueOf(imageCount);
    }

    /**
     * Opens the chosen folder's media list. PATHFOLDER carries the derived folder path, not the
     * sample file path.
     */
    @Override
    public void onImportAlbumSelected(AlbumItem item) {
        Fragment mediaFragment = new AlbumMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("VIDEOORIMAGE", mediaType);
        bundle.putString("PATHFOLDER", item.getFolderPath());
        bundle.putString("NAMEALBUM", albumName);
        mediaFragment.setArguments(bundle);
        ((AlbumMediaFragment)mediaFragment).setListener(this);
        // The transaction is added to the back stack, so back from the media list returns to this
        // folder list.
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.linear_mainPincode, mediaFragment).commit();
    }

    @Override
    public void onImportFinished() {
        // Delegates to the host's back handling, which can pop the media fragment pushed in
        // onImportAlbumSelected.
        getActivity().onBackPressed();

    }
}
