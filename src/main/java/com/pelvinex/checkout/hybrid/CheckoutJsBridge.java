/*
 * Connects a hybrid checkout page to a native checkout activity. The constructor registers this
 * object as a JavaScript interface. The page first calls configureVisaCheckoutPlugin to store a
 * configuration and get extra data back. It then calls launchVisaCheckout, which registers this
 * object in CallbackRegistry under a random session id and starts CheckoutWebViewActivity. Results
 * arrive in onResult, and each known code becomes a script that runScript executes on the UI
 * thread. Every literal string (interface name, JSON keys, intent extra names, script fragments)
 * is rebuilt from the byte table by dataExtracted.
 */
package com.pelvinex.checkout.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface that lets a hybrid checkout page configure and launch Visa Checkout.
 */
final class CheckoutJsBridge implements ResultListener {

    /**
     * Read only by dataExtracted, which rebuilds each string from a slice of this table, so
     * changing one entry alters every string whose slice covers it.
     */
    private static final byte[] data = {46, 34, 91, 118, -4, 26, -16, 23, -11, 20, -4, 12, 9, -53, 33, -35, 36, 29, 18,
            -10, 10, -2, 18, 11, -39, 54, -18, 21, -4, 0, -29, 53, -4, 0, 8, 3, -50, 71, -10, 29, -7, -3, 14, 11, -28,
            39, -13, 5, 7, 19, 5, -70, 7, 24, 15, -13, -20, 54, -18, 21, -4, 0, -22, 42, 11, -10, 18, -7, 0, 7, 7, -4,
            26, -16, 23, -11, 20, -4, 12, 9, -53, 33, -35, 36, 29, 18, -10, 10, -2, 18, 11, -39, 54, -18, 21, -4, 0,
            -29, 53, -4, 0, 8, 3, -50, 71, -10, 29, -7, -3, 14, 11, -44, 35, 18, -6, 7, 12, -63, -4, 26, -16, 23, -11,
            20, -4, 12, 9, -53, 33, -35, 36, 29, 18, -10, 10, -2, 18, 11, -39, 54, -18, 21, -4, 0, -29, 53, -4, 0, 8, 3,
            -50, 63, -2, 18, -5, 13, -2, -29, 35, 22, -9, -30, 54, 7, -71, 4, -10, 29, -7, -3, 14, 11, -16, 15, 10, -3,
            14, -11, 8, 24, -2, -5, 13, -2, -1, 17, -1, 25, 3, 22, -9, -30, 54, 7, -4, 26, -16, 23, -11, 20, -4, 12, 9,
            -53, 33, -35, 36, 29, 18, -10, 10, -2, 18, 11, -39, 54, -18, 21, -4, 0, -29, 53, -4, 0, 8, 3, -50, 56, 10,
            19, -10, 18, -36, 42, 0, 16, -6, -3, 16, 2, 22, -16, -56, 1, 14, -9, 7, 10, -19, 20, 18, 6, -5, 11, 4, 6,
            10, -6, 2, 8, -1, 3, 24, -6, 11, 4, -10, 15, 0, 0, 8, 24, -2, -5, 13, -2, -1, 17, -1, 25, 3, 18, -20, 35,
            -9, -26, 40, 10, -2, 3, 18, 3, 7, -4, 10, 11, -4, 26, -16, 23, -11, 20, -4, 12, 9, -53, 33, -35, 36, 29, 18,
            -10, 10, -2, 18, 11, -39, 54, -18, 21, -4, 0, -29, 53, -4, 0, 8, 3, -50, 71, -10, 29, -7, -3, 14, 11, -42,
            50, 5, 2, 8, -69};
    /**
     * Never written here; masking it with constants gives offsets and start values for
     * dataExtracted calls.
     */
    private static int seed = 251;

    private WebView webView;
    private Context context;
    private String configuration;
    /**
     * -1 means no activity is pending; launchVisaCheckout sets 1..1000 and blocks relaunches until
     * onResult resets it.
     */
    private int sessionId = -1;

    public CheckoutJsBridge(WebView webView) {
        this.context = webView.getContext();
        this.webView = webView;
        short start = (short) (seed & 0x34);
        // The interface name comes from dataExtracted; a first argument of 31 makes it 50 - 31 =
        // 19 bytes long.
        webView.addJavascriptInterface(this, dataExtracted((short) 31, start, (byte) (start - 1)));
    }

