/*
 * Drives the app under Robolectric the way a device would. prepare starts the shop, content
 * generator and Branch link servers once per JVM and writes the API URL preference file; launch or
 * start then creates the Application and pushes activity controllers onto a back stack. After
 * every action (tap, type, back, swipe, broadcast) follow idles the main looper and plays out what
 * the app asked for: new activities, own-package services, and finishing screens whose results go
 * to the screen beneath. Lookup helpers read visible text from window roots and find views depth
 * first. stop must run at the end of each test.
 */
package com.zennetor.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BranchStandIn;
import standin.ContentGeneratorStandIn;
import standin.ShopStandIn;

/**
 * Plays the host (Android) for runs and tests under Robolectric: starts the stand-in servers, points the app's own
 * API URL preference at them before the manifest's Application is created (the test class must use
 * {@code @LazyApplication(ON)}), starts the activities and services the app asks for, and lets a user tap, type,
 * go back and open links. Needs {@code @LazyApplication(LazyApplication.LazyLoad.ON)} on the test class.
 */
public class AppHost {
    /** The app's package, as the manifest names it. */
    public static final String PACKAGE = "com.zennetor.android.debug";
    /** The value of R.string.prefs_hsn_api_url_key: read before the app exists, so written here. */
    public static final String API_URL_KEY = "prefs_hsn_api_url";

    /** One shop stand-in for the whole test JVM: the app's static state outlives a test, and so may its URLs. */
    private static ShopStandIn running;
    /**
     * Assigned in prepare before the first host is built, so the instance field initializers below
     * copy non-null values.
     */
    private static ContentGeneratorStandIn generator;
    private static BranchStandIn branchServer;
    /** The hosts of earlier tests of this JVM: an Application the app keeps in a static field still asks them. */
    private static final List<Object> earlier = new ArrayList<>();

    public final ShopStandIn shop;
    /** The A/B content generator, on the shop stand-in's server; the SDK finds it through com.welvara.mmtapp.url. */
    public final ContentGeneratorStandIn contentGenerator = generator;
    /** Branch's link server, over HTTPS; the app's Branch SDK is pointed at it (Branch.setAPIUrl) and trusts it. */
    public final BranchStandIn branch = branchServer;
    /**
     * Null until attach runs; start attaches on demand.
     */
    public Application app;
    /**
     * Controllers in back-stack order with the resumed screen at the head, since push and peek
     * both use the deque's first element.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens the app asked for that none of its activities handles (the system's or another app's), in order. */
    public final List<Intent> elsewhere = new ArrayList<>();

    /**
     * Private so hosts come only from prepare, which has to run first so the static servers exist.
     */
    private AppHost(ShopStandIn shop) {
        this.shop = shop;
    }

    /** Starts the stand-ins and stores the API URL preference; the app itself is not created yet. */
    public static AppHost prepare() throws Exception {
        // Only the first call in a JVM starts servers and sets the system property and the default
        // SSL socket factory; later hosts reuse them, so URLs stay the same across tests.
        if (running == null) {
            running = ShopStandIn.start();
            generator = new ContentGeneratorStandIn();
            generator.register(running.server());
            System.setProperty("com.welvara.mmtapp.url", ContentGeneratorStandIn.url(running.server()));
            branchServer = new BranchStandIn();
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(branchServer.trust().getSocketFactory());
        }
        // a new process: no Branch session of an earlier test's Application (the SDK's own reset, package-private)
        ReflectionHelpers.callStaticMethod(io.branch.referral.Branch.class, "shutDown");
        // Set on every call after shutDown, so each test's Branch SDK talks to branchServer.
        io.branch.referral.Branch.setAPIUrl(branchServer.url());
        AppHost host = new AppHost(running);
        // PACKAGE_preferences.xml is the default shared preferences file name, so the app's
        // default preferences hold the shop URL when the Application starts.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        // The file is rewritten on each call, replacing any earlier preference values with the API
        // URL alone.
        Files.writeString(prefs.resolve(PACKAGE + "_preferences.xml"),
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map><string name=\"" + API_URL_KEY + "\">"
                        + host.shop.url() + "</string></map>");
        return host;
    }

