/*
 * Checks whether the news feed's first id has changed. In the background it GETs
 * AppConfig.newsFeedUrl and pull-parses the XML up to the first id element that has text. On the
 * UI thread, checkNewNews compares that id with PREF_KEY_LAST_NEWS_ID and saves it when they
 * differ. It then tells the callback whether the id changed. Any network or parse failure yields
 * null, and in that case the callback is never called.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewsCheckTask extends AsyncTask<Void, Void, String> {

    public interface NewsCheckCallback {
        void onChecked(boolean isUpdated);
    }

    private Context context;
    private NewsCheckCallback callback;

    @Override
    protected String doInBackground(Void... params) {
        return fetchLatestNewsId(params);
    }

    @Override
    protected void onPostExecute(String newsId) {
        checkNewNews(newsId);
    }

    public NewsCheckTask(Context context, NewsCheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected String fetchLatestNewsId(Void... params) {
        Request request = new Request.Builder()
            .url(AppConfig.newsFeedUrl)
            .get()
            .build();

        Call call = HttpClientProvider.getInstance().getClient().newCall(request);

        try {
            Response response = call.execute();
            // Only status 200 counts as success; every other code is treated as a failure.
            if (response.code() != 200) {
                return null;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // The stream is always decoded as UTF-8, whatever charset the response declares.
            parser.setInput(response.body().byteStream(), "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Because the factory is namespace aware, getName returns the local name, so a
                    // prefixed element such as atom:id matches as well.
                    if (parser.getName().equals("id")) {
                        // If the text does not come directly after the start tag, the loop reads
                        // on and the next id element gets its chance.
                        if (parser.next() == XmlPullParser.TEXT) {
                            return parser.getText();
                        }
                    }
                }
                eventType = parser.next();
            }

        } catch (IOException ex) {
            // ignore
        } catch (XmlPullParserException ex) {
            // ignore
        }

        return null;
    }

    protected void checkNewNews(String newsId) {
        super.onPostExecute(newsId);
        if (newsId == null) {
            return;
        }

        boolean isUpdated = false;
        String checkId = PreferenceStore.getString(context, "PREF_KEY_LAST_NEWS_ID", "");
        if (!checkId.equals(newsId)) {
            isUpdated = true;
            // The id is stored only when it changes, so a second check that reads the same id
            // reports false.
            PreferenceStore.putString(context, "PREF_KEY_LAST_NEWS_ID", newsId);
        }

        if (callback != null) {
            // Called for both results, but only when an id was actually read.
            callback.onChecked(isUpdated);
        }
    }
}
