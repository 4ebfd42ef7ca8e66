/*
 * Shows the images or videos of one folder in a three-column grid, lets the user tick items, and
 * then hides the ticked ones in a private folder on external storage, recording each one through
 * MediaDbHelper. onViewCreated reads the folder, media kind and album name from the arguments and
 * builds the MediaItem list that the adapter shows. Selection changes come back through
 * onVideoSelected. Tapping the title either starts ImportToAlbumTask directly, or first opens
 * MoveToFolderDialog, whose onFolderPicked starts ImportToNewFolderTask. Both tasks read the
 * shared mediaItems, mediaType and albumName fields on a background thread and write exportDir.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.ImportVideoAdapter;
import com.example.templateui_videohider.view.model.MediaItem;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.dialog.MoveToFolderDialog;
import com.photo.video.hider.photovideohider212.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the adapter's selection callback and the dialog's folder callback, so both report back
 * into this one instance.
 */
public class AlbumMediaFragment extends Fragment implements ImportVideoAdapter.OnVideoSelectListener, MoveToFolderDialog.FolderPickListener {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleText;
    private TextView selectedText;
    /**
     * Filled once in onViewCreated; the adapter and both tasks use this same list, and each item's
     * selected flag decides what gets hidden.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Holds the File objects returned by listVideos or listImages; each path is read back through
     * toString.
     */
    private ArrayList mediaFiles;
    private String mediaType;
    private int selectedCount = 0;
    private MediaDbHelper dbHelper;
    /**
     * Set at the start of each task's background work and used to build every hidden path.
     */
    private String exportDir;
    /**
     * Reset to empty before each video, so a file that is not mp4 or whose metadata read fails
     * gets an empty duration.
     */
    private String duration = "";
    private String albumName;
    private View rootView;
    private OnMediaActionListener listener;

    /**
     * Called only by ImportToAlbumTask after it pops this screen, so the host can refresh.
     */
    public interface OnMediaActionListener {
        void onImportFinished();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_import_album, container, false);
        return rootView;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dbHelper = new MediaDbHelper(getContext());
        recyclerView = rootView.findViewById(R.id.rcv_importAlbum);
        backButton = rootView.findViewById(R.id.imv_BackImportAlbum);
        titleText = rootView.findViewById(R.id.txt_ImportImageOrVideo);
        selectedText = rootView.findViewById(R.id.txt_ImportAlbum);
        progressBar = rootView.findViewById(R.id.progressBar_ImportVideoFragment);
        titleText.setVisibility(View.VISIBLE);
        selectedText.setText(getResources().getString(R.string.selected));

