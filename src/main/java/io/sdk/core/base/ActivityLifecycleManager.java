/*
 * Lets SDK code receive activity lifecycle events through the Application and later remove them
 * all at once. The manager creates a registry only on API 14 or newer. register wraps each
 * ActivityCallbacks subclass in a platform Application.ActivityLifecycleCallbacks that forwards
 * every event, registers it and keeps it in a set. unregisterAll walks that set and unregisters
 * each stored adapter. Below API 14, register returns false and unregisterAll does nothing.
 */
package io.sdk.core.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleManager {
    private final Application application;
    /**
     * Stays null below ICE_CREAM_SANDWICH, the level that added Application lifecycle callbacks;
     * both public methods check it before use.
     */
    private ActivityLifecycleRegistry registry;

    public ActivityLifecycleManager(Context context) {
        this.application = (Application)context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registry = new ActivityLifecycleRegistry(this.application);
        }

    }

    /**
     * Returns true only when the callback was attached, and false below API 14 or when the
     * registry has no Application.
     */
    public boolean register(ActivityCallbacks activityLifecycleCallback) {
        return this.registry != null && this.registry.register(activityLifecycleCallback);
    }

    public void unregisterAll() {
        if (this.registry != null) {
            this.registry.unregisterAll();
        }

    }

    private static class ActivityLifecycleRegistry {
        private final Application application;
        /**
         * Holds the platform adapters rather than the caller's objects, because the adapters are
         * what must be passed back to unregisterActivityLifecycleCallbacks.
         */
        private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks = new HashSet<>();

        ActivityLifecycleRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            // Each stored adapter is unregistered from the same Application it was registered on.
            for (Application.ActivityLifecycleCallbacks callback : this.registeredCallbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }

        }

        /**
         * Each call builds a new adapter, so registering the same ActivityCallbacks twice attaches
         * two adapters and every event reaches it twice.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean register(final ActivityCallbacks activityLifecycleCallback) {
            if (this.application != null) {
                Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        activityLifecycleCallback.onActivityCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        activityLifecycleCallback.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        activityLifecycleCallback.onActivityResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        activityLifecycleCallback.onActivityPaused(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        activityLifecycleCallback.onActivityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        activityLifecycleCallback.onActivitySaveInstanceState(activity, bundle);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activityLifecycleCallback.onActivityDestroyed(activity);
                    }
                };
                this.application.registerActivityLifecycleCallbacks(callback);
                this.registeredCallbacks.add(callback);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Every hook has an empty body, so a subclass overrides only the events it needs; being
     * abstract only prevents direct instantiation.
     */
    public abstract static class ActivityCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
