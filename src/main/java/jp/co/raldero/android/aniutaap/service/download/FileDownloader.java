/*
 * Downloads a URL to a local file with OkHttp, streaming it in 4 KB chunks and reporting start,
 * progress and a one-time player change to an optional listener. download returns the local path
 * on success and the string "404" when the server answers Not Found. It returns null for missing
 * arguments, other non-success codes, any exception, or cancellation. cancel sets a flag that the
 * copy loop checks after each read, and the error paths set the same flag.
 */
package jp.co.raldero.android.aniutaap.service.download;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;

public class FileDownloader {
    private PlayerEventListener listener = null;
    private boolean resumed = false;
    /**
     * Set by cancel, by a 404 and by every caught exception; nothing clears it, so once set it
     * stays set for this instance, and download then returns null.
     */
    private boolean cancelled = false;

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public String download(Context appContext, String urlString, String localPath, String trackId, PlayRequest playRequest, String userId){
        if (urlString == null || localPath == null)
            return null;

        InputStream input = null;
        FileOutputStream output = null;
        try {
            final Headers headers = new Headers.Builder()
                    .add("User-Agent", AppUtils.buildUserAgent(appContext, userId))
                    .build();
            final Request request = new Request.Builder()
                    .headers(headers)
                    .url(urlString)
                    .get()
                    .build();

            final Response response = HttpClientProvider.getInstance().getClient().newCall(request)
                    .execute();

            final int respCode = response.code();
            // A 404 returns "404" rather than null; the finally block still runs, and no stream
            // has been opened yet.
            if (respCode == HttpURLConnection.HTTP_NOT_FOUND) {
                cancelled = true;
                return Integer.toString(respCode);
            }
            if (!response.isSuccessful()) {
                return null;
            }

            File local = new File(localPath);
            if (!local.exists()) {
                local.createNewFile();
            }

            input = response.body().byteStream();

            output = new FileOutputStream(localPath);

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            int lastPercent = 0;
            boolean sentTransitionStarted = false;
            int percent = 0;
            long filesize = response.body().contentLength();

            if (listener != null) {
                boolean started = true;
                // playRequest must be non-null whenever a listener is set. No start event is sent
                // when getTrackType() is 2.
                if (playRequest.getTrackType() == 2) {
                    started = false;
                }
                if (started) {
                    listener.onDownloadStarted(trackId, filesize);
                }
            }
            // The read happens before the cancelled check, so after cancel one more chunk may be
            // read, but it is not written.
            while ((count = input.read(data)) != -1 && !cancelled) {
                total += count;
                output.write(data, 0, count);
                // Percent is truncated, and the listener hears only when the whole number changes;
                // for example with a 10000-byte body, 4096-byte chunks give 40, then 81, then 100
                // on the last 1808 bytes.
                percent = (int)((total / (float)filesize) * 100);
                boolean changed = (lastPercent != percent);
                if (changed) {
                    if (listener != null) {
                        listener.onProgress(percent, (int)total, trackId, resumed);
                        // For play kind 17 the player change is sent at most once, as soon as
                        // percent passes 50 or more than 10 bytes have been written.
                        if (playRequest.getPlayKind() == 17 && !sentTransitionStarted && ( percent > 50 || total > 10)) {
                            sentTransitionStarted = true;
                            listener.onPlayerChanged(playRequest);
                        }
                    }
                    lastPercent = percent;
                }
            }

            output.flush();

        } catch (IllegalArgumentException e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        } catch (FileNotFoundException e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        } catch(MalformedURLException e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        } catch (SocketException e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        } catch (IOException e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        } catch (Exception e) {
            DebugLog.logEvent(getClass().getName(), ""+e);
            cancelled = true;
        }  finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                DebugLog.logEvent(getClass().getName(), ""+e.toString());
            }
        }
        if (cancelled) {
            localPath = null;
        }

        return localPath;
    }

}
