/*
 * Fetches a URL over HttpURLConnection with 10 second connect and read timeouts and collects the
 * whole body in memory before decoding it. Any non-200 status, exception or error yields null, and
 * the connection is always disconnected.
 */
package u5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {
    /**
     * Returns the text at the address, read as UTF-8, or null when it cannot be had.
     */
    public static String download(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            in.close();
            // Decoding the whole byte buffer at once keeps multi-byte UTF-8 characters intact when
            // they straddle two 4096-byte reads.
            return out.toString("UTF-8");
        } catch (Exception | Error e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
