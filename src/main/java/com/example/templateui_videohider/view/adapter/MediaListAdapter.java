/*
 * Lists hidden media as rows and runs per-row actions from a popup menu: share, delete, info, move
 * to another folder and export. Share and info act at once. Delete, move and export first save the
 * row's position and fields in adapter fields and show a dialog. The work is then finished in a
 * callback on this adapter, which updates the database through MediaDbHelper, the file on disk and
 * the list, and then redraws the list. These fields hold one pending action of each kind, so a
 * second choice of the same action before the dialog answers overwrites the saved values. Plain
 * taps and long presses are passed on to the ItemClickListener.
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
import android.support.v4.content.FileProvider;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The three dialog listener interfaces are what let DeleteFileDialog, ExportMediaDialog and
 * MoveToFolderDialog call back into onDeleteConfirmed, onConfirmed and onFolderPicked below.
 */
public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeleteFileDialog.DeleteFileListener, ExportMediaDialog.ExportMediaListener, MoveToFolderDialog.FolderPickListener {
    private Context context;

    /**
     * The Move menu choice saves this group, and onFolderPicked reads it back to rebuild the item.
     */
    private int movePosition;

    private String albumDate;
    private String path;
    private String name;
    private float size;

    /**
     * The Delete menu choice saves these, and onDeleteConfirmed reads them back.
     */
    private String deleteName;
    private int deletePosition;

    /**
     * exportPath is saved together with the move fields and carried into the rebuilt item. The
     * other export fields are saved by the Export menu choice and read in onConfirmed.
     */
    private String exportPath;
    private String exportDestinationPath;
    private String exportSourcePath;
    private String exportName;
    private int exportPosition;

    /**
     * This holds Base64 text for whichever image was last bound, inspected or exported, and each
     * use overwrites it.
     */
    private String encodedImage;

    private LayoutInflater inflater;
    private List<MediaItem2> items;

    /**
     * These are rebuilt for each bind or info request. The info action resets duration and
     * resolution for types that have none, so the previous item's values are not shown.
     */
    private String duration = "";
    private String sizeText = "";
    private String modifiedDate = "";
    private String extension = "";
    private String resolution = "";

    /**
     * The tap and long-press handlers call this without a null check, so it must be set through
     * setItemClickListener before any row is touched.
     */
    private ItemClickListener listener;

    public MediaListAdapter(Context context, List<MediaItem2> list) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //link view item_video_image_in_date_list_form.xml
        View view = inflater.inflate(R.layout.item_video_image_in_date_list_form, null);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item and position are captured final into the listeners below, so each menu action
        // uses the index the row had when it was bound. After a removal, notifyDataSetChanged
        // rebinds every row, which gives them fresh positions.
        final MediaItem2 item = items.get(position);

        //hien thi hinh anh


        if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
            // Images named jpg or png are stored as Base64 text, so they are decoded to raw bytes
            // before Glide loads them.
            encodedImage = readFileAsBase64(item.getPath());
            byte[] byteArray = Base64.decode(encodedImage, Base64.DEFAULT);
            Glide.with(context).load(byteArray).into(((ItemViewHolder) holder).thumbnail);
        } else {
            Glide.with(context).load(item.getPath()).into(((ItemViewHolder) holder).thumbnail);
        }


        //hien thi name file video
        ((ItemViewHolder) holder).nameText.setText(item.getMediaName());

        //hien thi size
        DecimalFormat decimalFormat = new DecimalFormat("###.#");

        // One decimal at most, with no trailing zero: 12.34 gives "12.3" and 5.0 gives "5".
        sizeText = decimalFormat.format(item.getSize());
        ((ItemViewHolder) holder).sizeText.setText(sizeText + " " + context.getResources().getString(R.string.mb));

        //lay do dai cua video va hien thi tren view
        //lay tong do dai
        if (item.getMediaName().endsWith("mp4")) {

            // The retriever is released as soon as the duration is read, and a missing duration
            // falls back to 0 below.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, (Uri.fromFile(new File(item.getPath()))));
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { mmr.release(); } catch (Exception e) { }

            // A file the decoder reports no duration for shows "00:00".
            long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);

            // Minutes are not folded into hours: 125000 ms gives "02:05" and 3725000 ms gives
            // "62:05".
            duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millSecond), TimeUnit.MILLISECONDS.toSeconds(millSecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millSecond)));

            ((ItemViewHolder) holder).timeText.setText(duration);
            ((ItemViewHolder) holder).timeText.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).timeText.setVisibility(View.GONE);
        }

        ((ItemViewHolder) holder).optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and anchored to this row's options view.
                PopupMenu popupMenu = new PopupMenu(context, ((ItemViewHolder) holder).optionsText);
                popupMenu.inflate(R.menu.setting_item_video_or_image);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menuVideoOrImage_Share:

                                if (item.getMediaName().endsWith("jpg") || item.getMediaName().endsWith("png")) {
                                    try {
                                        // The decoded image is re-encoded as JPEG at quality 100
                                        // into a fixed cache file, images/image.jpg, so each share
                                        // overwrites the one before it. The file is then offered
                                        // through FileProvider with the package name as authority,
                                        // which must match a provider declared to cover that cache
                                        // folder.
                                        File file = new File(context.getCacheDir(), "images");
                                        file.mkdirs();

                                        FileOutputStream outputStream = new FileOutputStream(file + "/image.jpg");

                                        String encoded = readFileAsBase64(item.getPath());
                                        Bitmap bitmap = decodeBitmap(encoded);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                                        outputStream.close();

                                        File imagePath = new File(context.getCacheDir(), "images");
                                        File newFile = new File(imagePath, "image.jpg");
                                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), newFile);

                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(io.github.yavski.fabmenu.R.string.app_name));
                                        context.startActivity(Intent.createChooser(shareIntent, ""));

                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else if (item.getMediaName().endsWith("gif")) {
                                    // A GIF is shared straight from its own path as a file Uri,
                                    // without any decoding.
                                    Uri uri = Uri.fromFile(new File(item.getPath()));
                                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sendIntent.setType("image/gif");
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(io.github.yavski.fabmenu.R.string.app_name));
                                    context.startActivity(Intent.createChooser(sendIntent, ""));
                                } else {
                                    // Other files are scanned first so that the callback receives
                                    // a content Uri for them. The share intent is built and
                                    // started only inside that callback.
                                    MediaScannerConnection.scanFile(context, new String[]{item.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String s, Uri uri) {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("video/*");
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(io.github.yavski.fabmenu.R.string.app_name));//ten app
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            context.startActivity(Intent.createChooser(shareIntent, ""));
                                        }
                                    });
                                }
                                break;
                            case R.id.menuVideoOrImage_Delete:
                                // Nothing is deleted here; the work runs in onDeleteConfirmed once the
                                // dialog confirms, using the position and name saved below.
                                DeleteFileDialog deleteDialog = new DeleteFileDialog();
                                Bundle bundleName = new Bundle();
                                bundleName.putString("FILENAMEINFOR", item.getMediaName());
                                deleteDialog.setArguments(bundleName);
                                deleteDialog.setListener(MediaListAdapter.this);
                                deleteDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");

                                // remembered for when the delete is confirmed
                                deletePosition = position;
                                deleteName = item.getMediaName();
                                break;
                            case R.id.menuVideoOrImage_Infor:
                                // The date shown is the file's last-modified time, formatted as
                                // day/month/year in the default locale.
                                File file = new File(item.getPath());

                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                modifiedDate = sdf.format(new Date(file.lastModified()));

                                // For mp4 the resolution is "width x height" from the video
                                // metadata, so 1920 and 1080 give "1920x1080". Other files that
                                // are not GIFs are decoded from Base64 to read their pixel size.
                                if (item.getMediaName().endsWith("mp4")) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(item.getPath());
                                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    try { retriever.release(); } catch (Exception e) { }
                                    resolution = width + "x" + height;
                                } else if (!item.getMediaName().endsWith("gif")) {
                                    encodedImage = readFileAsBase64(item.getPath());
                                    Bitmap bitmap = decodeBitmap(encodedImage);
                                    String imageWidth = String.valueOf(bitmap.getWidth());
                                    String imageHeight = String.valueOf(bitmap.getHeight());
                                    resolution = imageWidth + "x" + imageHeight;
                                } else {
                                    // A GIF has no resolution read here; clear the earlier item's.
                                    resolution = "";
                                }

                                // The extension is the last three characters of the name, so
                                // "clip.mp4" gives "mp4".
                                extension = item.getMediaName().substring(item.getMediaName().length() - 3);
                                DecimalFormat dft = new DecimalFormat("###.#");

                                // This reuses the sizeText field with the same one-decimal format
                                // as the row.
                                sizeText = dft.format(item.getSize());
                                // The duration is read again from the file in the same way as in
                                // the bind. Files that are not mp4 get "" so the previous item's
                                // length is not shown.
                                if (item.getMediaName().endsWith("mp4")) {
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(context, (Uri.fromFile(new File(item.getPath()))));
                                    String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    try { mmr.release(); } catch (Exception e) { }

                                    long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);

                                    duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millSecond), TimeUnit.MILLISECONDS.toSeconds(millSecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millSecond)));
                                } else {
                                    duration = "";
                                }

                                // The six values are passed to the dialog under fixed keys, which
                                // the dialog must read using the same keys.
                                MediaInfoDialog infoDialog = new MediaInfoDialog();

                                Bundle bundleInfo = new Bundle();
                                bundleInfo.putString("FILENAMEINFOR", item.getMediaName());
                                bundleInfo.putString("SIZEINFOR", sizeText);
                                bundleInfo.putString("DATEINFOR", modifiedDate);
                                bundleInfo.putString("FORMATINFOR", extension);
                                bundleInfo.putString("RESOLUTIONINFOR", resolution);
                                bundleInfo.putString("TIMEVIDEOINFOR", duration);

                                infoDialog.setArguments(bundleInfo);

                                infoDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                break;
                            case R.id.menuVideoOrImage_Move:
                                // Saved for onFolderPicked, which rebuilds the item with the chosen
                                // folder name.
                                movePosition = position;
                                // Only these fields are saved. The folder name is replaced with
                                // the picked one when onFolderPicked rebuilds the item.
                                albumDate = item.getAlbumDate();
                                path = item.getPath();
                                name = item.getMediaName();
                                size = item.getSize();
                                exportPath = item.getExport();

                                MoveToFolderDialog moveDialog = new MoveToFolderDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("CHECKMOVETOOTHERFOLDERDIALOG", "ADDFOLDERAFTERMOVE");
                                moveDialog.setArguments(bundle);
                                moveDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                moveDialog.setListener(MediaListAdapter.this);
                                break;
                            case R.id.menuVideoOrImage_Export:
                                // The destination is the item's export path, which ends with its
                                // name. onConfirmed cuts that name off to find the folder to
                                // create.
                                exportDestinationPath = item.getExport();
                                exportSourcePath = item.getPath();
                                exportName = item.getMediaName();
                                exportPosition = position;
                                ExportMediaDialog exportDialog = new ExportMediaDialog();
                                Bundle exportBundle = new Bundle();
                                exportBundle.putString("NAMEVIDEOORIMAGE ", item.getMediaName());
                                exportDialog.setArguments(exportBundle);
                                exportDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
                                exportDialog.setListener(MediaListAdapter.this);
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are handed to the listener together with the bound item, and nothing else
                // is done here.
                listener.onItemClick(item);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no plain click follows it.
                listener.onItemLongClick();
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
        // Rebuilds the item with the chosen folderName and the fields saved when Move was picked;
        // the old path is passed to updateMedia along with it.
        MediaItem2 item = new MediaItem2(folderName, albumDate, path, name, size, exportPath);

        MediaDbHelper sqLite = new MediaDbHelper(context);
        sqLite.updateMedia(item, path);

        // The row at the saved position is removed after the database update. notifyDataSetChanged
        // then rebinds all rows, so the positions they capture match the shorter list.
        items.remove(movePosition);
        notifyDataSetChanged();
    }

    @Override
    public void onDeleteConfirmed() {
        // The database row is deleted by name. The file path is read from the list at the saved
        // position, so the file must be deleted before that entry is removed from items.
        MediaDbHelper sqLite = new MediaDbHelper(context);
        sqLite.deleteMedia(deleteName);
        new File(items.get(deletePosition).getPath()).delete();

        items.remove(deletePosition);
        notifyDataSetChanged();
    }

    @Override
    public void onConfirmed() {
        // Images stored as Base64 text are decoded and written out as a real image file, while
        // other files are moved by rename.
        if (exportName.endsWith("jpg") || exportName.endsWith("png")) {
            // Cuts the name off the end of the destination path to get its folder: "/a/b/x.jpg" with
            // name "x.jpg" gives "/a/b/". This relies on the path ending with exactly the item's
            // name.
            File file = new File(exportDestinationPath.substring(0, exportDestinationPath.length() - exportName.length()));
            file.mkdirs();

            File destination = new File(exportDestinationPath);
            try {
                // hidden images are stored as Base64 text, decode before writing
                encodedImage = readFileAsBase64(exportSourcePath);
                Bitmap bitmap = decodeBitmap(encodedImage);

                FileOutputStream fOut;
                fOut = new FileOutputStream(destination);

                // The format is chosen by the destination's ending: jpg gives JPEG and anything
                // else gives PNG, both at quality 100.
                if (exportDestinationPath.endsWith("jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                }
                fOut.flush();
                fOut.close();

                // The hidden copy is deleted only after the image has been written and closed. If
                // an exception is thrown before this point, the source, the database row and the
                // list entry stay as they were.
                File source = new File(exportSourcePath);
                source.delete();

                // The broadcast asks the media scanner to index the new file so that gallery apps
                // can list it.
                Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                broadcastIntent.setData(Uri.fromFile(destination));
                context.sendBroadcast(broadcastIntent);

                // The database row is deleted by name and the list entry is removed only on this
                // success path. Any exception is caught below and printed.
                MediaDbHelper sqLite = new MediaDbHelper(context);
                sqLite.deleteMedia(exportName);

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
                // The folder is derived the same way as for images, by cutting the name off the
                // end of the destination path.
                File file = new File(exportDestinationPath.substring(0, exportDestinationPath.length() - exportName.length()));
                file.mkdirs();

                File source = new File(exportSourcePath);
                // If the source file is gone, or the rename fails, nothing is changed, neither in
                // the database nor in the list.
                if (source.exists()) {
                    File destination = new File(exportDestinationPath);
                    if (!source.renameTo(destination)) return;

                    MediaDbHelper sqLite = new MediaDbHelper(context);
                    sqLite.deleteMedia(exportName);

                    items.remove(exportPosition);
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * This must be called before the first tap or long press, because the row handlers use the
     * listener directly.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tap passes the row's item, and a long press passes nothing.
     */
    public interface ItemClickListener {
        void onItemClick(MediaItem2 item);

        void onItemLongClick();
    }

    /**
     * Reads the file as text one line at a time and appends a newline after each line, which
     * yields the stored Base64 text. An IOException is swallowed, and whatever was read before it
     * is returned.
     */
    public String readFileAsBase64(String filePath) {
        File file = new File(filePath);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return text.toString();
    }

    /**
     * Decodes Base64 text to bytes and then to a Bitmap. BitmapFactory returns null when the bytes
     * are not an image it can decode.
     */
    public Bitmap decodeBitmap(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Looks up the five row views once when the row is created. The choose-mark view in the shared
     * layout is not looked up here.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView nameText;
        private TextView sizeText;
        private TextView optionsText;
        private TextView timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imv_VideoOrImageInDateLisform);
            nameText = (TextView) itemView.findViewById(R.id.txt_NameVideoOrImageInDateLisform);
            sizeText = (TextView) itemView.findViewById(R.id.txt_SizeVideoOrImageInDateLisform);
            optionsText = (TextView) itemView.findViewById(R.id.txt_OptionsVideoOrImageInDateLisform);
            timeText = (TextView) itemView.findViewById(R.id.txt_TimeVideoOrImageInDateLisform);
        }
    }


}
