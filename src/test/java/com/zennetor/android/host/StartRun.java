package com.zennetor.android.host;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start: runs the app from its launcher the way a user does and plays the steps of a file (-Dsteps=FILE,
 * default steps/start.steps), printing after each step the foreground activity and the texts on screen and writing
 * a PNG screenshot to -Dshots=DIR (default target/shots). Steps, one a line ('#' starts a comment):
 * tap TEXT | type TEXT | back | open URI | broadcast ACTION | wait [MS] | expect TEXT | search TEXT (as the system's
 * search UI hands a query to the searchable screen) | swipe (a finger up the top window) |
 * start CLASS [KEY=TEXT | KEY#=NUMBER ...] (a screen from its manifest entry, as the host starts it, with string and int extras)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    private AppHost host;
    private int asked;

    @Test
    public void playSteps() throws Exception {
        File steps = new File(System.getProperty("steps", "steps/start.steps"));
        File shots = new File(System.getProperty("shots", "target/shots"));
        host = AppHost.prepare();
        System.out.println("stand-in shop at " + host.shop.url());
        host.launch();
        report(0, "launch", shots);
        int n = 0;
        for (String line : Files.readAllLines(steps.toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] step = line.split("\\s+", 2);
            String arg = step.length > 1 ? step[1] : "";
            switch (step[0]) {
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
                    String[] words = arg.split("\\s+");
                    Intent intent = new Intent().setClassName(host.app, words[0]);
                    for (int i = 1; i < words.length; i++) {
                        String[] extra = words[i].split("#?=", 2);
                        if (words[i].contains("#=")) {
                            intent.putExtra(extra[0], Integer.parseInt(extra[1]));
                        } else {
                            intent.putExtra(extra[0], extra[1]);
                        }
                    }
                    host.start(intent);
                    break;
                case "swipe":
                    host.swipeUp();
                    break;
                case "search":
                    host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, arg));
                    break;
                case "broadcast":
                    host.broadcast(new Intent(arg));
                    break;
                case "wait":
                    host.idle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
                    break;
                case "expect":
                    assertTrue("\"" + arg + "\" is not on screen", onScreen().contains(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            report(++n, line, shots);
        }
    }

    private void report(int n, String step, File shots) throws Exception {
        Activity top = host.top();
        List<String> texts = onScreen();
        System.out.println("[" + n + "] " + step + " -> " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
        System.out.println("    texts: " + texts);
        System.out.println("    asked the shop: " + host.shop.requests().subList(asked, host.shop.requests().size()));
        asked = host.shop.requests().size();
        host.screenshot(new File(shots, String.format("%02d.png", n)));
    }

    /** The texts of the top screen and of the windows over it (dialogs, pop-ups), not of the screens under it. */
    private List<String> onScreen() {
        List<android.view.View> roots = host.windows();
        int from = host.top() == null ? -1 : roots.indexOf(host.top().getWindow().getDecorView());
        List<String> texts = new java.util.ArrayList<>();
        for (android.view.View root : roots.subList(Math.max(0, from), roots.size())) {
            texts.addAll(AppHost.textsOf(root));
        }
        return texts;
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }
}
