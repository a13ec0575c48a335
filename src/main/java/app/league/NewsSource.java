/*
 * Describes one news site, chosen by sourceType: 0 to 5 have their own branches and every other
 * value uses the default branches. The three methods work in sequence: getSourceUrl gives the
 * listing page, selectArticles picks one element per article from its parsed Document, and
 * parseArticle turns each element into a NewsItem. All three switch on the same sourceType, so
 * adding a site means adding a matching case to each. parseArticle returns null for elements it
 * cannot use, so callers must skip nulls.
 */
package app.league;

import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class NewsSource {
    public final int sourceType;
    public boolean enabled;
    public Date cutoffDate;
    public Date lastFetched;
    /**
     * Starts enabled, with no fetch recorded and cutoffDate left null.
     */
    public NewsSource(final int sourceType) {
        this.sourceType = sourceType;
        this.enabled = true;
        this.lastFetched = null;
    }
    /**
     * Reads the title, absolute link and date text from one article element, then wraps them with
     * the source label, date pattern and locale for that site. Jsoup's select returns an empty set
     * rather than null when nothing matches, so missing markup usually yields empty strings
     * instead of an exception. Only the explicit title-length checks, the audio check, and index
     * or null errors lead to null.
     */
    public final NewsItem parseArticle(final Element element) {
        switch (this.sourceType) {
            // Types 0 and 1 read the same markup and differ only in their listing page. The day
            // and hour spans are joined by a space to fit dd/MM/yyyy HH:mm.
            case 0: {
                String title, dateText, url;
                try {
                    title = element.select("h2[class=s__tl]").text();
                    // abs:href resolves the link against the document's base URI and gives an
                    // empty string when no anchor matches.
                    url = element.select("h2[class=s__tl]").select("a").attr("abs:href");
                    dateText = element.select("time").select("span[class=s__day]").text() + " "
                            + element.select("time").select("span[class=s__hour]").text();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                return new NewsItem("As", title, dateText, "dd/MM/yyyy HH:mm", Locale.ENGLISH, url);
            }
            case 1: {
                String title, dateText, url;
                try {
                    title = element.select("h2[class=s__tl]").text();
                    url = element.select("h2[class=s__tl]").select("a").attr("abs:href");
                    dateText = element.select("time").select("span[class=s__day]").text() + " "
                            + element.select("time").select("span[class=s__hour]").text();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                return new NewsItem("As", title, dateText, "dd/MM/yyyy HH:mm", Locale.ENGLISH, url);
            }
            case 2: {
                String title, dateText, url;
                try {
                    title = element.select("a[class= realStory]").text();
                    // Entries without link text are dropped rather than listed with a blank title.
                    if (title == null || title.length() < 1) {
                        return null;
                    }
                    url = element.select("a[class= realStory]").attr("abs:href");
                    // The publication date is only available on the article page itself.
                    try {
                        // Each entry's own page is opened with a 10-second timeout, so this branch
                        // makes one extra blocking request per entry and must stay off the main
                        // thread. first() returns null when the meta tag is absent, and the
                        // resulting exception leaves the date blank.
                        dateText = Jsoup.connect(url).userAgent("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:50.0) Gecko/20100101 Firefox/50.0").timeout(10000).get().select("meta[name=DC.date.issued]").first().attr("content")
                                + " GMT";
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        dateText = "";
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                // The pattern ends with a literal Z followed by a zone name, and the appended "
                // GMT" supplies that zone.
                return new NewsItem("ESPN", title, dateText, "yyyy-MM-dd'T'HH:mm:ss'Z' z", Locale.ENGLISH, url);
            }
            case 3: {
                String title, dateText, url;
                try {
                    // Entries whose class contains hasAudio are skipped; otherwise this branch
                    // reads the same markup and makes the same page request as type 2.
                    if (element.attr("class").contains("hasAudio")) {
                        return null;
                    }
                    title = element.select("a[class= realStory]").text();
                    if (title == null || title.length() < 1) {
                        return null;
                    }
                    url = element.select("a[class= realStory]").attr("abs:href");
                    try {
                        dateText = Jsoup.connect(url).userAgent("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:50.0) Gecko/20100101 Firefox/50.0").timeout(10000).get().select("meta[name=DC.date.issued]").first().attr("content")
                                + " GMT";
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        dateText = "";
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                return new NewsItem("ESPN", title, dateText, "yyyy-MM-dd'T'HH:mm:ss'Z' z", Locale.ENGLISH, url);
            }
            case 4: {
                String title, dateText, url;
                try {
                    // Title and date are the first two spans of the info block. Fewer than two
                    // spans throws IndexOutOfBoundsException and the entry is dropped.
                    final Elements spans = element.select("div[class=infoReg] > span");
                    title = spans.get(0).text();
                    dateText = spans.get(1).text();
                    url = element.select("a[class=loadershow btn-verde]").attr("abs:href");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                // This pattern expects a literal hrs. after the time and reads month and day names
                // with a Spanish locale.
                return new NewsItem("Liga MX", title, dateText, "dd/MM/yyyy - HH:mm:ss 'hrs.'", new Locale("es"), url);
            }
            case 5: {
                String title, dateText, url;
                try {
                    title = element.select("a").text();
                    url = element.select("a").attr("abs:href");
                    try {
                        // Type 5 also fetches each entry's page. A missing meta tag gives an empty
                        // attr value rather than an exception, and the NewsItem constructor then
                        // turns that into Date(0).
                        dateText = Jsoup.connect(url).userAgent("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:50.0) Gecko/20100101 Firefox/50.0").timeout(10000).get().select("head").select("meta[property=article:published_time]").attr("content");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        dateText = "";
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                return new NewsItem("R\u00e9cord", title, dateText, "yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH, url);
            }
            default: {
                String title, dateText, url;
                try {
                    // class$=title matches any h2 whose class attribute ends in title.
                    title = element.select("h2[class$=title]").select("a").text();
                    url = element.select("h2[class$=title]").select("a").attr("abs:href");
                    dateText = element.select("time").attr("datetime");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                // This pattern has no zone, so the time is read in the device's default time zone.
                return new NewsItem("SB Nation", title, dateText, "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH, url);
            }
        }
    }
    /**
     * Picks the elements parseArticle expects for the same sourceType; the default case covers
     * type 6 and any unknown value.
     */
    public final Elements selectArticles(final Document document) {
        switch (this.sourceType) {
            default: {
                return document.select("div[class=c-compact-river]").select("div[class$=article]");
            }
            case 0: 
            case 1: {
                return document.select("article");
            }
            case 2: 
            case 3: {
                return document.select("article[class^=news-feed-item]");
            }
            case 5: {
                return document.select("div[class*=views-field-title]");
            }
            case 4: {
                return document.select("div[class=notNoticias]").select("li");
            }
        }
    }
    /**
     * The default case again covers 6 and unknown values, so a type outside 0 to 5 still gets a
     * page, selectors and parsing from the default branches.
     */
    public final String getSourceUrl() {
        switch (this.sourceType) {
            default: {
                return "https://www.fmfstateofmind.com/liga-mx-news";
            }
            case 0: {
                return "https://en.as.com/news/liga-mexicana/";
            }
            case 1: {
                return "https://mexico.as.com/noticias/liga-mexicana/";
            }
            case 2: {
                return "http://www.espn.com.mx/futbol/liga/_/nombre/mex.1/liga-mx";
            }
            case 3: {
                return "http://www.espn.com/soccer/league/_/name/mex.1";
            }
            case 5: {
                return "https://www.record.com.mx/futbol/liga-mx";
            }
            case 4: {
                return "http://ligamx.net/cancha/centronoticias";
            }
        }
    }
}