        // All three argument keys must be present, and mediaType must be non-null, because it is
        // compared with equals right away.
        String folderPath = getArguments().getString("PATHFOLDER");
        mediaType = getArguments().getString("VIDEOORIMAGE");
        albumName = getArguments().getString("NAMEALBUM");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Only the import_video string takes the video path; any other media type lists images.
        if (mediaType.equals(getResources().getString(R.string.import_video))) {
            mediaFiles = listVideos(new File(folderPath));
            for (int i = 0; i < mediaFiles.size(); i++) {

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                duration = "";
                if (mediaFiles.get(i).toString().endsWith("mp4")){
                    try {
                        retriever.setDataSource(getContext(), Uri.fromFile(new File(mediaFiles.get(i).toString())));
                        long timeInMilliseconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // Minutes come first, and the remainder is the seconds left after whole
                        // minutes, so 125000 ms gives 2 and 125 minus 120, which formats as
                        // "02:05". %02d only sets a minimum width, so 6000000 ms shows as
                        // "100:00".
                        duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds), TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));
                    } catch (Exception e) {

                    }
                }
                MediaItem mediaItem = new MediaItem(mediaFiles.get(i).toString(), duration);
                mediaItems.add(mediaItem);
                // The retriever is released for every file, including gifs that never set a data
                // source; any error here is ignored.
                try { retriever.release(); } catch (Exception e) { }

            }

            // The adapter gets true here for videos and false below for images.
            ImportVideoAdapter importVideoAdapter = new ImportVideoAdapter(getContext(), mediaItems, true, this);
            recyclerView.setAdapter(importVideoAdapter);
        } else {
            mediaFiles = listImages(new File(folderPath));
            for (int i = 0; i < mediaFiles.size(); i++) {
                MediaItem mediaItem = new MediaItem(mediaFiles.get(i).toString());
                mediaItems.add(mediaItem);
            }
            ImportVideoAdapter importVideoAdapter = new ImportVideoAdapter(getContext(), mediaItems, false, this);
            recyclerView.setAdapter(importVideoAdapter);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                // After going back, the shared items are unticked and the counter is cleared, so
                // this list starts empty the next time it is shown.
                for (int i = 0; i < mediaItems.size(); i++) {
                    mediaItems.get(i).setSelected(false);
                }
                selectedCount = 0;

            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a target album, ask the user for a folder name first
                if (albumName.equals("NONAMEALBUMmnbhjk")) {
                    // The dialog is told to ask for a new folder name; its pick comes back through
                    // onFolderPicked, which starts ImportToNewFolderTask with that name.
                    MoveToFolderDialog moveToFolderDialog = new MoveToFolderDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("CHECKMOVETOOTHERFOLDERDIALOG", "ADDFOLDERAFTERSELECTIMAGEORVIDEO");
                    moveToFolderDialog.setArguments(bundle);
                    moveToFolderDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                    moveToFolderDialog.setListener(AlbumMediaFragment.this);
                } else {
                    // With a known album, the ticked items go straight into albumName.
                    new ImportToAlbumTask().execute();
                }
            }

        });
    }


    /**
     * Lists only the direct children whose names end in .mp4 or .gif; a folder that cannot be
     * listed gives null from listFiles and so an empty list. The contains check scans the list, so
     * each File is added once.
     */
    private ArrayList<File> listVideos(File directory) {
        ArrayList<File> videos = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!videos.contains(file)) {
                        videos.add(file);
                    }
                }
            }
        }
        return videos;
    }

    /**
     * Same as listVideos but for .jpg and .png, with the same case-sensitive suffix match, so a
     * name ending in .JPG is left out.
     */
    private ArrayList<File> listImages(File directory) {
        ArrayList<File> images = new ArrayList<>();
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {


                    if (!images.contains(file)) {
                        images.add(file);
                    }
                }
            }

        }
        return images;
    }

    @Override
    public void onVideoSelected(MediaItem mediaItem) {
        // The item's flag is read after the adapter has set it, so ticking adds one and unticking
        // takes one away; the label shows, for example, the selected text followed by " 3".
        if (mediaItem.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        selectedText.setText(getResources().getString(R.string.selected) + " " + selectedCount);
    }

    /**
     * The three-argument execute passes the name as folderName[0]; the two nulls are extra array
     * slots that are never read.
     */
    @Override
    public void onFolderPicked(String folderName) {
        new ImportToNewFolderTask().execute(folderName, null, null);
    }

    /**
     * Must be set before ImportToAlbumTask finishes, because its onPostExecute calls the listener
     * with no null check.
     */
    public void setListener(OnMediaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the ticked items under the name chosen in the dialog, then returns to MainActivity.
     */
    class ImportToNewFolderTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... folderName) {
            Log.d("!456", folderName[0]);
            // Both tasks build the same private path from external storage and the app-name
            // string, and mkdirs leaves an existing folder alone.
            exportDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(io.github.yavski.fabmenu.R.string.app_name) + File.separator + ".private";
            new File(exportDir).mkdirs();
            for (int i = 0; i < mediaItems.size(); i++) {
                // The task checks for import_image, so every other media type goes down the video
                // branch.
                if (mediaType.equals(getResources().getString(R.string.import_image))) {
                    if (mediaItems.get(i).isSelected()) {
                        // The date is kept as day/month/year text, for example "07/03/2024".
                        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                        File img = new File(mediaItems.get(i).getPath());
                        String name = img.getName();
                        // The division by 1024 is done on whole numbers, so 150000 bytes becomes
                        // 146 KB and then about 0.14 MB. A 50000-byte file gives about 0.047 and
                        // is raised to 0.1. Anything under 1024 bytes gives 0, which stays 0
                        // because the check needs a value above zero.
                        Float length = (img.length() / 1024) / 1024.0f;
                        if ((length > 0 && length < 0.1)) {
                            length = 0.1f;
                        }
                        Bitmap bitmap = null;
                        try {
                            // Images are stored as Base64 text in the hidden folder and the original is deleted
                            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(mediaItems.get(i).getPath())));
                            String encodedImage;
                            // The format is chosen by the path suffix, so every image that is not
                            // a jpg, in practice a png, is written as PNG.
                            if (mediaItems.get(i).getPath().endsWith("jpg")) {
                                encodedImage = encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100);
                            } else {
                                encodedImage = encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
                            }
                            // The hidden copy keeps the full original name plus ".txt", so
                            // "photo.jpg" becomes "photo.jpg.txt".
                            String nameFile = name;
                            nameFile += ".txt";
                            File hiddenFile = new File(exportDir + File.separator + nameFile);
                            // An image already hidden under this name is not overwritten; this one stays where it is
                            if (hiddenFile.exists()) continue;
                            FileOutputStream fileOutputStream = new FileOutputStream(hiddenFile);
                            try {
                                fileOutputStream.write(encodedImage.getBytes());
                            } finally {
                                fileOutputStream.close();
                            }
                            // The record holds the chosen folder name, the date, the hidden path,
                            // the original name, the size in MB and the original path, and it is
                            // written only after the hidden file has been written and closed.
                            MediaItem2 mediaItem2 = new MediaItem2(folderName[0], currentDate, exportDir + File.separator + nameFile, name, length, mediaItems.get(i).getPath());
                            Log.d("!112211", mediaItem2.describe());
                            dbHelper.insertMedia(mediaItem2);
                            // The original is deleted only after the database insert. The scan
                            // broadcast then asks the media scanner to re-check that path so the
                            // deleted file leaves the media listings.
                            File imgDelete = new File(mediaItems.get(i).getPath());
                            imgDelete.delete();
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(mediaItems.get(i).getPath()));
                            mediaScanIntent.setData(contentUri);
                            getContext().sendBroadcast(mediaScanIntent);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (mediaItems.get(i).isSelected()) {
                        File oldVideoFile = null;
                        try {
                            // Videos are moved into the hidden folder
                            oldVideoFile = new File(mediaItems.get(i).getPath());
                            String currentDateVideos = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                            Float lengthVideos = (oldVideoFile.length() / 1024) / 1024.0f;
                            if ((lengthVideos > 0 && lengthVideos < 0.1)) {
                                lengthVideos = 0.1f;
                            }
                            if (oldVideoFile.exists()) {
                                File newVideoFile = new File(exportDir + File.separator + oldVideoFile.getName());
                                // The video is moved with renameTo, not copied. If a file of that
                                // name is already hidden, or the rename fails, for example across
                                // storage volumes, the loop moves to the next item and no record
                                // is made.
                                if (newVideoFile.exists() || !oldVideoFile.renameTo(newVideoFile)) continue;
                                MediaItem2 mediaItem2 = new MediaItem2(folderName[0], currentDateVideos, exportDir + File.separator + oldVideoFile.getName(), oldVideoFile.getName(), lengthVideos, mediaItems.get(i).getPath());
                                dbHelper.insertMedia(mediaItem2);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
            return null;

        }

        /**
         * The progress bar is not hidden here; this task instead opens MainActivity with
         * CLEAR_TOP, which closes the activities above an existing MainActivity.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    /**
     * Works the same way as ImportToNewFolderTask, but files items under albumName and, when done,
     * pops this screen and tells the listener.
     */
    class ImportToAlbumTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The fragment must stay attached while this runs, because getResources and getContext
            // are called from the background thread.
            exportDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(io.github.yavski.fabmenu.R.string.app_name) + File.separator + ".private";
            new File(exportDir).mkdirs();
            for (int i = 0; i < mediaItems.size(); i++) {
                if (mediaType.equals(getResources().getString(R.string.import_image))) {
                    if (mediaItems.get(i).isSelected()) {
                        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                        File img = new File(mediaItems.get(i).getPath());
                        String name = img.getName();
                        Float length = (img.length() / 1024) / 1024.0f;
                        if ((length > 0 && length < 0.1)) {
                            length = 0.1f;
                        }
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(mediaItems.get(i).getPath())));
                            String encodedImage;
                            if (mediaItems.get(i).getPath().endsWith("jpg")) {
                                encodedImage = encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100);
                            } else {
                                encodedImage = encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
                            }
                            String nameFile = name;
                            nameFile += ".txt";
                            File hiddenFile = new File(exportDir + File.separator + nameFile);
                            // An image already hidden under this name is not overwritten; this one stays where it is
                            if (hiddenFile.exists()) continue;
                            FileOutputStream fileOutputStream = new FileOutputStream(hiddenFile);
                            try {
                                fileOutputStream.write(encodedImage.getBytes());
                            } finally {
                                fileOutputStream.close();
                            }
                            // Here the record's folder is the albumName argument, not a name from
                            // the dialog.
                            MediaItem2 mediaItem2 = new MediaItem2(albumName, currentDate, exportDir + File.separator + nameFile, name, length, mediaItems.get(i).getPath());

                            dbHelper.insertMedia(mediaItem2);
                            File imgDelete = new File(mediaItems.get(i).getPath());
                            imgDelete.delete();
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(mediaItems.get(i).getPath()));
                            mediaScanIntent.setData(contentUri);
                            getContext().sendBroadcast(mediaScanIntent);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (mediaItems.get(i).isSelected()) {
                        File oldVideoFile = null;
                        try {
                            oldVideoFile = new File(mediaItems.get(i).getPath());
                            String currentDateVideos = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                            Float lengthVideos = (oldVideoFile.length() / 1024) / 1024.0f;
                            if ((lengthVideos > 0 && lengthVideos < 0.1)) {
                                lengthVideos = 0.1f;
                            }
                            if (oldVideoFile.exists()) {
                                File newVideoFile = new File(exportDir + File.separator + oldVideoFile.getName());
                                if (newVideoFile.exists() || !oldVideoFile.renameTo(newVideoFile)) continue;

                                // This record also uses albumName, so images and videos from one
                                // run end up in the same album.
                                MediaItem2 mediaItem2 = new MediaItem2(albumName, currentDateVideos, exportDir + File.separator + oldVideoFile.getName(), oldVideoFile.getName(), lengthVideos, mediaItems.get(i).getPath());
                                dbHelper.insertMedia(mediaItem2);
                            }
                        } catch (Exception e) {

                        }
                    }

                }
            }
            return null;

        }

        /**
         * The order matters: the progress bar is hidden and this screen popped first, and only
         * then is the host told the import is done.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            getActivity().onBackPressed();
            listener.onImportFinished();
        }
    }

    /**
     * Compresses the bitmap and returns it as Base64 text with line breaks (DEFAULT flag). For PNG
     * the quality value is ignored, because PNG is lossless.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) throws IOException {
        ByteArrayOutputStream byteArrayOS = null;
        try {
            byteArrayOS = new ByteArrayOutputStream();
            // A null bitmap throws here and is caught below, so the caller sees it as an
            // IOException and skips that image.
            image.compress(compressFormat, quality, byteArrayOS);
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The string is built from the whole stream at once, so a large image takes memory for the
        // compressed bytes plus their Base64 form, about a third larger.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }
}
