/*
 * Routes Android Handler messages to one of several targets, chosen by the kind fixed at
 * construction. Kind 0 updates a download notification, 1 drives a GIF frame loader, 2 to 4 form a
 * barcode-scanning pipeline, and 5 triggers autofocus. Kinds 6 and 7 go to private helpers, and
 * any other kind manages supervised service connections. In the pipeline, kind 4 decodes a camera
 * frame and posts codes 2131428534, 2131428533 and 2131428535 to a result handler, and kind 2
 * recognises those same codes; kind 3 computes framing rectangles once a preview size arrives.
 * handleMessage returns whether the message was consumed, so the Handler's own handleMessage runs
 * only when it returns false.
 */
package app.activity.listeners;

import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.ArrayList;
import java.util.List;

import models.DownloadItem;
import cydaza.pro.activity.DownloadService;

public final class MessageDispatcher implements Handler.Callback {

    /**
     * Selects the branch in handleMessage; it is fixed at construction, so one instance serves one
     * target type.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match kind or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Messages other than what 0 are left unhandled by returning false.
     */
    private final boolean handleResult(Message msg) {
        int what = msg.what;
        if (what != 0) {
            return false;
        }
        locks.LockedState state = (locks.LockedState) target;
        nullchecks.ValueCheck.v(msg.obj);
        synchronized (state.x) {
            throw null;
        }
    }

