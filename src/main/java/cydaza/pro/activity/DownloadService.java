/*
 * Runs queued movie downloads one at a time in a foreground service. enqueue appends to five
 * parallel static lists under the urlQueue lock and starts the service. onStartCommand puts up
 * notification 1002 and starts one worker thread (ServiceHolder) when none is alive. downloadNext
 * reads the head URL, runs the request on that thread and hands a good response to
 * DispatchHandler; a failure drops the head of all five lists and moves on. stopDownloads clears
 * the lists and cancels the live call, and the stopped flag keeps the resulting failure from
 * starting another download.
 */
package cydaza.pro.activity;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.MessageDispatcher;

import download.ServiceHolder;

import models.DownloadItem;

import storage.DownloadHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cydaza.pro.R;

/**
 * Downloads the queued movies one after the other while showing notification 1002 with the
 * current title, "k/N" and the percent (MessageDispatcher kind 0 draws it). The five queues are
 * parallel: index 0 of each is the download running now. Each response is written by fileSaver
 * (DispatchHandler.onDownloadResponse), which also stores the download_movie row. The action
 * com.mydownload.action.STOP cancels the running download and empties the queues.
 */
public class DownloadService extends Service {
    public static final String ACTION_STOP = "com.mydownload.action.STOP";
    static final String CHANNEL_ID = "downloads";
    /**
     * All five lists must grow and shrink together under the urlQueue lock, so that one index
     * names one download in each.
     */
    public static final ArrayList urlQueue = new ArrayList();
    public static final ArrayList itemQueue = new ArrayList();
    public static final ArrayList fileNameQueue = new ArrayList();
    public static final ArrayList titleQueue = new ArrayList();
    public static final ArrayList folderQueue = new ArrayList();
    /** Downloads in the current batch, the finished ones included. */
    public static int totalDownloads = 0;
    /**
     * Bound to the main looper, so messages sent from the worker thread are handled by
     * MessageDispatcher on the UI thread.
     */
    public Handler handler;
    public DownloadHelper fileSaver;
    public Boolean finished = Boolean.TRUE;
    /**
     * Tells a call cancelled by stopDownloads apart from a network failure; the worker thread
     * reads it after the main thread sets it.
     */
    public Boolean stopped = Boolean.FALSE;
    public Thread downloadThread;
    /**
     * The call in flight, kept so that stopDownloads and onDestroy can cancel it from outside the
     * worker thread.
     */
    public Call call;
    public final OkHttpClient client = new OkHttpClient();
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    public RemoteViews remoteViews;

    /**
     * Queues a movie download (item.videoUrl into the app's external "temp" folder under
     * item.tempName, named after the stream when empty) and starts the service.
     */
    public static void enqueue(Context context, DownloadItem item) {
        // getExternalFilesDir can answer null when external storage is unavailable; the internal
        // files folder is used in that case.
        File folder = context.getExternalFilesDir("temp");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "temp");
        }
        folder.mkdirs();
        if (item.tempName == null || item.tempName.isEmpty()) {
            // For example, stream 42 queued at millis 1000 is named 42_1000.
            item.tempName = item.streamId + "_" + System.currentTimeMillis();
        }
        synchronized (urlQueue) {
            urlQueue.add(item.videoUrl);
            itemQueue.add(item);
            fileNameQueue.add(item.tempName);
            titleQueue.add(item.title);
            folderQueue.add(folder.getAbsolutePath());
            // Reset to 0 only in stopDownloads in this class, so it keeps counting the whole batch
            // as downloads finish.
            totalDownloads++;
        }
        context.startService(new Intent(context, DownloadService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(0, this));
        fileSaver = new DownloadHelper(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; earlier versions use the plain
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
        }
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_download_notification);
        remoteViews.setProgressBar(R.id.pb_ns, 100, 0, false);
        Intent stop = new Intent(this, DownloadService.class).setAction(ACTION_STOP);
        notificationBuilder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setCustomContentView(remoteViews)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .addAction(new Notification.Action.Builder(null, getString(R.string.download_stop),
                        PendingIntent.getService(this, 0, stop, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action is checked before startForeground, so a stop request never starts a
        // worker.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopDownloads();
            return START_NOT_STICKY;
        }
        // startForeground runs on every start command, including those that find an empty queue.
        startForeground(1002, notificationBuilder.build());
        // Only one worker runs at a time. An enqueue while a thread is alive just adds to the
        // lists, and the running worker reaches the new entry.
        if ((downloadThread == null || !downloadThread.isAlive()) && !urlQueue.isEmpty()) {
            finished = Boolean.FALSE;
            stopped = Boolean.FALSE;
            (downloadThread = new Thread(new ServiceHolder(1, this))).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * Downloads the head of the queue on the calling thread; the response goes to
     * DispatchHandler.onDownloadResponse, which saves it and starts the next one. A download that
     * fails to connect is dropped and the next one starts.
     */
    public void downloadNext(ServiceHolder holder) {
        String url;
        synchronized (urlQueue) {
            if (urlQueue.isEmpty()) {
                return;
            }
            // The head is only read here. On failure the catch below removes it; on success the
            // response path handles it.
            url = (String) urlQueue.get(0);
        }
        Call current = client.newCall(new Request.Builder().url(url).get().build());
        call = current;
        // try-with-resources closes the response on every path. An HTTP error is turned into an
        // exception so it takes the same drop-and-continue path as a failed connection.
        try (Response response = current.execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            new DispatchHandler(31, holder).onDownloadResponse(current, response);
        } catch (Exception e) {
            e.printStackTrace();
            // A cancel from stopDownloads arrives here as an exception; stopped makes the worker
            // return without touching the lists, which are already cleared.
            if (Boolean.TRUE.equals(stopped)) {
                return;
            }
            synchronized (urlQueue) {
                if (!urlQueue.isEmpty()) {
                    urlQueue.remove(0);
                    itemQueue.remove(0);
                    fileNameQueue.remove(0);
                    titleQueue.remove(0);
                    folderQueue.remove(0);
                }
            }
            // When the drop leaves nothing queued, message 2 goes to the main-thread handler and
            // finished is set; otherwise the next download runs on this same thread.
            if (urlQueue.isEmpty()) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = "0";
                handler.sendMessage(message);
                finished = Boolean.TRUE;
            } else {
                downloadNext(holder);
            }
        }
    }

    /** Cancels the running download, empties the queues and removes the notification. */
    public void stopDownloads() {
        stopped = Boolean.TRUE;
        finished = Boolean.TRUE;
        synchronized (urlQueue) {
            urlQueue.clear();
            itemQueue.clear();
            fileNameQueue.clear();
            titleQueue.clear();
            folderQueue.clear();
            totalDownloads = 0;
        }
        if (call != null) {
            call.cancel();
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The call is cancelled only while a download is still marked as running.
        if (call != null && !Boolean.TRUE.equals(finished)) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it offers no binder.
        return null;
    }
}
