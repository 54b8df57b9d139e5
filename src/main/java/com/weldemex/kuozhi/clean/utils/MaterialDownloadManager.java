/*
 * Runs okdownload tasks with one shared listener and forwards start, progress and end to every
 * registered DownloadStatusUpdater. getImpl creates the single manager on first use and installs
 * an OkDownload instance built on the context from Utils.getApp. startDownload enqueues a task,
 * and from then on every updater hears about that task. Because updaters get the events of all
 * tasks, each one must compare the task it is given with its own.
 */
package com.weldemex.kuozhi.clean.utils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import utils.Utils;

/**
 * Downloads course materials with okdownload and tells the updaters, on the main thread.
 */
public class MaterialDownloadManager {
    private static MaterialDownloadManager sInstance;

    /**
     * CopyOnWriteArrayList lets an updater add or remove updaters from inside a callback without a
     * ConcurrentModificationException. The loop runs over a snapshot, so an updater removed
     * mid-loop still gets the current event.
     */
    private final List<DownloadStatusUpdater> mUpdaters = new CopyOnWriteArrayList<>();

    private final DownloadListener1 mListener = new DownloadListener1() {
        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            for (DownloadStatusUpdater updater : mUpdaters) {
                updater.downloadStart(task);
            }
        }

        // Retry and connected are not forwarded, so updaters see only start, progress and end.
        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            for (DownloadStatusUpdater updater : mUpdaters) {
                // Only the offset in bytes reaches updaters, not totalLength.
                updater.downloadProgress(task, currentOffset);
            }
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            for (DownloadStatusUpdater updater : mUpdaters) {
                // Updaters get the EndCause only; realCause, the exception behind a failure, is
                // not passed on.
                updater.downloadEnd(task, cause);
            }
        }
    };

    /**
     * Synchronized so that two threads calling at once cannot create two managers or install
     * OkDownload twice.
     */
    public static synchronized MaterialDownloadManager getImpl() {
        if (sInstance == null) {
            try {
                OkDownload.setSingletonInstance(new OkDownload.Builder(Utils.getApp()).build());
            } catch (IllegalArgumentException alreadySet) {
            }
            sInstance = new MaterialDownloadManager();
        }
        return sInstance;
    }

    public void addUpdater(DownloadStatusUpdater updater) {
        mUpdaters.add(updater);
    }

    public void removeUpdater(DownloadStatusUpdater updater) {
        mUpdaters.remove(updater);
    }

    public DownloadTask startDownload(String url, String dir, String name) {
        // setMinIntervalMillisCallbackProcess(300) keeps progress callbacks at least about 300 ms
        // apart.
        return startDownload(new DownloadTask.Builder(url, dir, name).setMinIntervalMillisCallbackProcess(300).build());
    }

    public DownloadTask startDownload(DownloadTask task) {
        // A task built elsewhere keeps its own settings; only the shared listener is attached
        // here.
        task.enqueue(mListener);
        return task;
    }

    public interface DownloadStatusUpdater {
        void downloadStart(DownloadTask task);

        void downloadProgress(DownloadTask task, long offset);

        void downloadEnd(DownloadTask task, EndCause cause);
    }
}
