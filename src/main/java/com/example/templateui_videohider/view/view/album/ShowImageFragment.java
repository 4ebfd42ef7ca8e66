/*
 * Shows one stored image whose file holds Base64 text, and offers info, share, export, delete and
 * move actions on it. onViewCreated reads the arguments, then posts a task that reads and decodes
 * the file into imageBase64 and loads the bytes into the ImageView. The info and share actions
 * reuse that cached string, while export reads the file again. Export, delete and move start
 * dialogs that call back into onConfirmed, onDeleteConfirmed and onFolderPicked. Each of those
 * changes the MediaDbHelper record and then leaves the screen through the activity's back
 * handling.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.dialog.DeleteFileDialog;
import com.example.templateui_videohider.view.view.dialog.ExportMediaDialog;
import com.example.templateui_videohider.view.view.dialog.MediaInfoDialog;
import com.example.templateui_videohider.view.view.dialog.MoveToFolderDialog;
import com.photo.video.hider.photovideohider212.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShowImageFragment extends Fragment implements View.OnClickListener,
        DeleteFileDialog.DeleteFileListener, ExportMediaDialog.ExportMediaListener, MoveToFolderDialog.FolderPickListener {

    private View rootView;
    private ImageView imageView;
    private ImageView backButton;
    private ImageView infoButton;
    private ImageView exportButton;
    private ImageView deleteButton;
    private ImageView moveButton;
    private ImageView shareButton;
    private TextView nameText;
    /**
     * True while the controls are hidden; the root view's touch listener flips it on each touch.
     */
    private Boolean isHidden = false;
    /**
     * These info strings are rebuilt on each info click and handed to MediaInfoDialog as text;
     * infoTime stays empty because a still image has no duration.
     */
    private String infoDate = "";
    private String infoResolution = "";
    private String infoFormat = "";
    private String infoSize = "";
    private String infoTime = "";
    /**
     * Path of the stored Base64 text file: it is read for display and export, deleted by export
     * and delete, and passed as the key to updateMedia on a move.
     */
    private String imagePath;
    /**
     * Destination of an export; a path ending in "jpg" gets JPEG output, anything else gets PNG.
     */
    private String exportPath;
    private String imageName;
    /**
     * Set by the task posted in onViewCreated; info and share decode this cached string instead of
     * rereading the file, so they depend on that task having run first.
     */
    private String imageBase64;
    /**
     * Size as passed in by the caller; it is only formatted for the info dialog and copied into
     * the record on a move.
     */
    private float imageSize;
    private String imageDate;
    private MediaDbHelper database;
    private  CountDownTimer countDownTimer;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_show_image, null);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This helper serves move and delete, while export builds its own.
        database = new MediaDbHelper(getContext());
        imageView = rootView.findViewById(R.id.imv_ShowImage);
        backButton = rootView.findViewById(R.id.imv_BackShowImage);
        nameText = rootView.findViewById(R.id.txt_NameShowImage);
        infoButton = rootView.findViewById(R.id.imv_InforShowImage);
        exportButton = rootView.findViewById(R.id.imv_ExportShowImage);
        deleteButton = rootView.findViewById(R.id.imv_DeleteShowImage);
        moveButton = rootView.findViewById(R.id.imv_moveShowImage);
        nameText = rootView.findViewById(R.id.txt_NameShowImage);
        shareButton=rootView.findViewById(R.id.imv_ShareShowImage);

        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        // The argument keys end with a space, so the caller must store values under exactly these
        // spellings; a missing key gives null, or 0 for the size.
        Bundle bundle = getArguments();
        imagePath = bundle.getString("PATHIMAGE ");
        exportPath = bundle.getString("EXPORTIMAGE ");
        imageName = bundle.getString("NAMEIMAGE ");
        imageSize = bundle.getFloat("SIZEIMAGE ");
        imageDate = bundle.getString("DATEIMAGE ");
        nameText.setText(imageName);

        // The read and decode run in a task posted to a Handler on the current thread, so they
        // happen after onViewCreated returns, on that same thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                imageBase64 = readFileAsString(imagePath);
                // Glide is given the decoded bytes rather than a path, because the file on disk
                // holds Base64 text and not image data.
                byte[] imageAsBytes = Base64.decode(imageBase64, Base64.DEFAULT);
                Glide.with(ShowImageFragment.this)
                        .load(imageAsBytes)
                        .into(imageView);
            }
        };
        handler.post(r);
        // Each touch on the root toggles all seven controls, back, name, info, export, delete,
        // move and share, between GONE and VISIBLE, and records the new state in isHidden.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isHidden == false) {
                    backButton.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    infoButton.setVisibility(View.GONE);
                    exportButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    moveButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    isHidden = true;
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.VISIBLE);
                    infoButton.setVisibility(View.VISIBLE);
                    exportButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    moveButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    isHidden = false;
                }
                return false;
            }
        });


    }

    /**
     * Returns the file's lines, each followed by '\n'. A missing file or a read error is an
     * IOException, so it and an empty file all give "".
     */
    public String readFileAsString(String filePath) {
        File file = new File(filePath);

        StringBuilder text = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;

            // readLine drops each line terminator, so one '\n' is appended in its place; a last
            // line with no terminator still gets one.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            // on a read error nothing read so far is returned, so no partial image is decoded
            return "";
        }

        return text.toString();
    }

    /**
     * Returns null when the decoded bytes are not an image BitmapFactory can read; malformed
     * Base64 makes Base64.decode throw IllegalArgumentException instead.
     */
    public Bitmap decodeBase64ToBitmap(String base64) {
        byte[] imageAsBytes = android.util.Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id selects one action; the back button closes this screen through the
        // activity's own back handling.
        switch (v.getId()) {
            case R.id.imv_BackShowImage:
                getActivity().onBackPressed();
                break;
            case R.id.imv_InforShowImage:
                File info = new File(imagePath);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // The shown date is the stored file's last-modified time in day/month/year form,
                // not the DATEIMAGE argument.
                infoDate = sdf.format(new Date(info.lastModified()));
                Bitmap infoBitmap = decodeBase64ToBitmap(imageBase64);
                // Resolution comes from decoding the cached Base64 again, so a 1920 by 1080 bitmap
                // gives "1920x1080" and a non-image gives an empty string.
                infoResolution = infoBitmap == null ? "" : String.valueOf(infoBitmap.getWidth()) + "x" + String.valueOf(infoBitmap.getHeight());
                // The format is the last three characters of the name, so "cat.png" gives "png".
                infoFormat = imageName.substring(imageName.length() - 3);
                // "###.#" keeps at most one decimal and drops a zero one, so 2.46 prints "2.5" and
                // 3.0 prints "3".
                DecimalFormat decimalFormat = new DecimalFormat("###.#");
                infoSize = decimalFormat.format(imageSize);
                infoTime = "";
                MediaInfoDialog infoDialog = new MediaInfoDialog();
                Bundle inforBundle = new Bundle();
                inforBundle.putString("FILENAMEINFOR", imageName);
                inforBundle.putString("SIZEINFOR", infoSize);
                inforBundle.putString("DATEINFOR", infoDate);
                inforBundle.putString("FORMATINFOR", infoFormat);
                inforBundle.putString("RESOLUTIONINFOR", infoResolution);
                inforBundle.putString("TIMEVIDEOINFOR", infoTime);
                infoDialog.setArguments(inforBundle);
                infoDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                break;
            case R.id.imv_ShareShowImage:
                FileOutputStream outputStream;
                try {
                    // Sharing re-encodes the cached image as a JPEG at quality 100 into the cache
                    // folder "images", then exposes that file through FileProvider.
                    File cachePath = new File(getContext().getCacheDir(), "images");
                    cachePath.mkdirs(); // make sure the directory exists
                    Bitmap bitmap = decodeBase64ToBitmap(imageBase64);
                    // Throwing here sends a non-image into the IOException catch below, so nothing
                    // is written and no chooser opens.
                    if (bitmap == null) throw new IOException("Stored data is not an image");
                    outputStream = new FileOutputStream(cachePath + "/image.jpg"); // overwrites this image every time
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    File imagesDir = new File(getContext().getCacheDir(),"images");
                    File newFile = new File(imagesDir, "image.jpg");
                    // The authority is the package name, so a FileProvider with that authority,
                    // whose paths cover the cache images folder, must be declared; otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri photoPath = FileProvider.getUriForFile(getContext(),getContext().getPackageName(),newFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoPath);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,getContext().getResources().getString(R.string.app_name));
                    // The chooser is started with an empty title.
                    getContext().startActivity(Intent.createChooser(shareIntent,""));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imv_ExportShowImage:
                // Confirming in the export dialog calls onConfirmed through the listener set
                // below.
                ExportMediaDialog exportMediaDialog = new ExportMediaDialog();
                exportMediaDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                Bundle exportBundle = new Bundle();
                exportBundle.putString("NAMEVIDEOORIMAGE ", imageName);
                exportMediaDialog.setArguments(exportBundle);
                exportMediaDialog.setListener(this);
                break;
            case R.id.imv_DeleteShowImage:
                // Confirming deletion calls onDeleteConfirmed; the dialog gets the name under the
                // same key the info dialog uses.
                DeleteFileDialog deleteFileDialog = new DeleteFileDialog();
                Bundle deleteBundle = new Bundle();
                deleteBundle.putString("FILENAMEINFOR", imageName);
                deleteFileDialog.setArguments(deleteBundle);
                deleteFileDialog.setListener(this);
                deleteFileDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                break;
            case R.id.imv_moveShowImage:
                // Picking a folder in this dialog calls onFolderPicked through the listener set
                // below.
                MoveToFolderDialog moveToFolderDialog = new MoveToFolderDialog();
                Bundle bundle = new Bundle();
                bundle.putString("CHECKMOVETOOTHERFOLDERDIALOG", "ADDFOLDERAFTERMOVE");
                moveToFolderDialog.setArguments(bundle);
                moveToFolderDialog.show(getActivity().getSupportFragmentManager(), "Dialog");
                moveToFolderDialog.setListener(this);
                break;
        }
    }

    /**
     * Exports the image: it decodes the stored Base64 again, writes it to exportPath, deletes the
     * stored file, asks the media scanner to index the new file and drops the database row by
     * name. Any exception before the delete, including a failed compress or a null bitmap, lands
     * in a catch, so the stored file and its row survive; the screen closes either way.
     */
    @Override
    public void onConfirmed() {
        File exportImageFile = new File(exportPath);

        try {
            imageBase64 = readFileAsString(imagePath);
            Bitmap bitmap = decodeBase64ToBitmap(imageBase64);
            FileOutputStream outputStream = new FileOutputStream(exportImageFile);
            try {
                // Only the path's ending picks the encoder, so "a.jpg" gets JPEG and "a.png" gets
                // PNG, both at quality 100.
                if (exportPath.endsWith("jpg")) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) throw new IOException("Image not written");
                } else {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) throw new IOException("Image not written");
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }
            File fdelete = new File(imagePath);
            // The stored file is deleted only after the new file has been fully written and
            // closed.
            fdelete.delete();

            // The scan broadcast lets media apps such as the gallery see the exported file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(exportImageFile);
            mediaScanIntent.setData(contentUri);
            getContext().sendBroadcast(mediaScanIntent);
            MediaDbHelper database = new MediaDbHelper(getContext());
            database.deleteMedia(imageName);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after success and after any caught failure alike.
        getActivity().onBackPressed();

    }

    /**
     * A move only rewrites the database record found by imagePath, with the chosen folder name and
     * the other fields unchanged; no file is moved here.
     */
    @Override
    public void onFolderPicked(String folderName) {
        MediaItem2 mediaItem = new MediaItem2(folderName, imageDate, imagePath, imageName, imageSize, exportPath);
        database.updateMedia(mediaItem, imagePath);
        getActivity().onBackPressed();

    }

    @Override
    public void onDeleteConfirmed() {
        // The row is removed by name before the file at imagePath is deleted.
        database.deleteMedia(imageName);
        File deleteFile = new File(imagePath);
        deleteFile.delete();
        getActivity().onBackPressed();
    }

}
