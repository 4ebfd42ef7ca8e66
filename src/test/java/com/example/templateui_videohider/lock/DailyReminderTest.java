/*
 * Launches the PIN screen twice under Robolectric and checks the reminder alarm it leaves behind.
 * The test expects exactly one repeating RTC_WAKEUP alarm with a daily interval, set for the next
 * 09:00 in local time. It then fires that alarm and checks that the one notification posted opens
 * PinCodeActivity.
 */
package com.example.templateui_videohider.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.templateui_videohider.view.view.activity.PinCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

/** Job 6: the daily 09:00 reminder scheduled by the launcher and posted by BroadcastNotification. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @Test
    public void launchSchedulesNineOClockReminderThatOpensPinScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // A second launch of the same activity is what shows that scheduling replaces the earlier
        // alarm; with one launch the size check could not tell replace from add.
        Robolectric.buildActivity(PinCodeActivity.class).setup();
        Robolectric.buildActivity(PinCodeActivity.class).setup();

        // A second launch replaces the alarm rather than adding another.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Calendar.getInstance uses the default time zone, so the hour and minute checks are in
        // local time, the same zone the trigger time must be read in.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must be the next 09:00, not one already passed and not a day late. For
        // example, at 10:00 the next trigger is 09:00 tomorrow, 23 hours ahead, which is within
        // INTERVAL_DAY.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);

        // Firing the alarm only queues the broadcast; idling the main looper runs the receiver
        // before the notifications are read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent, so the
        // target activity can be compared by class name.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(PinCodeActivity.class.getName(), open.getComponent().getClassName());
    }
}
