// Stand-in for the services SDK's com.google.android.gms.gcm.GcmTaskService: a service that runs
// the tasks GcmNetworkManager schedules for it, one at a time on a worker thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    static final String EXTRA_TAG = "com.google.android.gms.gcm.EXTRA_TAG";
    static final String EXTRA_TASK_EXTRAS = "com.google.android.gms.gcm.EXTRA_TASK_EXTRAS";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Runs on a worker thread; returns a result code, which the stand-in ignores. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent != null ? intent.getStringExtra(EXTRA_TAG) : null;
        if (tag == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getBundleExtra(EXTRA_TASK_EXTRAS);
        worker.execute(() -> {
            try {
                onRunTask(new TaskParams(tag, extras));
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
