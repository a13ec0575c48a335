/*
 * Immutable record of one news entry whose date is parsed at construction with the caller's
 * pattern and locale. Text that cannot be parsed, including the blank dates NewsSource passes
 * after a failed page fetch, becomes Date(0), which is earlier than any real date.
 */
package app.league;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NewsItem {
    public final Date date;
    public final String source;
    public final String title;
    public final String url;
    public NewsItem(final String source, final String title, final String dateText, final String datePattern, final Locale locale, final String url) {
        this.source = source;
        this.title = title;
        this.url = url;
        Date date;
        try {
            date = new SimpleDateFormat(datePattern, locale).parse(dateText);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            date = new Date(0L);
        }
        this.date = date;
    }
}
