/*
 * Downloads theme zip files one at a time and reports each theme's state to registered listeners.
 * enqueue adds a WidgetTheme to a bounded queue and starts drainTask on a background thread.
 * drainTask holds downloadLock so that only one drain loop runs, and it calls download for the
 * task at the head, removing that task only afterwards so cancelTask can tell the running task
 * from waiting ones. download moves task.download.status and progress through their stages, checks
 * the zip by MD5 and deletes any unverified file. Every notify method posts listener callbacks to
 * the main thread, and failure and success also record an event through RemoteViewsState.callback.
 */
package app.layout;

import android.os.Handler;
import android.os.Looper;

import app.core.RemoteViewsState;
import app.core.WidgetTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class ThemeDownloader
{
    /**
     * Callbacks run on the main thread while this set is locked. The lock is reentrant, so a
     * callback may add or remove a listener; each loop iterates over a copy of the set.
     */
    public static final HashSet<DownloadListener> listeners = new HashSet<>();

    /**
     * Registration uses the set's monitor, the same one each dispatch loop holds while it calls
     * listeners.
     */
    public static void addListener(DownloadListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Callbacks are posted through this handler, so listeners run on the main thread whatever
     * thread download runs on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * download passes a stage to onFailure: 1 for an I/O error, 2 for too little disk space and 3
     * for an MD5 mismatch.
     */
    public interface DownloadListener {
        void onReset(final String themeId);
        void onQueued(String themeId);
        void onStart(final String themeId);
        void onProgress(final String themeId, final int progress);
        void onFailure(final String themeId, final int stage, Throwable tr);
        void onSuccess(final String themeId);
        void onRemoved(final String themeId);
    }

    public static void notifyReset(final String themeId) {
        // The caller returns before any listener is called, so listeners may see a status that has
        // already moved on.
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onReset(themeId);
                }
            }
        }});
    }

    public static void notifyQueued(final String themeId) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onQueued(themeId);
                }
            }
        }});
    }

    public static void notifyStart(final String themeId) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onStart(themeId);
                }
            }
        }});
    }

    public static void notifyProgress(final String themeId, final int progress) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onProgress(themeId, progress);
                }
            }
        }});
    }

    /**
     * The callback is posted, but the event is recorded on the calling thread, labelled from
     * stage; e.g. stage 2 gives "failure.NoEnoughRoom", and any stage other than 1 to 3 gives
     * "failure.unknown".
     */
    public static void notifyFailure(final String themeId, final int stage, final Throwable tr) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onFailure(themeId, stage, tr);
                }
            }
        }});
        String result = "failure.";
        switch (stage) {
            case 1:
                result+="HttpException";
                break;
            case 2:
                result+="NoEnoughRoom";
                break;
            case 3:
                result+="Md5NotMatch";
                break;
            default:
                result+="unknown";
        }
        RemoteViewsState.callback.recordEvent("AppWidgetTheme", "DownloadResult", result);
    }

    /**
     * Records two events: the success result and a count keyed by themeId.
     */
    public static void notifySuccess(final String themeId) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onSuccess(themeId);
                }
            }
        }});
        RemoteViewsState.callback.recordEvent("AppWidgetTheme", "DownloadResult", "success");
        RemoteViewsState.callback.recordEvent("AppWidgetTheme", "DownloadCount", themeId);
    }

    public static void dispatchRemoved(final String themeId) {
        mainHandler.post(new Runnable() {@Override public void run() {
            synchronized (listeners) {
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onRemoved(themeId);
                }
            }
        }});
    }

    /**
     * Held by the single drain loop for as long as it is draining; a drain run that fails tryLock
     * just returns.
     */
    public static final ReentrantLock downloadLock = new ReentrantLock();
    /**
     * Shared under synchronized(queue) by enqueue, drainTask and cancelTask; index 0 is the task
     * being downloaded or about to be.
     */
    public static final ArrayList<WidgetTheme> queue = new ArrayList<>();

    /**
     * Extends Throwable rather than Exception, so only its own catch in download handles it; it is
     * thrown when status is found set to 3.
     */
    public static class CancelledException extends Throwable {}

    public static class Md5MismatchException extends Exception {
        public Md5MismatchException(WidgetTheme task) {
            super("下载zip的MD5值与代码中的记录值不同："+ task.themeId);
        }
    }

    /**
     * Each call ends in one reported state. A theme without download info succeeds at once, and a
     * zip already present with a matching MD5 succeeds without network. Too little space fails
     * with stage 2; otherwise the zip is streamed to the cache path and checked. The status values
     * set here are 1 while running, 2 when done, 0 on reset, -1 on MD5 mismatch, -2 when space
     * runs short and -3 on an I/O error.
     */
    public static void download(WidgetTheme task) {
        if (task.download == null) {
            notifySuccess(task.themeId);
            return;
        }

        // A cancel that arrived before the download started stops it here.
        if (task.download.status ==3) {
            task.download.status =0;
            notifyReset(task.themeId);
            return;
        }
        task.download.progress = 0;
        task.download.status = 1;
        notifyStart(task.themeId);
        // Any existing file is hashed, so a zip left by an earlier run is reused when its MD5
        // matches.
        if (isDownloaded(task)) {
            task.download.progress = 100;
            task.download.status = 2;
            notifySuccess(task.themeId);
            return;
        }
        if (!hasEnoughSpace(task.download.sizeBytes)) {
            IllegalStateException tr = new IllegalStateException(
                "磁盘空间不足3倍："
                    + "需要：" + task.download.sizeBytes
                    + "，现有："+ android.os.Environment.getDataDirectory().getFreeSpace());
            // Nothing has been written yet, so this failure leaves no file to delete.
            task.download.status = -2;
            notifyFailure(task.themeId, 2, tr);
            return;
        }
        task.download.progress = 0;
        notifyProgress(task.themeId, 0);
        URLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean completed = false;
        try {
            {
                URL url = new URL(WidgetTheme.assetUrl(task.download.downloadUrl));
                connection = url.openConnection();
                // With these timeouts, a slow connect or a stalled read throws an IOException and
                // ends as a stage-1 failure.
                connection.setConnectTimeout(5000);          //设置连接超时时间
                connection.setReadTimeout(10000);             //设置读取超时时间
                connection.connect();                        //连接

                inputStream = connection.getInputStream();
                // Status is checked again after connecting and before each chunk is written,
                // because cancelTask only sets it to 3 from another thread.
                if (task.download.status == 3) {
                    throw new CancelledException();
                }
                File downloadPath = new File(FileUtils.getDownloadPath(task.zipName));
                File parentFile = downloadPath.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        throw new IOException("无法创建文件夹："
                                + parentFile.getAbsolutePath());
                    }
                }
                int availableBytes = inputStream.available();
                String m1 = "downloadZipImp: theme.zipSize="+task.download.sizeBytes+", inputStream.available="+availableBytes;
                outputStream = new FileOutputStream(downloadPath);
                long downloadedBytes = 0;
                final int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int numRead;
                while ((numRead = inputStream.read(buffer)) != -1) {
                    if (task.download.status == 3) {
                        throw new CancelledException();
                    }
                    outputStream.write(buffer, 0, numRead);
                    downloadedBytes += numRead;
                    // Progress is downloaded bytes over the expected size, capped at 99 so that
                    // 100 is reported only after the stream ends; e.g. 512000 of 1024000 bytes
                    // gives 50. Listeners are told only when the integer percentage changes.
                    int currentProgress = (int) ((0f + downloadedBytes)/task.download.sizeBytes * 100);
                    if (currentProgress >= 100) {
                        currentProgress = 99;
                    }
                    if (task.download.progress != currentProgress){
                        task.download.progress = currentProgress;
                        notifyProgress(task.themeId, currentProgress);
                    }
                }
                outputStream.flush();

                task.download.progress = 100;
                notifyProgress(task.themeId, 100);

                // The written file is hashed again, so wrong content shows up as
                // Md5MismatchException rather than as an I/O error.
                if (!isDownloaded(task)) {
                    throw new Md5MismatchException(task);
                }
                completed = true;
            }
        } catch (IOException e) {
            task.download.status = -3;
            notifyFailure(task.themeId, 1, e);
        } catch (CancelledException e) {
            task.download.status = 0;
            notifyReset(task.themeId);
        } catch (Md5MismatchException e) {
            task.download.status = -1;
            notifyFailure(task.themeId, 3, e);
        } finally {
            // Both streams are closed before the unverified file is deleted below.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // the zip is kept only after a verified download
            if (!completed) {
                File downloadPath = new File(FileUtils.getDownloadPath(task.zipName));
                if (downloadPath.exists()) {
                    downloadPath.delete();
                }
            }
        }
        // Success is reported only after the finally block has closed the streams.
        if (completed) {
            task.download.status = 2;
            notifySuccess(task.themeId);
        }
    }

    /**
     * Returns false when three tasks are already queued, the running one included. Otherwise it
     * returns true, even when an equal task is already queued, in which case nothing changes. A
     * new task is marked with status 4, reported queued, and drainTask is started; if a drain is
     * already running, the new run fails tryLock and exits while the running loop picks the task
     * up.
     */
    public static boolean enqueue(WidgetTheme task) {
        synchronized (queue) {
            if (queue.size() >= 3) {
                return false;
            }
            if (!queue.contains(task)) {
                queue.add(task);
                if (task.download != null) {
                    task.download.progress = 0;
                    task.download.status = 4;
                    notifyQueued(task.themeId);
                }
                RemoteViewsState.runAsync(drainTask);
            }
            return true;
        }
    }

    public static final Runnable drainTask = new Runnable() {
        @Override public void run() {
            if (downloadLock.tryLock()) {
                while (true) {
                    WidgetTheme task;
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            // Unlocking inside the queue monitor means a task added by enqueue is
                            // either seen by this loop or finds the lock free for the drain run
                            // that enqueue starts.
                            downloadLock.unlock();
                            return;
                        } else {
                            task = queue.get(0);
                        }
                    }

                    // download runs outside the queue monitor so enqueue and cancelTask can work
                    // during it, and the task stays at index 0 until it returns.
                    download(task);

                    synchronized (queue) {
                        queue.remove(task);
                    }
                }
            }
        }
    };

    /**
     * The running task is only flagged with 3 and stops at its next read. A waiting task is
     * removed at once, set to 0 and reported reset.
     */
    public static void cancelTask(WidgetTheme task) {
        synchronized (queue) {
            if (queue.contains(task)) {
                // A head task that download has not yet entered is also only flagged; download
                // resets it as soon as it starts.
                WidgetTheme firstTask = queue.get(0);
                if (firstTask.equals(task)) {
                    if (firstTask.download != null) {
                        firstTask.download.status = 3;
                    }
                } else {
                    WidgetTheme removed = queue.remove(queue.indexOf(task));
                    if (removed.download != null) {
                        removed.download.status = 0;
                        notifyReset(removed.themeId);
                    }
                }
            }
        }
    }

    public static boolean hasEnoughSpace(long zipSize) {
        // Requires strictly more than three times the zip size free on the data directory; e.g. a
        // 10 MB zip needs over 30 MB free.
        long fileSystemBytes = 3 * zipSize;
        long availableBytes = android.os.Environment.getDataDirectory().getFreeSpace();
        return fileSystemBytes < availableBytes;
    }

    public static void removeDownload(final WidgetTheme task) {
        // removes a previously downloaded zip on a background thread
        RemoteViewsState.runAsync(new CleanupTask(task));
    }

    /**
     * Themes without download info count as local; otherwise only the zip's existence is checked,
     * not its content.
     */
    public static boolean isAvailableLocally(WidgetTheme task) {
        if (task.download == null) {
            return true;
        } else {
            String zipPath = FileUtils.getDownloadPath(task.zipName);
            return FileUtils.exists(zipPath);
        }
    }

    public static class CleanupTask implements Runnable {
        public final WidgetTheme task;

        public CleanupTask(WidgetTheme task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Only a theme with status 2 is cleaned; the status goes back to 0 and onRemoved is
            // sent only if the file was actually deleted.
            if (task.download == null
                    || task.download.status != 2) {
                return;
            }
            File downloadedFile = new File(FileUtils.getDownloadPath(task.zipName));
            if (downloadedFile.exists() && downloadedFile.delete()) {
                task.download.status = 0;
                dispatchRemoved(task.themeId);
            }
        }
    }

   /**
    * True only when download info exists and the stored zip's MD5 equals download.md5 exactly.
    * fileMd5 returns uppercase hex, so the recorded md5 must be uppercase to match, and a missing
    * file gives null, which makes the comparison false.
    */
   public static boolean isDownloaded(WidgetTheme theme) {
        if (!isAvailableLocally(theme) || theme.download == null) {
            return false;
        }
        String downloadPath = FileUtils.getDownloadPath(theme.zipName);
        String fileMd5 = FileUtils.fileMd5(downloadPath);
        return theme.download.md5.equals(fileMd5);
    }

}
