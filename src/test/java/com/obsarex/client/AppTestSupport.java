package com.obsarex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for tests and the start launcher: one backend stand-in per JVM, the app's
 * appConfig.json pointing at it (written before ApiConfig loads), and helpers to wait for the
 * app's asynchronous HTTP answers and to read what a screen shows.
 */
public final class AppTestSupport {
    private static BackendServer server;
    /** The app's AsyncTasks, held until the main looper has nothing due (see idle()). */
    private static final Queue<Runnable> PARSES = new ConcurrentLinkedQueue<>();

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start();
        }
        writeAppConfig();
        return server;
    }

    private static void writeAppConfig() {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.example.client");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "appConfig.json"))) {
            writer.write(server.appConfigJson());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded account (13800000000) in as the login screen would: its token is stored. */
    public static String login() {
        String token = backend().store().issueToken(server.store().userByPhone("13800000000"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", token);
        return token;
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive from other threads). It
     * looks after each answer that idle() runs, as the next answer may close a message that one
     * answer shows; once it holds, what is due runs but no further answer.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle(true);
    }

    /**
     * Runs what the main looper has due, one message at a time. A parse that the app starts on an
     * AsyncTask adds a list's rows in the background and notifies the list in onPostExecute, so a
     * frame in between would lay the list out over rows that it was not told of: each parse runs
     * only when the looper has nothing due, and the looper goes on once the parse has ended. It
     * stops before a second HTTP answer, which may close a message that the first one showed: the
     * next idle or wait runs it.
     */
    public static void idle() {
        idle(false);
    }

    /** As idle(), stopping before any answer when one has been answered; never inside a parse. */
    private static void idle(boolean answered) {
        if (ReflectionHelpers.getStaticField(ShadowPausedAsyncTask.class, "executorOverride") == null) {
            PARSES.clear();   // Robolectric resets the executor after each test: held tasks were the last test's
            ShadowPausedAsyncTask.overrideExecutor(PARSES::add);
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        MessageQueue queue = Looper.getMainLooper().getQueue();
        boolean parsed = false;   // a parse has run and its onPostExecute not yet
        while (true) {
            if (!main.isIdle()) {
                boolean answer;
                boolean parseEnd;
                synchronized (queue) {   // answers are queued from other threads
                    Message next = ReflectionHelpers.getField(queue, "mMessages");
                    answer = isAnswer(next);
                    parseEnd = handledBy(next, AsyncTask.class) && next.what == 1;   // the parse's onPostExecute
                }
                if (answer && answered && !parsed) {
                    return;
                }
                answered |= answer;
                parsed &= !parseEnd;
                main.runOneTask();
            } else if (!PARSES.isEmpty()) {
                FutureTask<Void> parse = new FutureTask<>(PARSES.poll(), null);
                AsyncTask.THREAD_POOL_EXECUTOR.execute(parse);
                try {
                    parse.get(30, TimeUnit.SECONDS);
                } catch (Exception e) {
                    throw new AssertionError("parse task", e);
                }
                parsed = true;
            } else {
                return;
            }
        }
    }

    /** An HTTP client's success or failure message, which runs the app's handler of that answer. */
    private static boolean isAnswer(Message message) {
        return handledBy(message, AsyncHttpResponseHandler.class) && message.getCallback() == null && message.what <= 1;
    }

    private static boolean handledBy(Message message, Class<?> owner) {
        return message != null && message.getTarget() != null && message.getTarget().getClass().getEnclosingClass() == owner;
    }

    /** Lets the given time pass on the app's clock, then runs what has come due (see idle()). */
    public static void idleFor(Duration time) {
        ShadowSystemClock.advanceBy(time);
        idle();
    }

    /**
     * Takes a step that shows a HUD message which may already be on screen from the step before:
     * the message goes first (the HUD's timed messages stay a second), then the wait sees the new one.
     */
    public static void stepToMessage(Activity screen, String message, Runnable step) {
        idleFor(Duration.ofSeconds(1));
        if (visibleTexts(screen).contains(message)) {
            throw new AssertionError(message + " is still shown");
        }
        step.run();
        waitUntil(() -> visibleTexts(screen).contains(message));
    }

    /**
     * Waits until the app has no HTTP request under way and has handled every answer, with the
     * work that it starts in the background: a screen closed before that would get the answer in
     * the next test of the JVM (the home page's profile answer then finds no activity).
     */
    public static void settle() {
        waitUntil(AppTestSupport::answered);
    }

    private static boolean answered() {
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpClientHelper.class, "primaryClient");
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() == 0 && tasks.getActiveCount() == 0
                && tasks.getQueue().isEmpty() && PARSES.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Clicks a view as a user would, once the app has handled every answer that it awaits (a screen's
     * late answer would otherwise close the message that the click brings); the looper then runs
     * ButterKnife's re-enable post, which otherwise stays queued and swallows every later click in this JVM.
     */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        waitUntil(AppTestSupport::answered);
        view.performClick();
        idle();
    }

    /** The next Activity that this one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the Activity that an Intent started, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Picks a document in the file picker that the screen just showed, as a user does: the file is
     * put in the Download folder, then the dialog's 文档 item and the file's row are tapped.
     */
    public static File pickDocument(String name, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        tapItem("文档");
        tapItem(name);
        return file;
    }

    private static void tapItem(String text) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        idle();
    }

    /** Every visible text on the screen, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
