/*
 * Suppresses every JavaScript alert, confirm and prompt from pages in a WebView by cancelling each
 * one and reporting it as handled.
 */
package app.league;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class BlockingChromeClient extends WebChromeClient{
    public BlockingChromeClient() {
        super();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Returning true after cancel() tells the WebView the dialog is handled, so none appears
        // and the page's confirm() gets false.
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        result.cancel();
        return true;
    }
}
