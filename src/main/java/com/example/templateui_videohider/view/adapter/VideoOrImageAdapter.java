/*
 * Drives the main media grid: rows show a thumbnail, the name, the size and an mp4 duration, and
 * taps and long presses are forwarded to an ActionListener. Each row's options popup offers info,
 * delete, share, move and export. Delete, move and export open dialogs whose callbacks return to
 * this adapter through the listener interfaces it implements. Those callbacks carry no item, so
 * the menu handler first copies the chosen item's position, name and paths into fields, and each
 * callback acts on whatever was stored last for its action.
 */
package com.example.templateui_videohider.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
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
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.db.MediaDbHelper;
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
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoOrImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeleteFileDialog.DeleteFileListener, ExportMediaDialog.ExportMediaListener,
        MoveToFolderDialog.FolderPickListener {
    /**
     * Shared list reference; delete, move and export remove rows from it directly, so the caller's
     * list changes as well.
     */
    private List<MediaItem2> items;
    /**
     * Scratch buffer for Base64 text, overwritten by binding, by the info action and by export.
     */
    private String base64Data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Filled when Delete is picked from a row's menu and read later by onDeleteConfirmed.
     */
    private int deletePosition;
    private String deleteName, deletePath;
    /**
     * Filled when Export is picked: the destination path taken from the item's export value, the
     * hidden file's path and its name. onConfirmed reads all three.
     */
    private String exportTargetPath, exportSourcePath, exportFileName;
    private int exportPosition;

    /**
     * Text values rebuilt on each bind or info request; the info action passes them to
     * MediaInfoDialog, and they only hold the latest values.
     */
    private String duration = "";
    private ActionListener listener;
    private String sizeText = "";
    private String dateText = "";
    private String formatText = "";
    private String resolutionText = "";


    public VideoOrImageAdapter(Context context, List<MediaItem2> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_image_in_date_grid, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MediaItem2 item = items.get(position);
        // Images are stored as Base64 text and decoded before display
        if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
                    // Kept in the shared base64Data field, which the info and export paths also
                    // overwrite.
                    base64Data = readFileText(item.getPath());
                    byte[] imageAsBytes = Base64.decode(base64Data, Base64.DEFAULT);
                    Glide.with(context).load(imageAsBytes).into(((ItemViewHolder) holder).thumbnail);
        } else {
                    Glide.with(context).load(item.getPath()).into(((ItemViewHolder) holder).thumbnail);
        }
        ((ItemViewHolder) holder).nameText.setText(item.getMediaName());
        DecimalFormat decimalFormat = new DecimalFormat("###.#");
        sizeText = decimalFormat.format(item.getSize());
        ((ItemViewHolder) holder).sizeText.setText(sizeText + " " + context.getResources().getString(R.string.mb));
        if (item.getMediaName().endsWith("mp4")) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(context, Uri.fromFile(new File(item.getPath())));
            String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { media.release(); } catch (Exception e) { }
            long millis = time == null ? 0 : Long.parseLong(time);
            // For example, 61000 ms gives 1 minute and 61 - 60 = 1 second, so "01:01".
            duration = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            ((ItemViewHolder) holder).timeText.setText(duration);
            ((ItemViewHolder) holder).timeText.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).timeText.setVisibility(View.GONE);
        }
        ((ItemViewHolder) holder).optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the row's options text; every click builds a fresh menu and listener
                // for the item bound to this row.
                PopupMenu popupMenu = new PopupMenu(context, ((ItemViewHolder) holder).optionsButton);
                popupMenu.inflate(R.menu.setting_item_video_or_image);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Every case works on the item captured when the row was bound.
                        switch (menuItem.getItemId()) {
                            case R.id.menuVideoOrImage_Infor:
                                // The info action gathers date, resolution, format, size and
                                // duration as strings and hands them to MediaInfoDialog.
                                File file = new File(item.getPath());
                                // Uses the hidden file's last-modified time, formatted
                                // day/month/year in the default locale.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                dateText = df.format(new Date(file.lastModified()));
                                if (item.getMediaName().endsWith("mp4")) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    // This retriever uses the path form of setDataSource, while
                                    // the duration lookups use the Context-and-Uri form.
                                    retriever.setDataSource(item.getPath());
                                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    try { retriever.release(); } catch (Exception e) { }
                                    // Width comes first: 1920 and 1080 give "1920x1080". By string
                                    // concatenation, a missing value appears as "null".
                                    resolutionText = width + "x" + height;
                                } else if (item.getMediaName().endsWith("gif")) {
                                    // GIFs get an empty resolution.
                                    resolutionText = "";
                                }
                                else {
                                    // Other images are fully decoded from Base64 just to read
                                    // their pixel dimensions.
                                    base64Data = readFileText(item.getPath());
                                    Bitmap bitmap = decodeBitmap(base64Data);
                                    String width = String.valueOf(bitmap.getWidth());
                                    String height = String.valueOf(bitmap.getHeight());
                                    Log.d("!2342", width + " x " + height);
                                    resolutionText = width + "x" + height;
                                }
                                // The format is the last three characters of the name, for example
                                // "photo.png" gives "png".
                                formatText = item.getMediaName().substring(item.getMediaName().length() - 3);
                                DecimalFormat decimalFormat = new DecimalFormat("###.#");
                                sizeText = decimalFormat.format(item.getSize());
                                // The duration is recomputed here because the duration field may
                                // still hold the value of whichever row was bound last.
                                if (item.getMediaName().endsWith("mp4")) {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(context, Uri.fromFile(new File(item.getPath())));
                                    String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    try { media.release(); } catch (Exception e) { }
                                    long millis = time == null ? 0 : Long.parseLong(time);
                                    duration = String.format("%02d:%02d",
                                            TimeUnit.MILLISECONDS.toMinutes(millis),
                                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                                } else {
                                    duration = "";
                                }
                                MediaInfoDialog mediaInfoDialog = new MediaInfoDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("FILENAMEINFOR", item.getMediaName());
                                bundle.putString("SIZEINFOR", sizeText);
                                bundle.putString("DATEINFOR", dateText);
                                bundle.putString("FORMATINFOR", formatText);
                                bundle.putString("RESOLUTIONINFOR", resolutionText);
                                bundle.putString("TIMEVIDEOINFOR", duration);
                                mediaInfoDialog.setArguments(bundle);
                                mediaInfoDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                break;
                            case R.id.menuVideoOrImage_Delete:
                                // Only the name goes to the dialog; onDeleteConfirmed uses the
                                // position, name and path stored just below.
                                DeleteFileDialog deleteFileDialog = new DeleteFileDialog();
                                Bundle bundleD = new Bundle();
                                bundleD.putString("FILENAMEINFOR", item.getMediaName());
                                deleteFileDialog.setArguments(bundleD);
                                deleteFileDialog.setListener(VideoOrImageAdapter.this);
                                deleteFileDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                // Storing these after show() is enough, because the dialog
                                // callback only runs once the user confirms, after this handler
                                // has returned.
                                deletePosition = position;
                                deleteName = item.getMediaName();
                                deletePath = item.getPath();
                                break;

                            case R.id.menuVideoOrImage_Share:
                                // jpg and png files hold Base64 text, so they are decoded and
                                // re-encoded as a JPEG in the cache before being shared.
                                if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
                                    try {
                                        File cachePath = new File(context.getCacheDir(), "images");
                                        cachePath.mkdirs();
                                        // The cache file name is always the same, so each share
                                        // overwrites the previous copy.
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg");
                                        String encodedImage = readFileText(item.getPath());
                                        Bitmap originBitmap = decodeBitmap(encodedImage);
                                        originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        stream.close();
                                        File newFile = new File(context.getCacheDir(), "images");
                                        File imagePath = new File(newFile, "image.jpg");
                                        // The package name is used as the FileProvider authority;
                                        // getUriForFile throws if no provider with that authority
                                        // covers the cache path.
                                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), imagePath);
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                        context.startActivity(Intent.createChooser(shareIntent, ""));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    }
                                    }
                                    else if (item.getMediaName().endsWith("gif")) {
                                        File gifFile = new File(item.getPath());
                                    Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareintent.setType("image/gif");
                                    shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gifFile));

                                    context.startActivity(Intent.createChooser(shareintent, "Share Emoji"));


                } else {


                                        // Videos first go through the media scanner; the share
                                        // intent is built in the completion callback from the
                                        // content Uri the scanner returns.
                                        MediaScannerConnection.scanFile(context, new String[]{item.getPath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                Intent videoShare = new Intent(Intent.ACTION_SEND);
                                                videoShare.setType("video/*");
                                                videoShare.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                                videoShare.putExtra(Intent.EXTRA_STREAM, uri);
                                                videoShare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                                context.startActivity(Intent.createChooser(videoShare, ""));
                    }
                });

                        }

                                break;
                            case R.id.menuVideoOrImage_Move:
                                // Everything needed to rebuild the item is copied now, because
                                // onFolderPicked only receives the folder name.
                                movePosition = position;

                                albumDate = item.getAlbumDate();
                                filePath = item.getPath();
                                fileName = item.getMediaName();
                                fileSize = item.getSize();
                                exportPath = item.getExport();

                                MoveToFolderDialog moveToOtherFolderDialog = new MoveToFolderDialog();
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("CHECKMOVETOOTHERFOLDERDIALOG", "ADDFOLDERAFTERMOVE");
                                moveToOtherFolderDialog.setArguments(bundle1);
                                moveToOtherFolderDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                moveToOtherFolderDialog.setListener(VideoOrImageAdapter.this);
                                break;
                            case R.id.menuVideoOrImage_Export:
                                // The item's export value is treated as the full destination path
                                // including the file name; onConfirmed relies on this to derive
                                // the directory.
                                exportTargetPath = item.getExport();
                                exportSourcePath = item.getPath();
                                exportFileName = item.getMediaName();
                                exportPosition = position;
                                ExportMediaDialog exportMediaDialog = new ExportMediaDialog();
                                Bundle bundleEx = new Bundle();
                                bundleEx.putString("NAMEVIDEOORIMAGE ", item.getMediaName());
                                exportMediaDialog.setArguments(bundleEx);
                                exportMediaDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                exportMediaDialog.setListener(VideoOrImageAdapter.this);
                                break;
                        }
                        // Returning false reports the click as not consumed; the chosen action has
                        // already run by this point.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGridItemClick(item);
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongPress();
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onFolderPicked(String folderName) {
        // Rebuilds the moved item with the picked folder name and the values stored from the menu,
        // then passes it to updateMedia together with the stored file path.
        MediaItem2 mediaItem = new MediaItem2(folderName, albumDate, filePath, fileName, fileSize, exportPath);
        MediaDbHelper mediaDbHelper = new MediaDbHelper(context);
        mediaDbHelper.updateMedia(mediaItem, filePath);
        // The moved item leaves this list; notifyDataSetChanged redraws every row, so later
        // positions shift down by one.
        items.remove(movePosition);
        notifyDataSetChanged();
    }

    @Override
    public void onDeleteConfirmed() {
        // Removes the database row by name, then the list row by the stored position, then the
        // hidden file itself.
        MediaDbHelper mediaDbHelper = new MediaDbHelper(context);
        mediaDbHelper.deleteMedia(deleteName);
        items.remove(deletePosition);
        notifyDataSetChanged();
        File file = new File(deletePath);
        file.delete();

    }


    @Override
    public void onConfirmed() {
        // Images are kept as Base64 text, so exporting them decodes the text and writes a real
        // image file; other files are moved unchanged.
        if (exportFileName.endsWith("jpg") || exportFileName.endsWith("png")) {
            String dirPath;
            // The directory is the target path minus the file name: "/x/Pictures/a.jpg" minus
            // "a.jpg" (5 characters) leaves "/x/Pictures/".
            dirPath = exportTargetPath.substring(0, exportTargetPath.length() - exportFileName.length());
            new File(dirPath).mkdirs();
            File file = new File(exportTargetPath);
            FileOutputStream stream;
            try {
                base64Data = readFileText(exportSourcePath);
                Bitmap originBitmap = decodeBitmap(base64Data);
                stream = new FileOutputStream(file);
                // The encoding follows the target's extension; PNG is lossless, so the quality
                // value only affects JPEG.
                if (exportTargetPath.endsWith("jpg")) {
                    originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else {
                    originBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                stream.flush();
                stream.close();
                File fileDelete;
                fileDelete = new File(exportSourcePath);
                // The hidden source is deleted only after the new file has been written and
                // closed. Any exception before this point leaves the source in place.
                fileDelete.delete();
                // The broadcast asks the media scanner to index the exported file so that gallery
                // apps can see it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                MediaDbHelper mediaDbHelper = new MediaDbHelper(context);
                // The database and the list are updated last, so a failure earlier in the try
                // block leaves the item listed.
                mediaDbHelper.deleteMedia(exportFileName);
                items.remove(exportPosition);
                notifyDataSetChanged();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String dirPath;
                dirPath = exportTargetPath.substring(0, exportTargetPath.length() - exportFileName.length());
                new File(dirPath).mkdirs();
                File source = new File(exportSourcePath);
                // If the source file is missing, the export does nothing.
                if (source.exists()) {
                    File to = new File(exportTargetPath);
                    // renameTo can fail, for example across storage volumes; in that case the
                    // database and the list are left unchanged.
                    if (!source.renameTo(to)) return;
                    MediaDbHelper mediaDbHelper = new MediaDbHelper(context);
                    mediaDbHelper.deleteMedia(exportFileName);
                    items.remove(exportPosition);
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Must be called before any row is tapped, because the click listeners call the listener
     * directly.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks to the host: a long press on any row, or a tap carrying the tapped item.
     */
    public interface ActionListener {

        void onItemLongPress();

        void onGridItemClick(MediaItem2 item);

    }

    /**
     * Row views; the options text doubles as the button that opens the popup menu.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, sizeText, optionsButton, timeText;
        private ImageView thumbnail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imv_VideoOrImageInDate);
            nameText = itemView.findViewById(R.id.txt_NameVideoorImageInDate);
            sizeText = itemView.findViewById(R.id.txt_SizeVideoOrImageInDate);
            optionsButton = itemView.findViewById(R.id.txt_OptionsItemMenuInVideoorImageInDate);
            timeText = itemView.findViewById(R.id.txt_TimeVideoInDate);
        }
    }

    /**
     * Concatenates the file's lines, each followed by a newline. On an IOException, including a
     * missing file, it returns the text read so far, which may be empty.
     */
    public String readFileText(String path) {
        File file = new File(path);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Decodes Base64 text to bytes and then to a Bitmap; BitmapFactory returns null when the bytes
     * do not form a decodable image.
     */
    public Bitmap decodeBitmap(String base64Data) {
        byte[] imageAsBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Builds a share intent for "<name>.gif" in a fixed folder under external storage, using the
     * package name plus ".provider" as the FileProvider authority. setType also clears the data
     * Uri set just before, so only EXTRA_STREAM carries the file.
     */
    public void shareGif(Context context, String name) {
        String folderPath = Environment.getExternalStorageDirectory().toString() + "/YourFolderName/";
        File file = new File(folderPath + "/" + name + ".gif");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(contentUri, "MY_DATA_STRING");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/gif");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        context.startActivity(Intent.createChooser(intent, "Share Emoji"));
    }

    /**
     * State for a pending move, filled from the menu and read by onFolderPicked.
     */
    private String albumDate, filePath, fileName, exportPath;
    private float fileSize;
    private int movePosition;
}
