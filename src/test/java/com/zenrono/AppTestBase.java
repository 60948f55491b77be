package com.zenrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.squareup.picasso.PicassoProvider;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.server.StoreServer;
import com.zenrono.singletons.RequestSingleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for Robolectric-run tests and the start: the store server, content providers, the main looper. */
public abstract class AppTestBase {
    /**
     * One server for the whole JVM, shared by every test class that extends this base.
     */
    protected static final StoreServer server = new StoreServer();
    /**
     * Requests that were queued and have not yet finished. Volley events can arrive off the test
     * thread, so every access locks this list.
     */
    private static final List<Object> pending = new ArrayList<>();
    /**
     * Remembers which queue already has the listener, so each queue gets it only once however many
     * tests run.
     */
    private static RequestQueue watchedQueue;

    static {
        try {
            // The property has to be set before the application and AppConfig read it. If start
            // fails, class setup fails and every test in the class errors.
            System.setProperty("zenrono.apiBaseUrl", server.start());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeClass
    public static void startServer() {
        // The static initialiser above runs here, before the application and AppConfig are created.
    }

    @Before
    public void setUpHost() throws Exception {
        // Clears the server's state so that nothing from the previous test leaks into this one.
        server.reset();
        // Tests read the app's English texts: the language a user picks on the landing.
        AppConfig.preferencesEditor.putString("lang", "en").commit();
        // Picasso takes its context from this provider's onCreate. The authority has to match the
        // one the app registers.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zenrono.com.squareup.picasso");
        // This is the queue the app itself sends on, so watching it covers every request the
        // screens make.
        RequestQueue queue = RequestSingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        if (queue != watchedQueue) {
            watchedQueue = queue;
            queue.addRequestEventListener((request, event) -> {
                synchronized (pending) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        pending.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        pending.remove(request);
                    }
                }
            });
        }
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, because the network threads run in real
        // time.
        long end = System.currentTimeMillis() + 10_000;
        // Idling first runs any queued main-thread work before the condition is checked for the
        // first time.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // Gives the network threads 20 ms to progress before the looper is drained again.
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until every request sent to the store server has been answered and delivered. */
    protected static void awaitAnswers() {
        // A request leaves the list only when it finishes, which happens after its answer was
        // delivered on the main looper. A follow-up request queued from that answer joins before
        // the first one leaves, so chained calls are awaited too.
        waitFor(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** Logs the seeded user in through the server's auth and token endpoints; returns the token. */
    protected static String logIn() throws Exception {
        // The challenge is derived from the verifier "v", and the token request repeats that same
        // verifier. Both sides must use the same string.
        String code = post("auth", "response_type=code&code_challenge_method=sha256&code_challenge=" + AppUtils.sha256("v")).getString("code");
        // The body is form-encoded, so the @ in the email is sent as %40.
        return keepSession(post("token", "grant_type=authorization_code&code_verifier=v&loginName=sara%40example.com&password=secret123&code=" + code));
    }

    /** Keeps a session from the server's token or signup answer as AccountActivity does; returns its token. */
    protected static String keepSession(JSONObject session) throws JSONException {
        JSONObject user = session.getJSONObject("user");
        // These keys are the ones the app reads for its session. commit writes them synchronously,
        // so the next read already sees them.
        AppConfig.preferencesEditor.putBoolean("isNotLogin", false).putString("user_token", session.getString("access_token"))
                .putString("user_token_expires_date", session.getString("expires_in")).putInt("user_id", user.getInt("id"))
                .putString("user_name", user.getString("name")).putString("user_phone", user.getString("phone"))
                .putString("user_email", user.getString("email")).commit();
        return session.getString("access_token");
    }

    /** Posts a form to the store server with the kept session's token; returns the answer's data. */
    protected static JSONObject post(String path, String form) throws Exception {
        // baseUrl ends in /api/v1/, so path takes no leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        // With no kept session, the header is just "Bearer " followed by an empty token.
        connection.setRequestProperty("Authorization", "Bearer " + AppConfig.preferences.getString("user_token", ""));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a refused request fails the test. The
        // answer must carry its payload under "data".
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** Logs the seeded user in on the account screen: auth, then the token request the screen posts a moment later. */
    protected static void logInOnAccountScreen(Activity account) {
        ((EditText) account.findViewById(R.id.activity_account_email_edit)).setText("sara@example.com");
        ((EditText) account.findViewById(R.id.activity_account_password_edit)).setText("secret123");
        account.findViewById(R.id.activity_account_submit_text).performClick();
        // The first wait covers the auth request. Advancing the clock by 1 ms runs the token
        // request the screen posted with a delay, and the second wait covers its answer.
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        awaitAnswers();
    }

    /** Starts the activity an intent names, as Android would. */
    protected static Activity launch(Intent intent) {
        try {
            // The intent has to name its component explicitly; an implicit intent fails here.
            // setup() takes the activity through create, start and resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the given one started last, if any, as Android would. */
    protected static Activity follow(Activity from) {
        // Taking the next started activity also removes it, so a second call does not start the
        // same screen again. If nothing was started, the same activity is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? from : launch(next);
    }

    /** The texts shown on screen in the activity, in view order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their texts count. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
