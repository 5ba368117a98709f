// Stand-in for the services SDK's com.google.android.gms.gcm.GcmNetworkManager: keeps scheduled
// one-off tasks by tag and, at the start of each task's window, starts its GcmTaskService with the
// tag and extras (the network and charging conditions are not checked).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static final String TAG = "GcmNetworkManager";
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            Context application = context.getApplicationContext();
            instance = new GcmNetworkManager(application != null ? application : context);
        }
        return instance;
    }

    /** A task whose tag is already pending replaces it only if it has setUpdateCurrent(true). */
    public synchronized void schedule(OneoffTask task) {
        String key = key(task.getTag(), task.getService());
        if (pending.containsKey(key)) {
            if (!task.isUpdateCurrent()) {
                return;
            }
            mainHandler.removeCallbacks(pending.remove(key));
        }
        Runnable start = () -> {
            synchronized (this) {
                pending.remove(key);
            }
            Log.d(TAG, "running " + task);
            Intent intent = new Intent(context, task.getService())
                    .putExtra(GcmTaskService.EXTRA_TAG, task.getTag())
                    .putExtra(GcmTaskService.EXTRA_TASK_EXTRAS, task.getExtras());
            context.startService(intent);
        };
        pending.put(key, start);
        Log.d(TAG, "scheduled " + task);
        mainHandler.postDelayed(start, task.getWindowStart() * 1000L);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        String key = key(tag, service);
        Runnable start = pending.remove(key);
        if (start != null) {
            mainHandler.removeCallbacks(start);
            Log.d(TAG, "cancelled " + tag);
        }
    }

    private static String key(String tag, Class<?> service) {
        return service.getName() + "/" + tag;
    }
}