    /**
     * Passes a checkout result back to the page's script. Unknown result codes are ignored.
     */
    @Override
    public final void onResult(final int result, String checkoutId) {
        // Each known code wraps one value between a decoded prefix and suffix and runs it in the
        // page; codes other than these fall through with no script.
        switch (result) {
            case 1048: {
                byte start = data[35];
                String prefix = dataExtracted(start, (short) (start | 0x120), (byte) (seed & 0x147));
                byte suffixStart = (byte) (seed & 0x35);
                runScript(prefix + checkoutId + dataExtracted(suffixStart, (short) (suffixStart | 0x40), data[239]));
                sessionId = -1;
                break;
            }
            case 3059: {
                byte start = data[239];
                short offset = (short) (start | 0x40);
                String prefix = dataExtracted(start, offset, (byte) (offset + 1));
                byte suffixStart = (byte) (seed & 0x35);
                runScript(prefix + checkoutId + dataExtracted(suffixStart, (short) (suffixStart | 0x40), data[239]));
                sessionId = -1;
                break;
            }
            case 4928: {
                // This branch sends the PreferenceStore value instead of checkoutId and leaves
                // sessionId set, so a pending session still blocks new launches.
                String storedValue = new PreferenceStore(context).loadValue();
                byte start = data[243];
                String prefix = dataExtracted(start, (short) (start | 0x70), (byte) (seed & 0x147));
                byte suffixStart = (byte) (seed & 0x34);
                runScript(prefix + storedValue + dataExtracted(suffixStart, (short) (suffixStart - 1), data[29]));
                break;
            }
            case 9384: {
                byte start = data[243];
                short offset = data[184];
                String prefix = dataExtracted(start, offset, (byte) (offset & 0x43));
                byte suffixStart = (byte) (seed & 0x35);
                runScript(prefix + checkoutId + dataExtracted(suffixStart, (short) (suffixStart | 0x40), data[239]));
                sessionId = -1;
                break;
            }
        }
    }

    /**
     * Stores the configuration for a later launch and reports the stored data back to the page.
     *
     * @param configuration configuration handed to the checkout activity on launch
     */
    @JavascriptInterface
    public final void configureVisaCheckoutPlugin(String configuration) {
        this.configuration = configuration;

        String identifier = new PreferenceStore(context).loadValue();
        String deviceInfoRaw = new DeviceInfoStore(context).getStoredInfo();
        JSONObject extraData = new JSONObject();

        // The puts share one try, so a JSONException, for example from unparsable device info or a
        // missing key in it, skips the remaining entries while the partial object is still sent. A
        // null identifier leaves its key out, since org.json removes a mapping put with null.
        try {
            extraData.put(dataExtracted((byte) (data[16] + 1), (short) 238, (byte) (seed & 0x14d)), "");
            extraData.put(dataExtracted((byte) (seed & 0x2f), (short) 183, (byte) 60), identifier);
            // The same decoded name serves as the outer key and as the key read from the stored
            // device-info JSON, copying that one field across.
            extraData.put(dataExtracted(data[14], (short) 275, (byte) 60),
                    new JSONObject(deviceInfoRaw).get(dataExtracted(data[14], (short) 275, (byte) 60)));
        } catch (JSONException ignored) {
        }

        byte start = data[29];
        String prefix = dataExtracted(start, (short) (start | 0xbd), (byte) (seed & 0x147));
        String extra = String.valueOf(extraData);
        byte suffixStart = (byte) (seed & 0x35);
        runScript(prefix + extra + dataExtracted(suffixStart, (short) (suffixStart | 0x40), data[239]));
    }

    /**
     * Launch with stored data.
     */
    @JavascriptInterface
    public final synchronized void launchVisaCheckout() {
        // Together with synchronized, this check stops a second page call from starting another
        // activity while a session id is held.
        if (sessionId > 0) {
            // Already running, so ignore request.
            return;
        }

        // Ids run from 1 to 1000, so every stored id passes the check above; registration happens
        // before startActivity so the listener is in CallbackRegistry first.
        int newSessionId = new Random().nextInt(1000) + 1;
        CallbackRegistry.register(newSessionId, this);
        sessionId = newSessionId;

        Intent activityIntent = new Intent(context, CheckoutWebViewActivity.class);
        // The held configuration is sent even if it is still null because configure was never
        // called.
        activityIntent.putExtra(dataExtracted((byte) (seed & 0x1f), (short) (seed & 0x3a5), (byte) (seed & 0x14d)),
                configuration);
        byte start = data[53];
        activityIntent.putExtra(dataExtracted(start, (short) (start | 0xe2), data[37]), sessionId);

        context.startActivity(activityIntent);
    }

    /**
     * The cast needs the WebView to have an Activity context. Scripts are posted to the UI thread
     * because JavascriptInterface calls and onResult can arrive on other threads.
     */
    private void runScript(String runJS) {
        WebView view = webView;
        ((Activity) view.getContext()).runOnUiThread(new ScriptEvalTask(view, runJS));
    }

    /**
     * Decodes a string from the data table.
     */
    private static String dataExtracted(short lengthOffset, short start, byte initial) {
        // The output has 50 - lengthOffset bytes. The first byte is initial + 39, and each later
        // byte adds data[pos] - 5 to the one before it. pos starts at start + 5 because it is
        // incremented before each read. The hibyte-0 String constructor maps each byte to char
        // (byte & 0xff), and intern returns the shared instance.
        int pos = start + 4;
        int length = 50 - lengthOffset;
        byte[] table = data;
        int value = initial + 39;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            decoded[index] = (byte) value;
            pos++;
            if (index == last) {
                return new String(decoded, 0).intern();
            }
            index++;
            value = value + table[pos] - 5;
        }
    }
}
