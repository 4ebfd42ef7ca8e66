/*
 * Chooses which album fragment fills the shared container, based on two intent extras. With a
 * non-empty NAMETITLEIMAGEORVIDEO, the fixed album name "NONAMEALBUMmnbhjk" plus the import-image
 * or import-video title opens ImportAlbumFragment with those same two values. With no title or an
 * empty one, OpenAlbumFragment receives NAMEALBUM. Any other title leaves the container empty.
 */
package com.example.templateui_videohider.view.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.templateui_videohider.view.ads.MyBaseActivityWithAds;
import com.example.templateui_videohider.view.view.album.ImportAlbumFragment;
import com.example.templateui_videohider.view.view.album.OpenAlbumFragment;
import com.photo.video.hider.photovideohider212.R;

public class OpenAlbumActivity extends MyBaseActivityWithAds {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        Intent intent = getIntent();
        String nameAlbum = intent.getStringExtra("NAMEALBUM");

        String nameTitleImageOrVideo = intent.getStringExtra("NAMETITLEIMAGEORVIDEO");

        // A null title takes the else branch, so callers that open an existing album can leave
        // this extra out.
        if(nameTitleImageOrVideo!=null&&!nameTitleImageOrVideo.isEmpty()){
            // Titles are compared with the string resources, so the caller must pass the exact
            // import_image or import_video text for the current locale.
            if (nameAlbum.equals("NONAMEALBUMmnbhjk")&&nameTitleImageOrVideo.equals(getResources().getString(R.string.import_image))) {

                // The bundle is built from constants rather than forwarded, so the fragment
                // receives exactly the fixed album name and the resource title.
                Bundle bundle = new Bundle();
                bundle.putString("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_image));
                bundle.putString("NAMEALBUM", "NONAMEALBUMmnbhjk");
                ImportAlbumFragment importAlbumFragment = new ImportAlbumFragment();
                importAlbumFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, importAlbumFragment).commit();


            } else if(nameAlbum.equals("NONAMEALBUMmnbhjk")&&nameTitleImageOrVideo.equals(getResources().getString(R.string.import_video))) {

                // This matches the image branch; the title is the only value passed to
                // ImportAlbumFragment that differs.
                Bundle bundle = new Bundle();
                bundle.putString("NAMETITLEIMAGEORVIDEO", getResources().getString(R.string.import_video));
                bundle.putString("NAMEALBUM", "NONAMEALBUMmnbhjk");
                ImportAlbumFragment importAlbumFragment = new ImportAlbumFragment();
                importAlbumFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, importAlbumFragment).commit();

            }
        }else {
            // The album name is forwarded as received, including null.
            OpenAlbumFragment openAlbumFragment = new OpenAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putString("NAMEALBUM", nameAlbum);
            openAlbumFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, openAlbumFragment).commit();
        }
    }
}
