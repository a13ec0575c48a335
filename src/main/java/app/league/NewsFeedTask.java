/*
 * Fetches a news RSS feed with Jsoup and fills the hooks of CacheWriteTask, its superclass.
 * countEntries downloads and parses the feed once and keeps its <item> elements. lookupEntry then
 * formats one of them by index into a line "title@source@date@link\n". startLoad queues an
 * UpdateTask on MatchDetailsFragment's feedKey and lock.
 */
package app.league;

import android.widget.ProgressBar;

import com.evtavio.ligamx0.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.tasks.TaskRunner;
import base.HostActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class NewsFeedTask extends CacheWriteTask {
    public Document document;
    public String userAgent;
    public Elements items;

    public NewsFeedTask(HostActivity activity, String filename, String url) {
        super(activity, filename, url);
    }

    @Override
    public final int countEntries(String url) {
        try {
            if (url != null) {
                // With a null url, the previously parsed document is reused. HTTP error statuses
                // and non-HTML content types do not throw, and the timeout is 10 s. Any failure,
                // including an Error, yields zero entries.
                document = Jsoup.connect(url).userAgent(userAgent).ignoreContentType(true).ignoreHttpErrors(true).timeout(10000).get();
            }
            items = document.select("item");
            return items.size();
        } catch (Exception | Error e) {
            return 0;
        }
    }

    @Override
    public final void startLoad() {
        TaskRunner.execute(new UpdateTask(activity, MatchDetailsFragment.feedKey, MatchDetailsFragment.lock), new Void[0]);
    }

    @Override
    public final String lookupEntry(int index) {
        try {
            Element element = items.get(index);
            String link = element.selectFirst("link").text();
            String title = element.selectFirst("title").text();
            String newspaper = element.selectFirst("source").text();
            // Titles end with " - <source>"
            String clean = title.substring(0, title.length() - newspaper.length() - 2);
            String pubDate = element.selectFirst("pubDate").text();
            // pubDate is parsed with English day and month names and rewritten as dd/MM/yyyy in
            // the device locale. A missing element, a short title or a parse failure makes the
            // whole entry null.
            DateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            Date date = inputFormat.parse(pubDate);
            String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
            String entry = clean + "@" + newspaper + "@" + formattedDate + "@" + link + "\n";
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final ProgressBar findProgressBar() {
        // Depends on rootView having been set by MatchDetailsFragment.onCreateView.
        return MatchDetailsFragment.rootView.findViewById(R.id.ProgressBar);
    }
}
