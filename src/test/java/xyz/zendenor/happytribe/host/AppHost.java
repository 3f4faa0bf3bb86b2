package xyz.zendenor.happytribe.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.Layout;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ad.fullscreen.FullScreenVideoAdType4;
import ad.fullscreen.FullScreenVideoAdType5;
import ad.fullscreen.VideoPreloader;
import ads.interstitial.InterstitialAdManager;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdDispatcher;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdLauncher;
import app.ad.flow.ChannelConfig;
import app.autotrigger.AutoTriggerCdConfig;
import app.duel.flow.DuelFlowHelper;
import app.dungeon.state.DungeonState;
import app.gamedata.GameAccountCache;
import app.helper.AppDataCache;
import app.helper.PushManager;
import app.helper.TaskListCache;
import app.helper.WeChatApi;
import app.lifecycle.LifecycleDispatcher;
import app.lifecycle.RedPointManager;
import app.mall.exchange.MallExchangeHelper;
import app.mall.exchange.TreasureBoxManager;
import app.mall.state.MallConfigCache;
import app.notification.NotificationScheduler;
import app.puzzle.PuzzleManager;
import app.session.SessionState;
import app.signin.cache.SignInConfigCache;
import app.slotmachine.YoyoManager;
import app.turntable.state.TurntableState;
import app.ui.loading.LoadingDialog;
import app.valnoto.controller.ValnoToManager;
import app.welnotia.state.WelnoTiaRecorder;
import app.withdraw.flow.WithdrawFlowHelper;
import app.zendevex.ZendeVexManager;
import base.util.tool.SharedPrefUtil;
import j.a.a.ads.ProbabilityAdPresenter;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.stubserver.State;
import xyz.zendenor.happytribe.stubserver.StubServer;


