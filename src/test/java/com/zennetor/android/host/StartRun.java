/*
 * Plays a step file against the app inside a single Robolectric test. playSteps reads the file
 * line by line and launches the app when the first step that needs it comes. Each step becomes an
 * AppHost call or a direct shadow call, and report then prints the state after the step and saves
 * a screenshot. The counters kept in fields let each report list only the shop requests, metric
 * events and outgoing intents that are new since the previous report. A failing tap or expect
 * assertion ends the run at that step.
 */
package com.zennetor.android.host;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.localytics.android.InboxCampaign;
import com.localytics.android.Localytics;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.models.programguide.TVProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher the way a user does and plays the steps of a file (-Dsteps=FILE,
 * default steps/start.steps), printing after each step the foreground activity and the texts on screen and writing
 * a PNG screenshot to -Dshots=DIR (default target/shots). Steps, one a line ('#' starts a comment):
 * tap TEXT | type TEXT | back | open URI | wait [MS] | expect TEXT | search TEXT (as the system's
 * search UI hands a query to the searchable screen) | swipe (a finger up the top window) |
 * start CLASS [KEY=TEXT | KEY#=NUMBER ...] (a screen from its manifest entry, as the host starts it, with string and int extras) |
 * broadcast ACTION [DATA-URI] [KEY=TEXT | KEY#=NUMBER ...] (as the system or Play services send it; with data, to
 * the manifest's receivers whose filters match it; before the launch, to the app that is not running yet) |
 * reminder START | RANGE | TITLE (a show reminder, set as the tablet program guide's REMIND ME sets it; the phone has
 * no such button) | page METHOD [ARG ...] (the top screen's
 * web page calls its JavaScript interface's METHOD, as its scripts would; numbers go as ints) | alarms (the alarms
 * set go off) | notification TEXT (taps the notification that reads TEXT) | token TEXT (Firebase gives the app a new
 * push token) | network off|on | widget PROVIDER (the home screen places a widget and updates it) |
 * setting KEY=VALUE (the shop's settings answer VALUE from now on; before the other steps, as the launch loads them) |
 * branch ALIAS (the user taps the Branch link ALIAS of stubs/standin/branch-links.json in a browser: Branch's server
 * records the click, and the app's next Branch session gets its data; may come before the launch) |
 * link URL (the top screen's web page follows a link, as a tap in it does: its WebViewClient decides, else the page
 * loads it) | cookie NAME=VALUE (the top web page's answer sets a cookie for the shop in the app's cookie store and the
 * page finishes loading, as the shop's sign-in and sign-out pages do) | suggest TEXT (the system's search box asks the
 * manifest's suggestion provider for TEXT, as it does while the user types; the report prints what it returned) |
 * inbox TITLE | SUMMARY [| DEEP-LINK] (Localytics delivers an inbox campaign: with a link it follows it, else it
 * has a detail to open). {shop} in a step stands for the shop stand-in's address, URL-encoded as a page puts it in a link.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowWidgetHost.class)
public class StartRun {
    /**
     * Set in playSteps, and tearDown stops it only when it was set.
     */
    private AppHost host;
    /**
     * Number of the shop's recorded requests that earlier reports already printed.
     */
    private int asked;
    /**
     * The content generator's fetch count when it was last printed, so a report prints again only
     * when the count has grown.
     */
    private int fetched;
    private int handedOn;
    /**
     * The network info captured by the first network step, kept so that 'network on' can restore
     * it after 'network off' set none.
     */
    private NetworkInfo online;
    /**
     * Widgets placed so far; this is also the id of the newest one, since ids run 1, 2, 3 in the
     * order widgets are placed.
     */
    private int placed;
    private int events;
    /**
     * Inbox campaigns added so far; each new campaign takes the next count as its id, starting at
     * 1.
     */
    private int messages;
    /** What the last step returned (the suggestions), for the report; null for none. */
    private List<String> returned;

    @Test
    public void playSteps() throws Exception {
        File steps = new File(System.getProperty("steps", "steps/start.steps"));
        File shots = new File(System.getProperty("shots", "target/shots"));
        host = AppHost.prepare();
        System.out.println("stand-in shop at " + host.shop.url());
        // Step number used for the reports and screenshot names. Blank lines and comment lines are
        // not counted, and the launch report uses 0.
        int n = 0;
        for (String line : Files.readAllLines(steps.toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splits the line once, so the argument keeps its inner spaces: 'tap Sign In' gives
            // keyword tap and argument 'Sign In'.
            String[] step = line.split("\\s+", 2);
            // A step with no argument gets "". Form encoding turns ':' into %3A and '/' into %2F,
            // so {shop} fits inside a link's query.
            String arg = step.length > 1 ? step[1].replace("{shop}", java.net.URLEncoder.encode(host.shop.url(), "UTF-8")) : "";
            // Only setting, branch and broadcast steps may run before the app exists. Any other
            // step first launches it, and that launch is reported as step 0 before the step itself
            // runs.
            if (host.app == null && !List.of("setting", "branch", "broadcast").contains(step[0])) {
                host.launch();
                report(0, "launch", shots);
            }
            switch (step[0]) {
                case "branch":
                    host.browse(host.branch.link(arg));
                    break;
                case "setting":
                    // Splits at the first '=' only, so a value may itself contain '='. A step with
                    // no '=' throws ArrayIndexOutOfBoundsException.
                    String[] setting = arg.split("=", 2);
                    host.shop.setting(setting[0], setting[1]);
                    break;
                case "tap":
                    assertTrue("nothing to tap shows \"" + arg + "\"", host.tap(arg));
                    break;
                case "type":
                    host.type(arg);
                    break;
                case "back":
                    host.back();
                    break;
                case "open":
                    host.open(arg);
                    break;
                case "start":
                    // The first word is the class name within the app's own package. withExtras
                    // skips that word because it has no '=', and turns the remaining KEY=... words
                    // into extras.
                    host.start(withExtras(new Intent().setClassName(host.app, arg.split("\\s+")[0]), arg));
                    break;
                case "swipe":
                    host.swipeUp();
                    break;
                case "search":
                    host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, arg));
                    break;
                case "broadcast":
                    String[] words = arg.split("\\s+");
                    if (host.app == null) { // a push to an app that is not running: the system creates its Application for it
                        host.attach();
                    }
                    Intent sent = withExtras(new Intent(words[0]), arg);
                    // A second word without '=' is taken as the data URI: 'broadcast ACTION
                    // package:x K=v' sets data package:x and extra K. A data URI can therefore
                    // never contain '=', and without one the intent goes to host.broadcast.
                    if (words.length > 1 && !words[1].contains("=")) {
                        host.deliver(sent.setData(Uri.parse(words[1])));
                    } else {
                        shadowOf(host.app).grantPermissions("com.google.android.c2dm.permission.SEND"); // Play services holds it
                        host.broadcast(sent);
                    }
                    break;
                case "reminder":
                    // Fields are separated by '|' with optional spaces around it; with fewer than
                    // three fields the step throws ArrayIndexOutOfBoundsException.
                    String[] parts = arg.split("\\s*\\|\\s*");
                    TVProgram show = new TVProgram();
                    show.setStartTime(parts[0]);
                    show.setShowRange(parts[1]);
                    show.setTitle(parts[2]);
                    HSNProgGuide.setAlarm(show);
                    break;
                case "page":
                    String[] call = arg.split("\\s+");
                    Object[] args = new Object[call.length - 1];
                    for (int i = 1; i < call.length; i++) {
                        // Every word after the method name becomes one argument. A whole-number
                        // word such as -3 or 007 becomes an Integer (7 for 007), and anything else
                        // stays a String. A number beyond the int range throws
                        // NumberFormatException.
                        args[i - 1] = call[i].matches("-?\\d+") ? (Object) Integer.valueOf(call[i]) : call[i];
                    }
                    host.script(page(), call[0], args);
                    break;
                case "link":
                    android.webkit.WebView web = page();
                    // A true result means the client handled the URL itself, so the WebView must
                    // not also load it.
                    if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg)) {
                        web.loadUrl(arg);
                    }
                    host.follow();
                    break;
                case "cookie":
                    android.webkit.WebView signIn = page();
                    host.answer(signIn, arg, shadowOf(signIn).getLastLoadedUrl());
                    break;
                case "suggest":
                    returned = host.suggest(arg);
                    break;
                case "inbox":
                    String[] message = arg.split("\\s*\\|\\s*");
                    boolean linked = message.length > 2;
                    // ++messages gives ids 1, 2, 3 in step order. A third field makes the campaign
                    // linked, so the deeplink map is set and the !linked flag is false. Without a
                    // third field the map is null and the flag is true.
                    Localytics.addInboxCampaign(new InboxCampaign(++messages, message[0], message[0], message[1], !linked, false, null,
                            linked ? java.util.Collections.singletonMap("deeplink", message[2]) : null));
                    break;
                case "token":
                    host.messaging(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", arg));
                    break;
                case "alarms":
                    host.fireAlarms();
                    break;
                case "notification":
                    tapNotification(arg);
                    break;
                case "network":
                    ConnectivityManager net = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The first network step saves the active network before changing anything.
                    // Later steps reuse the saved value, so off followed by on restores it even
                    // though off left no network active.
                    online = online != null ? online : net.getActiveNetworkInfo();
                    shadowOf(net).setActiveNetworkInfo(arg.equals("off") ? null : online);
                    host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                case "widget":
                    ComponentName provider = new ComponentName(host.app, arg);
                    int id = ++placed;
                    shadowOf(AppWidgetManager.getInstance(host.app)).bindAppWidgetId(id, provider);
                    // The update is aimed at the provider and carries only the new id, so the
                    // provider's receiver is told about just this widget.
                    host.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
                    break;
                case "wait":
                    // With no number the step waits 2000 ms; a non-numeric argument throws
                    // NumberFormatException.
                    host.idle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
                    break;
                case "expect":
                    // contains on the list needs one whole text to equal the argument: 'expect
                    // Sign' fails when the screen shows only 'Sign In'.
                    assertTrue("\"" + arg + "\" is not on screen", onScreen().contains(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Counted only after the step ran without failing. Because the launch used 0,
            // screenshots are named 00.png, 01.png and so on.
            report(++n, line, shots);
        }
    }

    /**
     * Prints the state after step N and saves the screenshot. The request, event and intent
     * sections each print the entries from their saved count up to the current size, then move the
     * count to the end. For example, with 5 requests already printed and 8 recorded now, entries 5
     * to 7 print and asked becomes 8.
     */
    private void report(int n, String step, File shots) throws Exception {
        if (host.app == null) { // a setting or link before the launch
            System.out.println("[" + n + "] " + step);
            return;
        }
        Activity top = host.top();
        List<String> texts = onScreen();
        System.out.println("[" + n + "] " + step + " -> " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
        System.out.println("    texts: " + texts);
        if (returned != null) {
            System.out.println("    returned: " + returned);
            returned = null;
        }
        // page() needs a top activity, so the web section is skipped when there is none.
        android.webkit.WebView web = top == null ? null : page();
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url != null && url.startsWith("http")) { // a page, not a script the app ran in it
            System.out.println("    web page: " + url);
        }
        System.out.println("    asked the shop: " + host.shop.requests().subList(asked, host.shop.requests().size()));
        asked = host.shop.requests().size();
        List<String> tracked = host.shop.posts("/api/metrics/event");
        for (String event : tracked.subList(events, tracked.size())) {
            // The posts are form-encoded, so decoding turns '+' back into spaces and %3A into ':'
            // for reading.
            System.out.println("    event: " + java.net.URLDecoder.decode(event, "UTF-8"));
        }
        events = tracked.size();
        for (Intent other : host.elsewhere.subList(handedOn, host.elsewhere.size())) {
            System.out.println("    handed to the system or another app: " + other.toUri(0));
        }
        handedOn = host.elsewhere.size();
        if (host.contentGenerator.getFetchCount() > fetched) {
            fetched = host.contentGenerator.getFetchCount();
            System.out.println("    experiences fetched from the content generator: " + fetched);
        }
        // Unlike the sections above, notifications and widgets are printed in full after every
        // step.
        for (Notification shown : notifications().getAllNotifications()) {
            System.out.println("    notification: " + shadowOf(shown).getContentTitle() + " | " + shadowOf(shown).getContentText());
        }
        for (View widget : widgets()) {
            System.out.println("    widget: " + AppHost.textsOf(widget));
        }
        // %02d pads to two digits, so the names sort in step order up to step 99; step 100 gives
        // 100.png.
        host.screenshot(new File(shots, String.format("%02d.png", n)));
    }

    /** The top screen's web page. */
    private android.webkit.WebView page() {
        // With no top activity this throws NullPointerException. report checks for that case, but
        // the page, link and cookie steps do not.
        return AppHost.findAny(host.top().getWindow().getDecorView(), android.webkit.WebView.class);
    }

    /** Taps a notification that reads TEXT in its title or text; it goes away, as one set to cancel itself does. */
    private void tapNotification(String text) {
        for (Notification shown : notifications().getAllNotifications()) {
            // Title and text are joined with a space before searching, so the text may span both:
            // title 'Sale' with text 'Now on' matches 'Sale Now'.
            if ((shadowOf(shown).getContentTitle() + " " + shadowOf(shown).getContentText()).contains(text)) {
                ((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                // The cancelAll above clears every notification of the app, not only the tapped
                // one. The content intent is then replayed: it is started when it was made for an
                // activity, and broadcast otherwise.
                Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
                if (shadowOf(shown.contentIntent).isActivityIntent()) {
                    host.start(tapped);
                } else {
                    host.broadcast(tapped);
                }
                // Only the first matching notification is tapped.
                return;
            }
        }
        throw new AssertionError("no notification reads \"" + text + "\"");
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The views the home screen shows for the widgets placed so far. */
    private List<View> widgets() {
        List<View> shown = new java.util.ArrayList<>();
        // Walks ids 1 to placed, the way the widget step numbers them. An id whose view is null is
        // left out.
        for (int id = 1; id <= placed; id++) {
            View widget = shadowOf(AppWidgetManager.getInstance(host.app)).getViewFor(id);
            if (widget != null) {
                shown.add(widget);
            }
        }
        return shown;
    }

    /** The intent with the extras of the step's words KEY=TEXT (a string) and KEY#=NUMBER (an int). */
    private static Intent withExtras(Intent intent, String arg) {
        for (String word : arg.split("\\s+")) {
            // Splits each word at its first '#=' or '='. 'n#=5' becomes the int extra n with value
            // 5, and 'q=red' becomes the string extra q. A word with no '=', such as the action or
            // the class name, yields one part and is skipped. '#=' followed by a non-number throws
            // NumberFormatException.
            String[] extra = word.split("#?=", 2);
            if (word.contains("#=")) {
                intent.putExtra(extra[0], Integer.parseInt(extra[1]));
            } else if (extra.length == 2) {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        return intent;
    }

    /** The texts of the top screen and of the windows over it (dialogs, pop-ups), not of the screens under it. */
    private List<String> onScreen() {
        List<android.view.View> roots = host.windows();
        // The windows are taken as ordered bottom to top, so the sublist from the top activity's
        // decor view onward holds that screen and the windows over it. When there is no top
        // activity, or its view is not in the list, indexOf gives -1 and max(0, from) keeps every
        // window.
        int from = host.top() == null ? -1 : roots.indexOf(host.top().getWindow().getDecorView());
        List<String> texts = new java.util.ArrayList<>();
        for (android.view.View root : roots.subList(Math.max(0, from), roots.size())) {
            texts.addAll(AppHost.textsOf(root));
        }
        return texts;
    }

    @After
    public void tearDown() throws Exception {
        // host stays null when AppHost.prepare() threw, and then there is nothing to stop.
        if (host != null) {
            host.stop();
        }
    }
}
