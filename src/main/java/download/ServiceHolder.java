/*
 * Wraps the DownloadService in a Runnable for a worker thread. run() works only for kind 1 and
 * passes this holder on, so the download code can reach the service through it.
 */
package download;

import cydaza.pro.activity.DownloadService;

/**
 * Carries the DownloadService to the code that works for it off the main thread: as a Runnable
 * (kind 1) it downloads the head of the service's queue on the thread that runs it; as the target
 * of the download's DispatchHandler it leads the response and progress back to the service.
 */
public final class ServiceHolder implements Runnable {
    public final int kind;
    public final Object service;

    public ServiceHolder(int kind, Object service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        // Running a holder of any other kind does nothing.
        if (kind == 1) {
            ((DownloadService) service).downloadNext(this);
        }
    }
}