/**
 * The app's host, as README's start command runs it: Robolectric plays the phone. It launches the
 * manifest's launcher Activity as a launcher tap would, runs the main looper while server replies
 * come in on OkHttp's threads, follows each Activity the app starts and each dialog it shows, and
 * takes user actions from {@code -Dsteps}, separated by ';':
 * <ul>
 * <li>{@code tap:X} taps the view that takes clicks whose id name or visible text is X (only in the
 * dialog on top of the front Activity, if one shows); a disabled one does nothing;</li>
 * <li>{@code scroll:X} swipes the list in front until X shows;</li>
 * <li>{@code type:X=text} types into the field whose id name or hint is X ({@code type:text} into
 * the focused field);</li>
 * <li>{@code back} presses back; {@code wait:N} lets N seconds pass; {@code later:N} lets N minutes
 * pass on the phone's and the server's clocks;</li>
 * <li>{@code home} leaves the app with the Home key, {@code open} comes back from the launcher;
 * {@code restart} removes the app's task and starts it again as a new process;</li>
 * <li>{@code allow} / {@code deny} answers the phone's permission prompt;</li>
 * <li>{@code pick:path/to/image.png} picks that file in the gallery (or file chooser) the app opened.</li>
 * </ul>
 * After the launch and each step it prints the foreground screen (Activity, dialog, visible
 * fragments) with its visible texts, a prompt or gallery waiting for an answer and the phone's
 * calendar when it changed, and saves a PNG of it under target/host/. The phone has a calendar
 * ({@link PhoneCalendar}).
 * <p>
 * Its name is no test name, so surefire runs it only when named: run it with
 * {@code mvn -q -B test -Dtest=AppHost -Dsteps="tap:同意;wait:2"}. The tests drive the app through
 * the same methods. {@code -Dserver.FIELD=value} sets a switch of the stand-in server's {@link State}
 * before the launch (e.g. {@code -Dserver.latestVersion=6}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** Quiet time after which the app is taken to wait for the user. */
    private static final long QUIET_MS = 400;
    /** Upper bound of one settle, so that endless work (timers, animations) does not hang a step. */
    private static final long SETTLE_MAX_MS = 15000;
    private static final long STEP_MS = 20;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final File shots = new File("target/host");
    private int shot;
    private int toasts;
    /** The user left the app (Home): the front Activity stays stopped until they come back. */
    private boolean away;
    /** A request for a result that went out of the app (a permission prompt, the gallery), and its Activity. */
    private Intent asked;
    private Activity asker;
    /** The calendar's events as last printed. */
    private List<String> calendar = new ArrayList<>();

    /** One Activity of the task, with the state the host drove it to. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean resumed;
        boolean stopped;
        boolean destroyed;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** Starts the stand-in server and points the app's HTTP layer at it (read on each request). */
    @Before
    public void setUp() {
        freshProcess();
        // The graphics natives look up java.nio's buffer classes once, on first use; done from one
        // of the app's background threads (image decoding) that lookup fails and stops the JVM.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        System.setProperty("happytribe.server.url", StubServer.start(0));
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        // Robolectric's native graphics set up their JNI class references on first use; done on a
        // background thread (the app decodes images on its own pools) that aborts the JVM now and
        // then, so the main thread uses them once first.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeStream(new ByteArrayInputStream(png.toByteArray()));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(64));
    }

    /**
     * The app's own singletons that keep run state: each test starts with none of them made yet.
     */
    private static final Class<?>[] SINGLETONS = {
            FullScreenVideoAdType4.class, FullScreenVideoAdType5.class,
            VideoPreloader.class, AdDispatcher.class, AppDataCache.class,
            TaskListCache.class, YoyoManager.class, TurntableState.class,
            DungeonState.class, MallConfigCache.class,
            TreasureBoxManager.class, SignInConfigCache.class,
            WelnoTiaRecorder.class, GameAccountCache.class,
            ZendeVexManager.class, AutoTriggerCdConfig.class,
            NotificationScheduler.class, RedPointManager.class,
            LifecycleDispatcher.class, SessionState.class, PuzzleManager.class,
            ValnoToManager.class, WeChatApi.class, ProbabilityAdPresenter.class,
            VipWelfarePresenter.class,
    };

    /**
     * Starts each test as a new process would. Robolectric keeps one class loader for all the tests
     * of a JVM, so the app's statics kept the last test's state: a video cached from another test's
     * server, an ad load marked running whose reply went with the old looper (the next video then
     * waits for it), the first-run flag, listeners of gone screens, 10-second throttles on the wall
     * clock. Application.onCreate, run already, sets none of these.
     */
    private static void freshProcess() {
        for (Class<?> type : SINGLETONS) {
            try {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type + " holds no instance field", e);
            }
        }
        InterstitialAdManager interstitial = InterstitialAdManager.instance;
        interstitial.cached = false;
        interstitial.loading = false;
        interstitial.adapter = null;
        interstitial.ecpm = 0;
        ChannelConfig.instance.channelInfo = null;
        ChannelConfig.instance.levelKeys = null;
        PushManager.instance.activityCount = 0;
        PushManager.instance.inBackground = false;
        AdLauncher.rewardVideoOvertime = -1;
        AdCallbackRouter.callback = null;
        AdGlobalConfig.adEnabled = true;
        AdGlobalConfig.isExcitationSwitch = true;
        AdGlobalConfig.initFailed = false;
        LoadingDialog.dialog = null;
        LoadingDialog.spinAnimation = null;
        MallExchangeHelper.pendingGoods = null;
        MallExchangeHelper.pending = false;
        MallExchangeHelper.lastDuelCheckTime = 0;
        DuelFlowHelper.lastShowTime = 0;
        WithdrawFlowHelper.lastRequestTime = 0;
    }

    /** Closes what is left of the app, as the system does when its task is removed, and the server. */
    @After
    public void tearDown() {
        endProcess();
        StubServer.stop();
        System.clearProperty("happytribe.server.url");
    }

    @Test
    public void run() throws ReflectiveOperationException {
        State state = StubServer.current().getState();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("server.")) {
                Field field = State.class.getField(name.substring("server.".length()));
                String value = System.getProperty(name);
                field.set(state, field.getType() == boolean.class ? Boolean.valueOf(value)
                        : field.getType() == int.class ? Integer.valueOf(value) : (Object) Long.valueOf(value));
            }
        }
        System.out.println("== launch");
        launch();
        report(null);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            report(perform(step));
        }
    }

    /** Performs one step of the command line; returns a note when it could not be done. */
    public String perform(String step) {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "tap":
                return tap(arg) ? null : disabled != null ? "\"" + arg + "\" is disabled: the tap does nothing"
                        : dialog() != null ? "nothing in the dialog matches \"" + arg + "\": the tap does nothing"
                        : "nothing shown matches \"" + arg + "\"";
            case "scroll":
                return scroll(arg) ? null : "no list shows \"" + arg + "\", scrolled to its end";
            case "type":
                int eq = arg.indexOf('=');
                return (eq < 0 ? type(null, arg) : type(arg.substring(0, eq), arg.substring(eq + 1)))
                        ? null : "no such field";
            case "back":
                back();
                return null;
            case "wait":
                waitSeconds(Double.parseDouble(arg));
                return null;
            case "later":
                later(Long.parseLong(arg));
                return null;
            case "home":
                home();
                return null;
            case "open":
                if (top() == null) {
                    launch();
                } else {
                    returnToApp();
                }
                return null;
            case "restart":
                restart();
                return null;
            case "allow":
            case "deny":
                return answerPermissions(verb.equals("allow")) ? null : "no permission prompt is shown";
            case "pick":
                return pick(arg) ? null : "no gallery is open, or no such file";
            default:
                return "unknown step; use tap:, scroll:, type:, back, wait:, later:, home, open, restart, allow, deny, pick:";
        }
    }

    // ---- driving the app ----

    /** Starts the launcher Activity the way a tap on its icon does, then lets the app settle. */
    public void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        main.setPackage(null);
        main.setComponent(new ComponentName(info.packageName, info.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        open(main, -1);
        settle();
    }

    /** Closes every Activity of the app, as removing its task from the recent screens does. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).activity().finish();
        }
        followActivities();
    }

    /**
     * Removes the app's task and ends its process, then taps its icon: a new process starts (the
     * app's singletons cleared, its Application set up again) with what the app stored, its
     * preferences and files, kept.
     */
    public void restart() {
        endProcess();
        freshProcess();
        // no ad callback of the first start is left; the Application sets the SDKs up again
        AdGlobalConfig.initCallback = null;
        app.onCreate();
        launch();
    }

    private void endProcess() {
        close();
        // calls still running would answer into the next process (or fail on the stopped server)
        for (long end = System.currentTimeMillis() + 3000; requestInFlight() && System.currentTimeMillis() < end; ) {
            pump();
        }
    }

    /** The disabled view that the last tap reached and that did nothing; null when none was reached. */
    private View disabled;

    /**
     * Taps the shown view that takes clicks (itself, a clickable parent or a list's row) whose id
     * name or text is {@code target}, in the dialog on top if one shows; false when none matches or
     * the view that takes the click is disabled, as a finger on it does nothing.
     */
    public boolean tap(String target) {
        disabled = null;
        for (View root : roots()) {
            View view = find(root, target, false, true);
            if (view == null) {
                ClickableSpan span = findLink(root, target);
                if (span != null) {
                    touchLink(span);
                    settle();
                    return true;
                }
                view = find(root, target, false, false);
            }
            if (view == null) {
                // a dialog's window fills the screen: a finger reaches nothing below it
                return false;
            }
            View clickable = view;
            while (clickable != null && !clickable.isClickable()) {
                if (clickable.getParent() instanceof AdapterView) {
                    // a finger on a list's row picks its item
                    AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                    int position = list.getPositionForView(clickable);
                    list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                    settle();
                    return true;
                }
                clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
            }
            if (!clickable.isEnabled()) {
                disabled = clickable;
                return false;
            }
            clickable.performClick();
            settle();
            return true;
        }
        return false;
    }

    /**
     * Swipes the front screen's list (a dialog's first) up, as a finger does, until a view that takes
     * clicks shows {@code target}; false when the lists end first.
     */
    public boolean scroll(String target) {
        for (int swipe = 0; swipe < 100; swipe++) {
            for (View root : roots()) {
                if (find(root, target, false) != null) {
                    return true;
                }
            }
            View list = null;
            for (View root : roots()) {
                list = list != null ? list : scrollable(root);
            }
            if (list == null) {
                return false;
            }
            int by = list.getHeight() * 2 / 3;
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(by);
            } else {
                list.scrollBy(0, by);
            }
            settle();
        }
        return false;
    }

    /** The first shown view that can still scroll down. */
    private static View scrollable(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the field named by id or hint ({@code null}: the focused or first field). */
    public boolean type(String field, String text) {
        for (View root : roots()) {
            View view = field == null ? root.findFocus() : find(root, field, true);
            if (!(view instanceof EditText) && field == null) {
                view = firstField(root);
            }
            if (view instanceof EditText) {
                view.requestFocus();
                ((EditText) view).setText(text);
                settle();
                return true;
            }
        }
        return false;
    }

    /** Presses back: a shown dialog gets it first. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /**
     * Answers the phone's permission prompt as a tap on allow or deny does: allowed permissions are
     * granted, a refusal is a first one (the app may ask again), and the result reaches the Activity
     * through its result path. False when no prompt is shown.
     */
    public boolean answerPermissions(boolean allow) {
        if (!permissionPrompt()) {
            return false;
        }
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (allow) {
                shadowOf(app).grantPermissions(names[i]);
            } else {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], true);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        answer(new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return true;
    }

    /** Picks an image file in the gallery or file chooser the app opened: its result carries the file's Uri. */
    public boolean pick(String path) {
        File file = new File(path).getAbsoluteFile();
        if (asked == null || permissionPrompt() || !file.isFile()) {
            return false;
        }
        answer(new Intent().setData(Uri.fromFile(file)));
        return true;
    }

    /** The request waiting outside the app is the phone's permission prompt. */
    private boolean permissionPrompt() {
        return asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction());
    }

    private void answer(Intent result) {
        Activity caller = asker;
        Intent request = asked;
        asker = null;
        asked = null;
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        settle();
    }

    /** Leaves the app as the Home key does (or the app moving its task back): the front Activity stops. */
    public void home() {
        away = true;
        Screen top = topScreen();
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        if (top != null && !top.stopped) {
            top.controller.stop();
            top.stopped = true;
        }
        pump();
    }

    /** Comes back to the app from the launcher or the recent apps: the front Activity restarts. */
    public void returnToApp() {
        away = false;
        settle();
    }

    /**
     * Lets {@code minutes} pass: the stand-in server's clock moves on, and the main looper runs the
     * app's timers due by then. The phone's wall clock, which the app reads, cannot move here: it
     * stays behind the server's by the whole offset, so a timer the app set towards a server time
     * runs that much longer, and the looper runs for the whole offset; the times the app stored in
     * its preferences (a leave time, a last refresh) move back instead, as if the clock had moved.
     */
    public void later(long minutes) {
        State state = StubServer.current().getState();
        state.clockOffsetMillis += minutes * 60_000L;
        SharedPreferences prefs = app.getSharedPreferences(SharedPrefUtil.FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long && Math.abs((Long) entry.getValue() - System.currentTimeMillis()) < 366 * 86_400_000L) {
                editor.putLong(entry.getKey(), (Long) entry.getValue() - minutes * 60_000L);
            }
        }
        editor.commit();
        shadowOf(app.getMainLooper()).idleFor(state.clockOffsetMillis, TimeUnit.MILLISECONDS);
        settle();
    }

    /**
     * Lets {@code seconds} pass, in real time for the server and in the app's clock: on a busy
     * machine a step of the app's clock takes longer than its length in real time.
     */
    public void waitSeconds(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        long appEnd = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd) {
            pump();
        }
        settle();
    }

    /** Runs the app until it is quiet: no due task, no request in flight, no screen change. */
    public void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        // quiet in real time (threads, the server) and in the app's clock (delayed tasks), however slow the machine
        int quietSteps = 0;
        while ((System.currentTimeMillis() - quietSince < QUIET_MS || quietSteps < QUIET_MS / STEP_MS)
                && System.currentTimeMillis() - start < SETTLE_MAX_MS) {
            quietSteps++;
            if (pump()) {
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            }
        }
    }

    /** The Activity in front, or null when the app has no Activity left. */
    public Activity top() {
        Screen screen = topScreen();
        return screen == null ? null : screen.activity();
    }

    /** The dialog shown on top of the Activity in front, or null: a covered screen's dialogs are out of reach. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible fragments of the front Activity, children included. */
    public List<Fragment> fragments() {
        List<Fragment> list = new ArrayList<>();
        if (top() instanceof FragmentActivity) {
            addVisible(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), list);
        }
        return list;
    }

    /** Visible texts of the front screen, dialog first, each with its view's id name if any. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    // ---- the system's part: looper, activities, dialogs ----

    /** One small step of time; true when anything happened. */
    private boolean pump() {
        ShadowLooper looper = shadowOf(app.getMainLooper());
        boolean busy = !looper.isIdle() || requestInFlight();
        looper.idle();
        busy |= followActivities();
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        looper.idleFor(STEP_MS, TimeUnit.MILLISECONDS);
        return busy | followActivities();
    }

    /**
     * OkHttp names a dispatcher thread after the URL it is calling while a call runs; the app's own
     * pool (TaskExecutor) runs some calls and file writes.
     */
    private static boolean requestInFlight() {
        executor.TaskExecutor pool = executor.TaskExecutor.instance;
        if (pool != null && pool.executor != null && pool.executor.getActiveCount() > 0) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Starts what the app asked to start and closes what it finished; true on any change. */
    private boolean followActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            open(started.intent, started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity().isFinishing() && !screen.destroyed) {
                close(screen);
                changed = true;
            }
        }
        Screen top = topScreen();
        if (top != null && !top.resumed && !top.activity().isFinishing() && !away) {
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            }
            top.controller.resume().topActivityResumed(true);
            top.resumed = true;
            changed = true;
        }
        return changed;
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                if (requestCode >= 0 && topScreen() != null) {
                    // the phone's prompt or the gallery: a step answers it
                    asked = intent;
                    asker = top();
                } else {
                    System.out.println("  (left the app: " + intent + ")");
                }
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A phone would stop the app here; the host says so and keeps the screen it has.
            System.out.println("  (cannot start " + component.getClassName() + ": " + e + ")");
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Screen screen : stack) {
                screen.activity().finish();
            }
        }
        Screen existing = null;
        for (Screen screen : stack) {
            if (screen.activity().getClass() == type && !screen.activity().isFinishing()) {
                existing = screen;
            }
        }
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if (existing != null && (clearTop || (singleTop && existing == topScreen()))) {
            for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) {
                stack.get(i).activity().finish();
            }
            if (existing.resumed) {
                existing.controller.pause();
                existing.resumed = false;
            }
            existing.controller.newIntent(intent);
            return;
        }
        Screen previous = topScreen();
        if (previous != null && previous.resumed) {
            previous.controller.pause();
            previous.resumed = false;
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(screen);
        screen.controller.create();
        if (!screen.activity().isFinishing()) {
            screen.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            screen.resumed = true;
        } else {
            // finished in onCreate: a phone destroys it without a start, so it gets no stop either
            screen.stopped = true;
        }
        if (previous != null && !previous.stopped) {
            previous.controller.stop();
            previous.stopped = true;
        }
    }

    /** Pauses, stops and destroys a finished Activity, handing its result to the one below. */
    private void close(Screen screen) {
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        int index = stack.indexOf(screen);
        if (screen.requestCode >= 0 && index > 0) {
            Activity caller = stack.get(index - 1).activity();
            ShadowActivity finished = shadowOf(screen.activity());
            shadowOf(caller).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
        }
        stack.remove(screen);
        Screen below = topScreen();
        if (below != null && !below.resumed && index == stack.size() && !below.activity().isFinishing()) {
            if (below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            below.controller.resume().topActivityResumed(true);
            below.resumed = true;
        }
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
        screen.controller.destroy();
        screen.destroyed = true;
    }

    private Screen topScreen() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // ---- reading the screen ----

    /** Report of the front screen after a step (with the step's note, if any): classes, texts, a PNG. */
    public void report(String note) {
        StringBuilder out = new StringBuilder();
        if (note != null) {
            out.append("  (").append(note).append(")\n");
        }
        Activity top = top();
        if (top == null) {
            out.append("  screen: (none: the app has no Activity left)\n");
            System.out.print(out);
            return;
        }
        out.append("  screen: ").append(top.getClass().getName()).append('\n');
        if (permissionPrompt()) {
            out.append("  permission prompt: ").append(String.join(", ",
                    asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))).append(" (allow / deny)\n");
        } else if (asked != null) {
            out.append("  gallery: ").append(asked).append(" (pick:FILE)\n");
        }
        List<String> events = new ArrayList<>();
        for (ContentValues event : PhoneCalendar.events()) {
            events.add(event.getAsString(CalendarContract.Events.TITLE) + " at "
                    + DateFormat.format("yyyy-MM-dd HH:mm", event.getAsLong(CalendarContract.Events.DTSTART)));
        }
        if (!events.equals(calendar)) {
            calendar = events;
            out.append("  calendar: ").append(events.isEmpty() ? "(no events)" : String.join(" | ", events)).append('\n');
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  dialog: ").append(dialog.getClass().getName()).append('\n');
        }
        List<Fragment> fragments = fragments();
        if (!fragments.isEmpty()) {
            out.append("  fragments:");
            for (Fragment fragment : fragments) {
                out.append(' ').append(fragment.getClass().getName());
            }
            out.append('\n');
        }
        out.append("  texts: ").append(String.join(" | ", texts())).append('\n');
        out.append("  png: ").append(savePng()).append('\n');
        System.out.print(out);
    }

    /** Draws the front Activity and any dialog on top into target/host/NN.png. */
    public String savePng() {
        View decor = top().getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawWindow(decor, canvas, width, height, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
        Dialog dialog = dialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            drawWindow(window.getDecorView(), canvas, width, height, params.width, params.height, params.gravity);
        }
        shots.mkdirs();
        File file = new File(shots, String.format("%02d.png", shot++));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "(not saved: " + e + ")";
        }
        return file.getPath();
    }

    private static void drawWindow(View decor, Canvas canvas, int width, int height, int w, int h, int gravity) {
        decor.measure(spec(w, width), spec(h, height));
        int mw = decor.getMeasuredWidth();
        int mh = decor.getMeasuredHeight();
        int x = (width - mw) / 2;
        int y = (height - mh) / 2;
        if (gravity != Gravity.NO_GRAVITY) {
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? width - mw : x;
            y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? height - mh : y;
        } else if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
            x = 0;
            y = 0;
        }
        decor.layout(0, 0, mw, mh);
        // Drawing hands each view animation the window's drawing time (0 here) as its start, and
        // Robolectric's frames, which run the animation, leave one alone whose start time they did
        // not set: its listeners never hear its end. So the picture shows the views without them.
        Map<View, Animation> held = new IdentityHashMap<>();
        holdAnimations(decor, held);
        canvas.save();
        canvas.translate(x, y);
        decor.draw(canvas);
        canvas.restore();
        for (Map.Entry<View, Animation> entry : held.entrySet()) {
            setAnimation(entry.getKey(), entry.getValue());
        }
    }

    private static void holdAnimations(View view, Map<View, Animation> held) {
        if (view.getAnimation() != null) {
            held.put(view, view.getAnimation());
            setAnimation(view, null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                holdAnimations(group.getChildAt(i), held);
            }
        }
    }

    /** Sets the view's animation field alone: View.setAnimation would also reset the animation. */
    private static void setAnimation(View view, Animation animation) {
        try {
            Field field = View.class.getDeclaredField("mCurrentAnimation");
            field.setAccessible(true);
            field.set(view, animation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int spec(int param, int screen) {
        if (param == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (param > 0) {
            return View.MeasureSpec.makeMeasureSpec(param, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    /** The windows of the front screen, top first: a shown dialog, then the Activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * First shown view whose id name or (for a field: hint, else text) equals the target, then contains
     * it; other than a field, only a view that takes clicks.
     */
    private View find(View root, String target, boolean field) {
        View view = find(root, target, field, true);
        return view != null ? view : find(root, target, field, false);
    }

    private View find(View view, String target, boolean field, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (target.equals(idName(view)) && (field || takesClicks(view))) {
            return view;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = field && view instanceof EditText ? textView.getHint() : textView.getText();
            if (text != null && (exact ? text.toString().trim().equals(target) : text.toString().contains(target))
                    && (field || takesClicks(view))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target, field, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the view reaches a click: it or a parent is clickable, or it lies in a list's row. */
    private static boolean takesClicks(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    private TextView linkView;

    /** A link (ClickableSpan) of a shown text whose words contain the target. */
    private ClickableSpan findLink(View view, String target) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(target)) {
                    linkView = (TextView) view;
                    return span;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ClickableSpan span = findLink(group.getChildAt(i), target);
                if (span != null) {
                    return span;
                }
            }
        }
        return null;
    }

    /** A finger on the link's first letter: down and up, through the text's movement method. */
    private void touchLink(ClickableSpan span) {
        TextView view = linkView;
        Spanned text = (Spanned) view.getText();
        Layout layout = view.getLayout();
        if (layout == null) {
            span.onClick(view);
            return;
        }
        int offset = text.getSpanStart(span);
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + 1 + view.getTotalPaddingLeft() - view.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop() - view.getScrollY();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstField(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText && textView.getHint() != null) {
                text = "<" + textView.getHint() + ">";
            }
            if (text != null && text.toString().trim().length() > 0) {
                String id = idName(view);
                texts.add(text.toString().trim().replace('\n', ' ') + (id == null ? "" : " [" + id + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private String idName(View view) {
        // Ids made by code (View.generateViewId) are no resources: their package byte is 0.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void addVisible(List<Fragment> fragments, List<Fragment> list) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                list.add(fragment);
                addVisible(fragment.getChildFragmentManager().getFragments(), list);
            }
        }
    }
}
