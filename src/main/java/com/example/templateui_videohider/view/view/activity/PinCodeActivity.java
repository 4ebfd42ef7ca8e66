/*
 * Entry screen for the PIN lock. onCreate first asks for any missing storage permissions and
 * schedules a daily 9:00 broadcast to BroadcastNotification. It then shows PinEntryFragment while
 * CHECKCODEPINANDEMAIL is unset or false, and PinVerifyFragment once it is true. The permission
 * request is not awaited, so the fragment appears while the system dialog may still be open.
 */
package com.example.templateui_videohider.view.view.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.templateui_videohider.view.broadcast.BroadcastNotification;
import com.example.templateui_videohider.view.view.album.PinEntryFragment;
import com.example.templateui_videohider.view.view.album.PinVerifyFragment;
import com.photo.video.hider.photovideohider212.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PinCodeActivity extends AppCompatActivity {

    /**
     * Identifies this activity's storage permission request in the permission results.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    private PinEntryFragment setPinFragment;
    private PinVerifyFragment enterPinFragment;

    /**
     * The alarm objects are kept as fields, but each one is rebuilt on every
     * scheduleDailyNotification call.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmPendingIntent;
    private Intent alarmIntent;
    private Calendar alarmCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);

        requestStoragePermissions();
        scheduleDailyNotification();

        final SharedPreferences sharedPreferences = getSharedPreferences("PINSHAREDPREFERENCES", MODE_PRIVATE);
        // The flag defaults to false, so a user with nothing stored sees the PIN-setup fragment.
        // It lives in the same file that holds PINCODE and EMAIL.
        Boolean checkUserHasPinAndEmail = sharedPreferences.getBoolean("CHECKCODEPINANDEMAIL",false);
        if(!checkUserHasPinAndEmail){
            setPinFragment = new PinEntryFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.linear_mainPincode,setPinFragment)
                    .commit();
        }else{
            enterPinFragment = new PinVerifyFragment();

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.linear_mainPincode,enterPinFragment)
                    .commit();
        }
    }

    private void requestStoragePermissions(){
        // Write and read access are checked separately, and only the missing ones are requested,
        // so a user who granted one is asked only for the other.
        int hasWritePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permission = new ArrayList<>();
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // An empty list becomes null and the guard below skips the request, so no dialog appears
        // when both permissions are already granted.
        String[] params = !permission.isEmpty()?permission.toArray(new String[permission.size()]): null;

        if (params != null && params.length > 0) {
            ActivityCompat.requestPermissions(this, params, REQUEST_CODE_PERMISSIONS);
        }
    }

    public void scheduleDailyNotification() {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = new Intent(this, BroadcastNotification.class);

        // The time starts from the current moment and only the hour and minute change, so seconds
        // and milliseconds keep their current values. Example: at 14:30:20 the target becomes
        // 09:00:20 today, which has passed, so it moves to tomorrow.
        alarmCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        alarmCalendar.set(Calendar.MINUTE, 0);

        // if 9:00 has already passed today, start the notifications the next day
        if (alarmCalendar.getTime().compareTo(new Date()) < 0) {
            alarmCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT produces an equal PendingIntent on every launch.
        // AlarmManager replaces an alarm set with an equal PendingIntent, so each app start
        // reschedules the alarm instead of adding another.
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY repeats the alarm
        // every 24 hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmPendingIntent);
    }
}