    /**
     * Matches a reply to its pending request by msg.arg1. Lookup and removal happen under the
     * client's monitor, so each entry is claimed once, and the request is completed after the lock
     * is released. Always returns true, so the message is never passed on.
     */
    private final boolean handleResponse(Message msg) {
        int requestId = msg.arg1;
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Received response to request: " + requestId);
        }
        com.google.android.gms.cloudmessaging.MessengerConnection client = (com.google.android.gms.cloudmessaging.MessengerConnection) target;
        com.google.android.gms.cloudmessaging.PendingRequest pendingRequest;
        synchronized (client) {
            pendingRequest = (com.google.android.gms.cloudmessaging.PendingRequest) client.requests.get(requestId);
            if (pendingRequest == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                // An unknown id is logged and still reported as handled.
                return true;
            }
            client.requests.remove(requestId);
            // finishIfIdle runs after the removal, so it sees the map without this request.
            client.finishIfIdle();
        }
        Bundle data = msg.getData();
        // The "unsupported" flag in the reply bundle turns the response into a failure; when the
        // key is absent it defaults to false and the bundle goes to onResponse.
        if (data.getBoolean("unsupported", false)) {
            pendingRequest.fail(new com.google.android.gms.cloudmessaging.RequestFailedException("Not supported by GmsCore", null));
        } else {
            pendingRequest.onResponse(data);
        }
        return true;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Branches set this to true when they consume a message; some branches return directly
        // instead.
        boolean handled = false;
        switch (kind) {
            case 0: {
                int what = msg.what;
                DownloadService downloadService = (DownloadService) target;
                // Code 0 shows the current title and a count, code 1 carries a percentage in
                // msg.obj, and code 2 marks the batch done; each rebuilds and reposts notification
                // 1002, and handled stays false.
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            try {
                                // Waits half a second on this thread before showing the finished
                                // state.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            downloadService.remoteViews.setProgressBar(cydaza.pro.R.id.pb_ns, 100, 100, false);
                            // Shows total/total, for example 3/3, and then resets the static total
                            // to 0 for the next batch.
                            downloadService.remoteViews.setTextViewText(cydaza.pro.R.id.download_txt, DownloadService.totalDownloads + "/" + DownloadService.totalDownloads + " " + downloadService.getString(cydaza.pro.R.string.done));
                            downloadService.notificationManager.notify(1002, downloadService.notificationBuilder.build());
                            DownloadService.totalDownloads = 0;
                        }
                    } else {
                        // msg.obj is parsed as text, so its string form must be an integer or
                        // parseInt throws NumberFormatException.
                        int parseInt = Integer.parseInt(msg.obj.toString());
                        // The download thread may have finished and popped the item already.
                        if (!DownloadService.itemQueue.isEmpty()) ((DownloadItem) DownloadService.itemQueue.get(0)).progress = parseInt;
                        downloadService.remoteViews.setProgressBar(cydaza.pro.R.id.pb_ns, 100, parseInt, false);
                        downloadService.notificationManager.notify(1002, downloadService.notificationBuilder.build());
                    }
                } else {
                    // An empty queue shows an empty title instead of failing on get(0).
                    downloadService.remoteViews.setTextViewText(cydaza.pro.R.id.content_name, DownloadService.itemQueue.isEmpty() ? "" : ((DownloadItem) DownloadService.itemQueue.get(0)).title);
                    // The position is total minus queued URLs plus one: with 5 total and 3 URLs
                    // queued it shows 3/5.
                    downloadService.remoteViews.setTextViewText(cydaza.pro.R.id.download_txt, (DownloadService.totalDownloads - (DownloadService.urlQueue.size() - 1)) + "/" + DownloadService.totalDownloads + " " + downloadService.getString(cydaza.pro.R.string.download_from));
                    downloadService.notificationManager.notify(1002, downloadService.notificationBuilder.build());
                }
                break;
            }
            case 1: {
                int what = msg.what;
                com.bumptech.glide.load.resource.gif.GifFrameLoader loader = (com.bumptech.glide.load.resource.gif.GifFrameLoader) target;
                // Code 1 passes the DelayTarget to loader.b and is consumed; code 2 passes it to d
                // on loader.d but leaves handled false.
                if (what == 1) {
                    loader.b((com.bumptech.glide.load.resource.gif.GifFrameLoader.DelayTarget) msg.obj);
                    handled = true;
                } else if (what == 2) {
                    com.bumptech.glide.load.resource.gif.GifFrameLoader.DelayTarget frame = (com.bumptech.glide.load.resource.gif.GifFrameLoader.DelayTarget) msg.obj;
                    (loader.d).d(frame);
                }
                break;
            }
            case 2: {
                int what = msg.what;
                BarcodeView barcodeView = (BarcodeView) target;
                if (what == 2131428534) {
                    com.journeyapps.barcodescanner.BarcodeResult result = (com.journeyapps.barcodescanner.BarcodeResult) msg.obj;
                    // A null result still counts as handled.
                    if (result != null) {
                        com.journeyapps.barcodescanner.BarcodeCallback callback = barcodeView.callback;
                        // When decodeMode is 2, the first result also clears the callback and sets decodeMode to
                        // 1. Later results and points are then dropped until a callback is set
                        // again.
                        if (callback != null && barcodeView.decodeMode != 1) {
                            callback.barcodeResult(result);
                            if (barcodeView.decodeMode == 2) {
                                barcodeView.decodeMode = 1;
                                barcodeView.callback = null;
                                barcodeView.stopDecoding();
                            }
                        }
                    }
                } else if (what == 2131428533) {
                    // a failed decode is not reported to the callback
                } else if (what == 2131428535) {
                    // Result points reach the callback under the same rule as results.
                    List<ResultPoint> points = (List) msg.obj;
                    com.journeyapps.barcodescanner.BarcodeCallback callback = barcodeView.callback;
                    if (callback != null && barcodeView.decodeMode != 1) {
                        callback.possibleResultPoints(points);
                    }
                } else {
                    // Unknown codes return false, so the Handler's own handleMessage runs.
                    return false;
                }
                handled = true;
                break;
            }
            case 3: {
                int what = msg.what;
                com.journeyapps.barcodescanner.CameraPreview preview = (com.journeyapps.barcodescanner.CameraPreview) target;
                // Code 2131428537 carries the new preview size. The size is stored either way, but
                // nothing is computed until containerSize is known.
                if (what == 2131428537) {
                    com.journeyapps.barcodescanner.Size previewSize = (com.journeyapps.barcodescanner.Size) msg.obj;
                    preview.previewSize = previewSize;
                    com.journeyapps.barcodescanner.Size containerSize = preview.containerSize;
                    if (containerSize != null) {
                        com.journeyapps.barcodescanner.camera.DisplayConfiguration configuration;
                        // All three rectangles are cleared before throwing, so no framing from an
                        // earlier size survives.
                        if (previewSize == null || (configuration = preview.displayConfiguration) == null) {
                            preview.previewFramingRect = null;
                            preview.framingRect = null;
                            preview.surfaceRect = null;
                            throw new IllegalStateException("containerSize or previewSize is not set yet");
                        }
                        // The scaling strategy fits the preview size into the viewfinder size; an
                        // empty result skips framing but still requests layout and a refresh.
                        Rect surfaceRect = ((com.journeyapps.barcodescanner.camera.PreviewScalingStrategy) configuration.previewScalingStrategy).scalePreview(previewSize, (com.journeyapps.barcodescanner.Size) configuration.viewfinderSize);
                        if (surfaceRect.width() > 0 && surfaceRect.height() > 0) {
                            preview.surfaceRect = surfaceRect;
                            Rect containerRect = new Rect(0, 0, containerSize.width, containerSize.height);
                            Rect previewFramingRect = preview.surfaceRect;
                            Rect framingRect = new Rect(containerRect);
                            // framingRect becomes the part of the scaled surface that lies inside
                            // the container.
                            framingRect.intersect(previewFramingRect);
                            if (preview.framingRectSize != null) {
                                // With framingRectSize set, the frame is centred in the visible area. A 1000x800
                                // area and a 600x400 framingRectSize give an inset of 200 on each side, and a framingRectSize
                                // larger than the area gives no inset.
                                int width = Math.max(0, (framingRect.width() - preview.framingRectSize.width) / 2);
                                int height = Math.max(0, (framingRect.height() - preview.framingRectSize.height) / 2);
                                framingRect.inset(width, height);
                            } else {
                                // Otherwise the margin is fraction marginFraction of the shorter side, and a
                                // tall frame is then squared. For 1080x1920 with marginFraction 0.1, the margin
                                // is 108, giving 864x1704; taking 420 off the top and bottom
                                // leaves 864x864.
                                int margin = (int) Math.min(framingRect.width() * preview.marginFraction, framingRect.height() * preview.marginFraction);
                                framingRect.inset(margin, margin);
                                if (framingRect.height() > framingRect.width()) {
                                    framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
                                }
                            }
                            preview.framingRect = framingRect;
                            Rect frameInPreview = new Rect(preview.framingRect);
                            Rect previewFramingRect2 = preview.surfaceRect;
                            // Moves the frame into surface coordinates before scaling.
                            frameInPreview.offset(-previewFramingRect2.left, -previewFramingRect2.top);
                            // Each edge is scaled from surface pixels to preview pixels with
                            // integer division: a surface 1080 wide, a preview 1920 wide and a
                            // frame left of 108 give 108*1920/1080 = 192.
                            int left = frameInPreview.left * previewSize.width / preview.surfaceRect.width();
                            int top = frameInPreview.top * previewSize.height / preview.surfaceRect.height();
                            int right = frameInPreview.right * previewSize.width / preview.surfaceRect.width();
                            int bottom = frameInPreview.bottom * previewSize.height / preview.surfaceRect.height();
                            preview.previewFramingRect = new Rect(left, top, right, bottom);
                            // A frame that rounds to zero width or height in preview pixels is
                            // discarded, and the listener is not told.
                            if (preview.previewFramingRect.width() > 0 && preview.previewFramingRect.height() > 0) {
                                preview.stateListener.previewSized();
                            } else {
                                preview.previewFramingRect = null;
                                preview.framingRect = null;
                                Log.w("f", "Preview frame is too small");
                            }
                        }
                        // Layout and refresh run whether or not the framing succeeded.
                        preview.requestLayout();
                        preview.refreshPreview();
                    }
                } else {
                    // Code 2131428531 carries an exception and pauses and reports only while a
                    // camera instance exists; code 2131428530 reports closure. These, and any
                    // other code, return false.
                    if (what == 2131428531) {
                        Exception exception = (Exception) msg.obj;
                        if (preview.cameraInstance != null) {
                            preview.pause();
                            (preview.stateListener).cameraError(exception);
                        }
                    } else {
                        if (what == 2131428530) {
                            (preview.stateListener).cameraClosed();
                        }
                    }
                    return false;
                }
                handled = true;
                break;
            }
            case 4: {
                int what = msg.what;
                com.journeyapps.barcodescanner.DecoderThread decodeWorker = (com.journeyapps.barcodescanner.DecoderThread) target;
                // Code 2131428532 carries one preview frame. It is rotated upright, cropped to
                // cropRect and decoded, then the results are posted and the next preview frame is
                // requested.
                if (what == 2131428532) {
                    com.journeyapps.barcodescanner.SourceData sourceData = (com.journeyapps.barcodescanner.SourceData) msg.obj;
                    // Start time for the elapsed-milliseconds log on success.
                    long currentTimeMillis = System.currentTimeMillis();
                    Rect cropRect = decodeWorker.cropRect;
                    sourceData.cropRect = cropRect;
                    com.journeyapps.barcodescanner.RawImageData image = sourceData.data;
                    PlanarYUVLuminanceSource luminance = null;
                    // Without a crop rectangle no decode is tried, and decodeResult stays null.
                    if (cropRect == null) {
                        luminance = null;
                    } else {
                        byte[] data = image.data;
                        int rotation = sourceData.rotation;
                        int imageHeight = image.height;
                        int imageWidth = image.width;
                        com.journeyapps.barcodescanner.RawImageData rotatedImage;
                        // Rotations other than 90, 180 and 270 use the image as it is.
                        if (rotation != 90) {
                            if (rotation == 180) {
                                // 180 degrees reverses the whole array, so pixel 0 goes to the
                                // last slot and the dimensions stay width by height.
                                int size = imageWidth * imageHeight;
                                byte[] rotated = new byte[size];
                                int index = size - 1;
                                for (int i = 0; i < size; i++) {
                                    rotated[index] = data[i];
                                    --index;
                                }
                                rotatedImage = new com.journeyapps.barcodescanner.RawImageData(rotated, imageWidth, imageHeight);
                            } else {
                                if (rotation == 270) {
                                    // 270 degrees walks the columns left to right, reads each one
                                    // bottom to top, and fills the output from the end; width and
                                    // height swap.
                                    byte[] rotated = new byte[imageWidth * imageHeight];
                                    int index = imageWidth * imageHeight - 1;
                                    for (int column = 0; column < imageWidth; ++column) {
                                        for (int row = imageHeight - 1; row >= 0; --row) {
                                            rotated[index] = data[row * imageWidth + column];
                                            --index;
                                        }
                                    }
                                    rotatedImage = new com.journeyapps.barcodescanner.RawImageData(rotated, imageHeight, imageWidth);
                                } else {
                                    rotatedImage = image;
                                }
                            }
                        } else {
                            // 90 degrees reads each column from the bottom row up and writes
                            // forward, so the output is imageHeight wide. For a 4x2 image, column
                            // 0 gives data[4], data[0] as the first output row.
                            byte[] rotated = new byte[imageWidth * imageHeight];
                            int index = 0;
                            for (int column = 0; column < imageWidth; ++column) {
                                for (int row = imageHeight - 1; row >= 0; --row) {
                                    rotated[index] = data[row * imageWidth + column];
                                    ++index;
                                }
                            }
                            rotatedImage = new com.journeyapps.barcodescanner.RawImageData(rotated, imageHeight, imageWidth);
                        }
                        Rect frame = sourceData.cropRect;
                        int widthX = frame.width();
                        int heightX = frame.height();
                        int topX = frame.top;
                        byte[] cropped = new byte[widthX * heightX];
                        int rowWidth = rotatedImage.width;
                        // Rows are copied one at a time: the start is top*rowWidth+left and each
                        // row advances by rowWidth. With rowWidth 480 and a crop at (40,100), the
                        // first row starts at 48040.
                        int offset = topX * rowWidth + frame.left;
                        for (int row = 0; row < heightX; ++row) {
                            System.arraycopy(rotatedImage.data, offset, cropped, row * widthX, widthX);
                            offset += rowWidth;
                        }
                        // The cropped buffer already has the source's size, so the source covers
                        // it from offset 0,0, unreversed.
                        luminance = new PlanarYUVLuminanceSource(cropped, widthX, heightX, 0, 0, widthX, heightX, false);
                    }
                    Result decodeResult = null;
                    if (luminance != null) {
                        com.journeyapps.barcodescanner.Decoder decoder = (com.journeyapps.barcodescanner.Decoder) decodeWorker.decoder;
                        BinaryBitmap bitmap = decoder.toBitmap(luminance);
                        Reader reader = decoder.reader;
                        // Cleared before decoding, so points left from an earlier frame are not
                        // copied later.
                        decoder.possibleResultPoints.clear();
                        try {
                            // Any exception from decoding is swallowed and leaves decodeResult
                            // null, which is then reported as a failure.
                            if (!(reader instanceof MultiFormatReader)) {
                                decodeResult = reader.decode(bitmap);
                            } else {
                                // decodeWithState sets default hints itself when none are set.
                                MultiFormatReader multiReader = (MultiFormatReader) reader;
                                decodeResult = multiReader.decodeWithState(bitmap);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // reset() runs whether or not decoding threw.
                            reader.reset();
                        }
                    }
                    Handler handler = (Handler) decodeWorker.resultHandler;
                    // Each frame posts exactly one success or failure message, and only when a
                    // result handler is set.
                    if (decodeResult != null) {
                        Log.d("n", "Found barcode in " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
                        if (handler != null) {
                            com.journeyapps.barcodescanner.BarcodeResult barcodeResult = new com.journeyapps.barcodescanner.BarcodeResult();
                            barcodeResult.result = decodeResult;
                            barcodeResult.sourceData = sourceData;
                            Message message = Message.obtain(handler, 2131428534, barcodeResult);
                            message.setData(new Bundle());
                            message.sendToTarget();
                        }
                    } else if (handler != null) {
                        Message message2 = Message.obtain(handler, 2131428533);
                        message2.sendToTarget();
                    }
                    if (handler != null) {
                        com.journeyapps.barcodescanner.Decoder decoder = (com.journeyapps.barcodescanner.Decoder) decodeWorker.decoder;
                        // Copied before transforming. Points are shifted by the crop origin and
                        // mirrored across image.width when sourceData.previewMirrored is set.
                        ArrayList points = new ArrayList<>(decoder.possibleResultPoints);
                        ArrayList<ResultPoint> transformed = new ArrayList<>(points.size());
                        for (ResultPoint point : (ArrayList<ResultPoint>) points) {
                            float scale = 1;
                            Rect frame = sourceData.cropRect;
                            // scale is fixed at 1, so a point at (10,20) in a crop starting at
                            // (40,100) becomes (50,120).
                            float pointX = point.getX() * scale + frame.left;
                            float pointY = point.getY() * scale + frame.top;
                            if (sourceData.previewMirrored) {
                                pointX = image.width - pointX;
                            }
                            transformed.add(new ResultPoint(pointX, pointY));
                        }
                        Message.obtain(handler, 2131428535, transformed).sendToTarget();
                    }
                    ((com.journeyapps.barcodescanner.camera.CameraInstance) decodeWorker.cameraInstance).requestHandler.post(new com.journeyapps.barcodescanner.camera.PreviewRequest((com.journeyapps.barcodescanner.camera.CameraInstance) decodeWorker.cameraInstance, (com.journeyapps.barcodescanner.camera.PreviewCallback) decodeWorker.previewCallback, 0));
                } else if (what == 2131428536) {
                    ((com.journeyapps.barcodescanner.camera.CameraInstance) decodeWorker.cameraInstance).requestHandler.post(new com.journeyapps.barcodescanner.camera.PreviewRequest((com.journeyapps.barcodescanner.camera.CameraInstance) decodeWorker.cameraInstance, (com.journeyapps.barcodescanner.camera.PreviewCallback) decodeWorker.previewCallback, 0));
                }
                // Both codes, and any other code, count as handled.
                handled = true;
                break;
            }
            case 5: {
                int what = msg.what;
                com.journeyapps.barcodescanner.camera.AutoFocusManager focusManager = (com.journeyapps.barcodescanner.camera.AutoFocusManager) target;
                // Only code 1 triggers focus and is consumed.
                if (what == 1) {
                    focusManager.focus();
                    handled = true;
                }
                break;
            }
            case 6:
                // Kinds 6 and 7 return the helper's result directly.
                return handleResult(msg);
            case 7:
                return handleResponse(msg);
            default: {
                int what = msg.what;
                // Both codes work under the lock of supervisor.connections, so a lookup and a removal cannot
                // interleave with other users of the map.
                if (what == 0) {
                    com.google.android.gms.common.internal.GmsClientSupervisorImpl supervisor = (com.google.android.gms.common.internal.GmsClientSupervisorImpl) target;
                    synchronized (supervisor.connections) {
                        com.google.android.gms.common.internal.ConnectionStatusConfig key = (com.google.android.gms.common.internal.ConnectionStatusConfig) msg.obj;
                        com.google.android.gms.common.internal.SupervisedConnection connection = (com.google.android.gms.common.internal.SupervisedConnection) supervisor.connections.get(key);
                        if (connection != null) {
                            // An entry is dropped only when connection.clients is empty. If isBound is set,
                            // its pending code-1 message is removed first and state becomes 2.
                            boolean isEmpty = connection.clients.isEmpty();
                            if (isEmpty) {
                                if (connection.isBound) {
                                    connection.supervisor.handler.removeMessages(1, connection.config);
                                    com.google.android.gms.common.internal.GmsClientSupervisorImpl owner = connection.supervisor;
                                    owner.connectionTracker.unbindService(owner.applicationContext, connection);
                                    connection.isBound = false;
                                    connection.state = 2;
                                }
                                supervisor.connections.remove(key);
                            }
                        }
                    }
                } else if (what == 1) {
                    com.google.android.gms.common.internal.GmsClientSupervisorImpl supervisor = (com.google.android.gms.common.internal.GmsClientSupervisorImpl) target;
                    synchronized (supervisor.connections) {
                        com.google.android.gms.common.internal.ConnectionStatusConfig key = (com.google.android.gms.common.internal.ConnectionStatusConfig) msg.obj;
                        com.google.android.gms.common.internal.SupervisedConnection connection = (com.google.android.gms.common.internal.SupervisedConnection) supervisor.connections.get(key);
                        // Code 1 acts only while state is 3. It reports a disconnect, using a
                        // ComponentName built from the key's package and "unknown" when none was
                        // recorded.
                        if (connection != null && connection.state == 3) {
                            Exception exception = new Exception();
                            // A fresh Exception is logged so that a stack trace is recorded.
                            Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(key)), exception);
                            ComponentName name = connection.componentName;
                            if (name == null) {
                                String packageName = key.packageName;
                                // checkNotNull fails when the key has no package name.
                                com.google.android.gms.common.internal.Preconditions.checkNotNull(packageName);
                                name = new ComponentName(packageName, "unknown");
                            }
                            connection.onServiceDisconnected(name);
                        }
                    }
                } else {
                    // Codes other than 0 and 1 are passed on by returning false.
                    return false;
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
}
