/*
 * Checks which messages DefaultLogger passes on to android.util.Log, reading them back through
 * ShadowLog, and whether ActivityLifecycleManager relays activity callbacks until unregisterAll is
 * called. A message passes if its level is at or above the logger's threshold, if the system
 * reports the tag loggable at that level, or if the call forces it. The tests fix each tag's
 * system level with ShadowLog.setLoggable. The lifecycle test drives PinCodeActivity instances
 * through a full lifecycle and records which callbacks arrive.
 */
package io.sdk.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.example.templateui_videohider.view.view.activity.PinCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 23: DefaultLogger's level rules and ActivityLifecycleManager's register/unregisterAll. */
@RunWith(RobolectricTestRunner.class)
public class CoreBaseTest {

    @Test
    public void loggerPassesMessagesAtThresholdOrEnabledTagOrForced() {
        // The system allows tag "T" nothing below ASSERT, so only the threshold decides.
        ShadowLog.setLoggable("T", Log.ASSERT);
        DefaultLogger logger = new DefaultLogger();
        // With no argument the threshold is INFO, so v and d are dropped here, while i, w and e
        // pass.
        logger.v("T", "v");
        logger.d("T", "d");
        logger.i("T", "i");
        logger.w("T", "w");
        logger.e("T", "e", new RuntimeException());
        logger.log(Log.DEBUG, "T", "log-d");
        // The trailing true forces the message past the INFO threshold; in the log it keeps its
        // own DEBUG priority.
        logger.log(Log.DEBUG, "T", "forced", true);
        // Raising the threshold to ERROR drops the later w2, while log at ERROR still passes.
        logger.setLogLevel(Log.ERROR);
        logger.w("T", "w2");
        logger.log(Log.ERROR, "T", "log-e");
        // Each entry is the priority, then the message, using Log's numbers: 3 DEBUG, 4 INFO, 5
        // WARN, 6 ERROR. Entries appear in the order of the calls.
        assertEquals("[4 i, 5 w, 6 e, 3 forced, 6 log-e]", messages("T").toString());

        // A tag the system enables at DEBUG logs d() under an INFO threshold, but not v().
        ShadowLog.setLoggable("F", Log.DEBUG);
        DefaultLogger info = new DefaultLogger(Log.INFO);
        info.v("F", "v");
        // isLoggable("F", DEBUG) is true, so d passes below the INFO threshold; v is VERBOSE,
        // under the system's DEBUG, so it is dropped.
        info.d("F", "d");
        assertEquals("[3 d]", messages("F").toString());
    }

    @Test
    public void lifecycleManagerDeliversCallbacksUntilUnregistered() {
        final List<String> events = new ArrayList<>();
        // The manager is built on the test application, and the activities Robolectric builds
        // belong to it, so their lifecycle events reach the registered callbacks.
        ActivityLifecycleManager manager = new ActivityLifecycleManager(RuntimeEnvironment.getApplication());
        assertTrue(manager.register(new ActivityLifecycleManager.ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                events.add("created " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                events.add("destroyed");
            }
        }));

        ActivityController<PinCodeActivity> first = Robolectric.buildActivity(PinCodeActivity.class).setup();
        // Only created, resumed and destroyed are overridden, so pause and stop add nothing to the
        // list.
        first.pause().stop().destroy();
        assertEquals("[created PinCodeActivity, resumed, destroyed]", events.toString());

        manager.unregisterAll();
        // After unregisterAll, a second full lifecycle must leave the three events unchanged.
        Robolectric.buildActivity(PinCodeActivity.class).setup().pause().stop().destroy();
        assertEquals(3, events.size());
    }

    private static List<String> messages(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Formats a ShadowLog entry as its priority number and its message.
            out.add(item.type + " " + item.msg);
        }
        return out;
    }
}
