/*
 * Downloads one site's page with jsoup, turns each element the source selects into a news item,
 * counts it and puts it on the queue that WebWorker drains. Items that parse to null are skipped
 * and not counted. Each run ends by setting the source enabled, which is how WebWorker learns that
 * every site is finished.
 */
package app.league;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import o.Counter;

/**
 * Fetches one news site, queues each article it parses and counts it; the site is enabled again
 * when done, failed or not.
 */
public final class NewsSiteFetch implements Runnable {
    public final NewsSource source;
    public final LinkedBlockingQueue queue;
    public final Counter counter;

    public NewsSiteFetch(NewsSource owner, boolean force, NewsSource source, LinkedBlockingQueue queue, Counter counter) {
        this.source = source;
        this.queue = queue;
        this.counter = counter;
    }

    @Override
    public final void run() {
        try {
            // The request gives up after 10000 ms. A timeout lands in the catch, and the source
            // still counts as done.
            Document doc = Jsoup.connect(source.getSourceUrl())
                    .userAgent("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:50.0) Gecko/20100101 Firefox/50.0")
                    .timeout(10000).get();
            for (Element element : source.selectArticles(doc)) {
                NewsItem item = source.parseArticle(element);
                if (item == null) continue;
                // The count rises before put, under the same lock WebWorker decrements with, so it
                // covers every item still waiting in the queue.
                synchronized (counter.lock) {
                    counter.value++;
                }
                queue.put(item);
            }
            // Set only when the whole page was read without an exception.
            source.lastFetched = new Date();
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            source.enabled = true;
        }
    }
}
