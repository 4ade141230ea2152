/*
 * Fetches a web page off the main thread and turns it into a link preview shown in a TextView.
 * doInBackground parses the URL passed as the first parameter with Jsoup. It puts the page title
 * and the absolute source of the first img element into a string map whose "code" entry is "1" on
 * success or "0" on any failure. onPostExecute runs on the main thread and renders either an
 * image-plus-title HTML snippet through MyImageGetter or, on failure, the trimmed URL through
 * MoonUtil. The context and view are held only weakly, so a preview whose screen is gone or
 * finishing is dropped.
 */
package com.netease.nim.uikit.expansion.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.expansion.span.MyImageGetter;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import org.jsoup.Jsoup;

public class MyTask extends AsyncTask<String, Integer, Map<String, String>> {
    private final WeakReference<Context> contextWeakReference;
    private final WeakReference<TextView> textViewWeakReference;

    public MyTask(Context context, TextView textView) {
        this.contextWeakReference = new WeakReference<Context>(context);
        this.textViewWeakReference = new WeakReference<TextView>(textView);
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        Map<String, String> map;
        try {
            URL url = new URL(params[0].trim());
            // Jsoup.parse with a URL downloads and parses the page, with 5000 as the timeout in
            // milliseconds; a network error, timeout or malformed URL falls through to the catch
            // block.
            Document doc = Jsoup.parse(url, 5000);
            String title = doc.head().select("title").text();
            Elements elements = doc.select("img");
            String image = "";
            // With no img element the img entry stays the empty string, so the preview still
            // builds an img tag, just with an empty source.
            if (elements.size() > 0) {
                Element element = elements.get(0);
                // abs:src resolves a relative src against the page's base URL, so the image getter
                // receives a full address rather than a path.
                image = element.attr("abs:src");
            }
            map = new HashMap<>();
            map.put("code", "1");
            map.put("title", title);
            map.put("url", params[0].trim());
            map.put("img", image);
        } catch (Exception e) {
            // The failure map carries only url and code "0"; the fallback branch in onPostExecute
            // reads nothing else.
            map = new HashMap<>();
            map.put("url", params[0].trim());
            map.put("code", "0");
        }

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, String> map) {
        String url = map.get("url");
        // Every map built above has a code entry, so this lookup does not return null.
        if (map.get("code").equals("1")) {
            // page content is escaped so it cannot inject markup into the preview
            String rt = "<img src=\"" + TextUtils.htmlEncode(String.valueOf(map.get("img"))) + "\"/>"
                    + TextUtils.htmlEncode(String.valueOf(map.get("title")));

            Context context = contextWeakReference.get();
            TextView textView = textViewWeakReference.get();
            // instanceof also rejects a null context, so a collected reference or a non-Activity
            // context skips rendering.
            if (context instanceof Activity && textView != null) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    Spanned spanned = Html.fromHtml(rt, new MyImageGetter(context, textView), null);
                    textView.setText(spanned);
                }
            }
        } else {
            Context context = contextWeakReference.get();
            TextView textView = textViewWeakReference.get();
            if (context instanceof Activity && textView != null) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    // The fallback shows the bare URL in the same view by handing it to
                    // MoonUtil.identifyFaceExpression.
                    MoonUtil.identifyFaceExpression(context, textView, url, 0);
                }
            }
        }
    }
}