    /** Opens a web link in the device's browser, which fetches it (as when the user taps a Branch link in a mail). */
    public void browse(String url) throws java.io.IOException {
        // A status of 400 or more becomes an IOException; for lower statuses the body is never
        // read.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (page.getResponseCode() >= 400) {
            throw new java.io.IOException(url + " answered " + page.getResponseCode());
        }
        page.disconnect();
    }

    /** Creates the manifest's Application and starts its MAIN/LAUNCHER activity, as the launcher does. */
    public Activity launch() {
        attach();
        // getLaunchIntentForPackage returns an intent with the MAIN/LAUNCHER activity already set
        // as its component, so start needs no further resolution.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(main);
    }

    /** Launches the app and waits (at most 15 s) until its launcher has handed over to the next screen, the home page. */
    public Activity launchHome() throws InterruptedException {
        // The launcher class is taken before waiting, so the wait ends as soon as any other
        // activity is on top; if none ever is, the full 15 s pass, and the 500 ms idle runs either
        // way.
        Class<?> launcher = launch().getClass();
        idleUntil(() -> top() != null && top().getClass() != launcher, 15000);
        return idle(500);
    }

    /** Creates the manifest's Application, as the system does for the app's first screen or broadcast. */
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        // Every host adds its instrumentation shadow to the shared list, and follow drains started
        // activities from all of them, catching starts made through an Application an earlier test
        // left in a static field.
        earlier.add(org.robolectric.shadow.api.Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()));
    }

    /** Opens a URI as the host does for a VIEW intent. */
    public Activity open(String uri) {
        // Intent categories must all appear in a matching filter, so only activities with
        // browsable VIEW filters can take the URI.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        return start(view);
    }

    /**
     * Resolves the intent, pauses and stops the current top, pushes a controller taken through
     * create, start and resume, then runs follow so starts made in onCreate happen too; the screen
     * returned is the top after that, which need not be the one started.
     */
    public Activity start(Intent intent) {
        if (app == null) {
            attach();
        }
        // Resolving first means an intent nothing handles throws IllegalStateException before the
        // current screen is stopped.
        Class<? extends Activity> cls = activityClass(intent);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        return follow();
    }

    /** Runs what the app asked the host for (activities, services) and drops finished activities. */
    public Activity follow() {
        // Each round does one kind of work and starts over, so new screens get rounds of their
        // own; 50 rounds bound screens that keep starting each other, after which the current top
        // is returned as it is.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands out the last started first; the host starts them in the order asked.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.push(next);
            }
            // Pushed after the application's own, so these come first when started is iterated.
            for (Object before : earlier) {
                for (Intent next = take(before); next != null; next = take(before)) {
                    started.push(next);
                }
            }
            if (!started.isEmpty()) {
                for (Intent next : started) {
                    // An implicit intent that no activity resolves is recorded and skipped; an
                    // explicit one is always started, and a component not on the classpath fails
                    // in activityClass.
                    if (next.getComponent() == null && app.getPackageManager().queryIntentActivities(next, 0).isEmpty()) {
                        elsewhere.add(next);
                    } else {
                        // start runs follow itself, so each later intent in started waits until
                        // the first one's screen has settled.
                        start(next);
                    }
                }
                continue;
            }
            // Services are taken one per round, and only when no activity start is pending.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            // Finishing screens below the top are destroyed without passing on a result; the loop
            // walks a copy because it removes from the stack.
            for (ActivityController<? extends Activity> under : new ArrayList<>(stack)) {
                if (under != stack.peek() && under.get().isFinishing()) {
                    stack.remove(under);
                    under.destroy();
                }
            }
            // A finishing top is torn down, its result goes to the screen beneath unless it is
            // RESULT_CANCELED with no data, and that screen is restarted and resumed.
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity under = stack.peek().get();
                    int code = shadowOf(done.get()).getResultCode();
                    Intent data = shadowOf(done.get()).getResultIntent();
                    if (data != null || code != Activity.RESULT_CANCELED) {
                        try {
                            // receiveResult looks up the request code by the intent that started
                            // done.
                            shadowOf(under).receiveResult(done.getIntent(), code, data);
                        } catch (RuntimeException notForResult) {
                            // the finished screen was not started for a result
                        }
                    }
                    stack.peek().restart().resume();
                }
                continue;
            }
            // Reached only when a round found nothing to do.
            break;
        }
        return top();
    }

    /**
     * Drains one started intent from a stored instrumentation shadow by reflection, because the
     * list holds them as Object; null once none are left.
     */
    private static Intent take(Object instrumentation) {
        return org.robolectric.util.ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
    }

    private void startService(Intent intent) {
        if (intent.getPackage() != null && !intent.getPackage().equals(app.getPackageName())) {
            return; // another app's service (e.g. Google Play services): not installed on this host
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component(intent, false).getClassName());
            // Only onCreate and one onStartCommand (flags 0, startId 1) run; the service is never
            // bound or destroyed here.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(component(intent, true).getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When several manifest entries match, the first one the package manager returns wins, with no
     * chooser.
     */
    private ComponentName component(Intent intent, boolean activity) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        List<ResolveInfo> found = activity
                ? app.getPackageManager().queryIntentActivities(intent, 0)
                : app.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("nothing in the manifest handles " + intent);
        }
        ResolveInfo info = found.get(0);
        return activity ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the app's threads and the main looper's delayed work run for about ms milliseconds. */
    public Activity idle(long ms) throws InterruptedException {
        // Each 50 ms step advances the main looper's clock and sleeps as long in real time, so
        // both posted messages and background threads progress; ms is rounded up, so idle(120)
        // runs three steps and idle(0) only the final follow.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            frame();
            follow();
        }
        return follow();
    }

    /** Draws the windows once, as the display does each frame (scrolls and drawer slides advance when drawn). */
    private void frame() {
        // A 1 by 1 bitmap is enough because drawing is wanted for its side effects, such as
        // computeScroll, not for pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(canvas);
        }
    }

    /** Presses the back key: the screen gets it as key events (onKeyDown/onKeyUp), as on a device. */
    public void back() {
        // Both actions are sent because Activity acts on back at the up event after tracking the
        // down; a screen has to be on top.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        follow();
    }

    /** The windows on screen, the top one last (activities, dialogs, pop-ups). */
    public List<View> windows() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            // Detached or hidden roots are left out, so a dismissed dialog drops out of every
            // lookup.
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The texts that show on screen, in window and layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    /** The texts shown in one window. */
    public static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Pre-order walk: a TextView's own text comes before its children's, blank texts are dropped,
     * and the rest are trimmed; EditText contents and button labels count because they are
     * TextViews.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) { // checked down from the root: as isShown, for views outside a window too
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Idles until the condition holds, for at most about ms milliseconds; says whether it holds. */
    public boolean idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        // The condition is checked before each 100 ms idle and once more at the end, so one
        // already true costs nothing; idleUntil(c, 250) idles at most three times.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    /** The texts on the top screen only (the screens under it stay attached under Robolectric). */
    public List<String> topTexts() {
        List<String> texts = new ArrayList<>();
        // Reads only the top activity's decor view, so dialogs and pop-ups in their own windows
        // are left out.
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    /** Sends the app to the background (home key) for about ms milliseconds of real time, then brings its top screen back. */
    public Activity background(long ms) throws InterruptedException {
        // Only the top controller is paused and stopped; during the real sleep app threads run,
        // but nothing on the main looper runs until follow idles it.
        stack.peek().pause().stop();
        Thread.sleep(ms);
        stack.peek().restart().resume();
        return follow();
    }

    /** Taps the top-most shown view whose text (or content description) is the given text, a button before a label. */
    public boolean tap(String text) {
        List<View> roots = windows();
        // Windows are searched from the top down, a clickable match before any match, so a button
        // wins over a non-clickable label with the same text; nothing matching returns false.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View hit = find(roots.get(i), text, true);
            hit = hit != null ? hit : find(roots.get(i), text);
            if (hit != null) {
                click(hit);
                follow();
                return true;
            }
        }
        return false;
    }

    private static void click(View hit) {
        // Walks up from the hit: a row inside an AdapterView is clicked as an item with its
        // position and id, otherwise the nearest view that is clickable or has a listener takes
        // performClick, and if none does the hit itself does.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        hit.performClick();
    }

    public static View find(View v, String text) {
        return find(v, text, false);
    }

    /**
     * A TextView matches on its trimmed text, any view on its exact content description; a hidden
     * view ends the search of its subtree, and with clickable set only clickable views match,
     * though their children are still searched.
     */
    private static View find(View v, String text, boolean clickable) {
        if (!v.isShown()) {
            return null;
        }
        if (((v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()))
                || text.equals(String.valueOf(v.getContentDescription()))) && (!clickable || v.isClickable())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The first view of the given type under v, depth first, shown or not, or null. */
    public static <T extends View> T findAny(View v, Class<T> type) {
        return find(v, type, false);
    }

    /** The first shown view of the given type under v, depth first, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        return find(v, type, true);
    }

    private static <T extends View> T find(View v, Class<T> type, boolean shown) {
        // With shown set, a hidden match is passed over; its children are hidden too, so none of
        // them can match.
        if (type.isInstance(v) && (!shown || v.isShown())) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T hit = find(((ViewGroup) v).getChildAt(i), type, shown);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Drags a finger up across the middle of the top window, as a user scrolls a screen down. */
    public void swipeUp() {
        List<View> roots = windows();
        // The gesture runs from 80% to 20% of the top root's height in ten moves 10 ms apart by
        // event time; on a 1000 px root it goes from y 800 to 200 in 60 px steps, lifting at 120
        // ms.
        View root = roots.get(roots.size() - 1);
        long t = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.8f, to = root.getHeight() * 0.2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        follow();
    }

    /** Types into the focused text field, or the first one on the top window. */
    public void type(String text) {
        List<View> roots = windows();
        // The top window's focused view is used when it is an EditText, otherwise its first shown
        // EditText; setText replaces the content in one change rather than sending key events.
        View focus = roots.isEmpty() ? null : roots.get(roots.size() - 1).findFocus();
        EditText field = focus instanceof EditText ? (EditText) focus : firstEdit(roots.get(roots.size() - 1));
        field.setText(text);
        follow();
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Fires every alarm the app has set, as when their time comes. */
    public void fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every alarm scheduled at the time of the call is fired once, whatever its trigger time;
        // follow then plays out what the fired intents started.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        follow();
    }

    public void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        follow();
    }

    /**
     * Runs the manifest's receivers whose intent filters (actions and data) match the broadcast, as the system does
     * for a package broadcast such as PACKAGE_REPLACED with package:NAME (Robolectric registers manifest receivers
     * by their actions only, so a broadcast with data reaches none of them through sendBroadcast).
     */
    public void deliver(Intent intent) {
        // Each matching receiver is a fresh instance from its no-arg constructor, run on this
        // thread with its own copy of the intent; a failure to create one becomes an
        // IllegalStateException.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, new Intent(intent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        follow();
    }

    /** Hands a Firebase Cloud Messaging event (a message, a new token) to the manifest's MESSAGING_EVENT service, as Firebase's receiver does. */
    public void messaging(Intent event) {
        // The service is found through the manifest, created anew on each call, handed the event
        // on this thread, and never destroyed here.
        Intent service = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        try {
            Class<?> cls = Class.forName(component(service, false).getClassName());
            ((com.google.firebase.messaging.FirebaseMessagingService) Robolectric.buildService(cls.asSubclass(Service.class), service).create().get()).handleIntent(event);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        follow();
    }

    /**
     * Calls the page's JavaScript interface method of that name, as the page's scripts do (Robolectric's WebView runs
     * no scripts), then runs what the app asked for.
     */
    public void script(WebView page, String method, Object... args) throws ReflectiveOperationException {
        // Reads Robolectric's map of interfaces added with addJavascriptInterface and calls the
        // first annotated method with that name and argument count; arguments are passed
        // unconverted, so their types must match, and no match throws NoSuchMethodException.
        java.util.Map<String, Object> interfaces = ReflectionHelpers.getField(shadowOf(page), "javascriptInterfaces");
        for (Object face : interfaces.values()) {
            for (java.lang.reflect.Method m : face.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(face, args);
                    follow();
                    return;
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * The page's answer sets a cookie for the shop in the app's cookie store (a WebView's CookieManager) and the page
     * then loads url to its end, as the shop's sign-in and sign-out pages do; then runs what the app asked for.
     */
    public void answer(WebView page, String cookie, String url) {
        // The cookie is set before the WebViewClient callbacks, so code reacting to onPageFinished
        // finds it; the page needs a WebViewClient.
        com.zennetor.android.library.helpers.cookie.HSNCookie.getCookieManagerSync().setCookie(shop.url(), cookie);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        follow();
    }

    /**
     * The suggestions the system's search box shows while the user types: it asks the provider that the searchable XML
     * of the manifest's default searchable screen names, as SearchManager does. Rows "id:text1|text2|intent data".
     */
    public List<String> suggest(String typed) throws Exception {
        android.content.pm.PackageManager pm = app.getPackageManager();
        // The application meta-data names the default searchable activity, whose own meta-data
        // gives the SearchableInfo that tells SearchManager which provider to ask, for at most 50
        // rows.
        String screen = pm.getApplicationInfo(app.getPackageName(), android.content.pm.PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        android.app.SearchableInfo searchable = android.app.SearchableInfo.getActivityMetaData(app,
                pm.getActivityInfo(new ComponentName(app, screen), android.content.pm.PackageManager.GET_META_DATA), 0);
        List<String> rows = new ArrayList<>();
        try (android.database.Cursor c = ((android.app.SearchManager) app.getSystemService(Context.SEARCH_SERVICE)).getSuggestions(searchable, typed, 50)) {
            while (c != null && c.moveToNext()) {
                // Columns 0, 1, 2 and 4 are read by position, column 3 is skipped; a null cursor
                // gives an empty list.
                rows.add(c.getString(0) + ":" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(4));
            }
        }
        return rows;
    }

    /** Writes the windows on screen, top one over the others, to a PNG file (needs native graphics). */
    public void screenshot(File png) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View base = roots.get(0);
        // The first root sets the image size, at least 1 by 1, and every root is drawn in order on
        // the same canvas, so later windows cover earlier ones.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            root.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean branchWorking() {
        // Reports whether any live thread has a frame in the io.branch package at the moment of
        // the call.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("io.branch.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stop() throws InterruptedException {
        // Branch's session requests post their answers while this app lives, not into the next test's, whose
        // Branch.shutDown has let go of the SDK's preferences
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 100 times 50 ms, about 5 s, idling the main looper after each sleep so
        // Branch answers are handled now; then every screen is torn down from the top.
        for (int wait = 0; wait < 100 && branchWorking(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
    }
}
