package com.sj.woekapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.leo.sys.net.HttpHelper;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ApiService;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.UserBean;
import com.sj.woekapp.bean.UserInfoData;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.IndexActivity;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric the way a device and its user would, against the backend
 * replacement: starts screens, answers permission requests, lets background work finish and
 * reads what a screen shows. Used by the start (AppStart) and by the tests.
 */
public class Host {
    public static final Backend backend = Backend.start(0);

    static {
        // This must run before the app's first ApiClient.getService(), which reads the property.
        System.setProperty("api.url", backend.url());
        // Robolectric gives a test with other graphics its own copy of the app and of this host,
        // which moves the property to its own backend: the app's copy here reads it now
        ApiClient.getService();
    }

    /**
     * A fresh app as in a new process: nobody logged in and no subscribers left from an earlier
     * test (the app's singletons and EventBus outlive Robolectric's reset between tests).
     */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Clearing EventBus's private default instance makes the next getDefault() build a new
            // bus. If the library renames this field, every test fails here.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // a device has an id, which the app reports at start
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e27d04b68");
        UserManager.getInstance().logout();
        return app;
    }

    /** Logs in as the login screen does, without the screen: the token, then the profile. */
    public static void login(String phone, String password) {
        UserBean user = ApiClient.getService().login(phone, password).blockingFirst();
        // Code 1 is the server's success code; any other code carries a message in getMsg().
        if (user.getCode() != 1) {
            throw new AssertionError(user.getMsg());
        }
        // The token is saved before the profile request, so the requests that follow are sent with
        // it.
        UserManager.getInstance().saveToken(user.getData());
        UserInfoData info = ApiClient.getService().getCurrentUser(user.getData().getToken()).blockingFirst();
        UserInfoManager.getInstance().saveUserInfo(info.getData().getUserInfo());
    }

    /** The seeded account of the backend replacement. */
    public static void login() {
        login("13800138000", "123456");
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each round runs the main looper, then sleeps 20 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test instead of counting as false.
            throw new AssertionError(e);
        }
        return false;
    }

    /** Lets queued and background work run for a while. */
    public static void settle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        // The wait is capped by waitFor, so a wait over ten seconds stops at ten.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup() takes the screen through create, start and resume, and makes it visible.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        // This gives the new screen time for its first requests and posts.
        settle(300);
        return controller.get();
    }

    /** The screen that the app started last, started as the system would, or null. */
    public static Activity follow() {
        // The intent is taken off the queue, so each started screen is followed only once. A
        // screen with no component, such as a gallery pick, is consumed here and lost.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start a screen, and starts it. */
    public static Activity awaitNext() {
        // An array is used because the lambda can only capture effectively final locals.
        final Activity[] next = new Activity[1];
        // follow() runs inside the condition, so the looper runs between tries.
        if (!waitFor(() -> (next[0] = follow()) != null)) {
            throw new AssertionError("no screen was started");
        }
        return next[0];
    }

    /**
     * Allows what the screen asked for, as a user would: a request of the screen itself, or of
     * the RxPermissions fragment (which the system sees as a started activity).
     */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED for every entry.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            return;
        }
        // The intent is only peeked, so one that is not a permission request stays queued for
        // follow().
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        if (asked == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            return;
        }
        // It is taken off the queue only once it has proved to be a permission request.
        shadowOf(activity).getNextStartedActivityForResult();
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // The result is handed to the fragment the request came from. It is looked up in the
        // platform fragment manager under the tag "RxPermissions".
        activity.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(asked.requestCode, permissions, new int[permissions.length]);
    }

    /** The texts a screen shows, in order, with the row count of its lists and pagers. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field is reported by its hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Newlines are flattened so each text stays on one line of the output.
                out.append(shown.toString().replace('\n', ' ')).append(" | ");
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // The count comes from the adapter, not from the rows laid out, so rows off screen
            // count too.
            out.append("[list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows] ");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("[").append(((ViewPager) view).getAdapter().getCount()).append(" pages] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager lays out its neighbours beside the page in view
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    collect(child, out);
                }
            }
        }
    }

    /** The row at this adapter position of a list, scrolled into view as a user would. */
    public static View row(RecyclerView list, int position) {
        // Pending work runs first, so adapter changes are applied before scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // scrollToPosition only takes effect at the next layout. Measuring and laying out here
        // binds the row now.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            // No holder means the position was not laid out, for example because it is past the
            // item count.
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return row.itemView;
    }

    /**
     * Cuts the app off from the server (true), as a phone without a network: its requests fail
     * to connect; false connects it again.
     */
    public static void offline(boolean off) {
        try {
            Field field = ApiClient.class.getDeclaredField("service");
            field.setAccessible(true);
            // Repeated calls with the same value do nothing, so a second offline(true) never
            // stores the cut-off service as the real one.
            if (off && online == null) {
                online = ApiClient.getService();
                // Requests to this address fail to connect. ResponseCallback reports that as
                // 10001.
                field.set(null, HttpHelper.createRetrofit("http://127.0.0.1:1/", new OkHttpClient.Builder()).create(ApiService.class));
            } else if (!off && online != null) {
                field.set(null, online);
                online = null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This holds the real service while the app is cut off, and is null while it is connected.
     */
    private static ApiService online;

    /** Starts the main screen and shows a tab of its bottom bar (0 home, 1 market, 2 forum, 3 me). */
    public static Fragment tab(int index) {
        // Each call starts a new main screen.
        IndexActivity main = start(IndexActivity.class, new Intent());
        main.selectNavTab(index);
        settle(100);
        // Tab fragments are tagged "tab" plus their index; the result is null if the fragment was
        // not added.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** Taps a page of a pager (such as a banner's) after showing it, as a user would. */
    public static void tapPage(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        settle(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child aligned with the scroll position is the page in view; its neighbours
            // are skipped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** Pulls a list down to refresh it, as a user would at its top. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // setRefreshing(true) only shows the spinner and does not call the listener. The
            // private listener is therefore called directly, as a real pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the shown view under root (a screen's or a dialog's decor view) that shows this text. */
    public static void click(View root, String text) {
        // Pending UI updates run first, so the text being searched for is current.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        click(view);
    }

    /**
     * Taps a view as a user would, then lets the main looper run: ButterKnife ignores a tap until
     * the one before it has been handled on the looper.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match exactly. The first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The user allows storage and picks a picture in the gallery the screen opened (ACTION_PICK);
     * returns the picture's bytes (a 1x1 PNG).
     */
    public static byte[] pickPicture(Activity activity) {
        allowPermissions(activity);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        if (pick == null || !Intent.ACTION_PICK.equals(pick.getAction())) {
            throw new AssertionError("no gallery was opened: " + pick);
        }
        byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
        // The time in the name gives each pick its own file.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "gallery" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(png);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The result reaches the screen's onActivityResult with a file uri, as a gallery's pick
        // would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        return png;
    }

    private static int accounts;

    /** Registers a new account with the password, as the register screen does; returns its phone. */
    public static String newAccount(String password) {
        // Always 139 plus eight digits. The remainder keeps eight digits and %08d pads them, so 42
        // becomes 13900000042. The counter separates two calls made in the same microsecond.
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + accounts++) % 100000000);
        ApiClient.getService().getRegisterCode(phone).blockingFirst();
        // The code requested just above is read back from the backend, as the user would read it
        // from the message.
        Base done = ApiClient.getService().register(phone, password, backend.lastCode(phone)).blockingFirst();
        if (done.getCode() != 1) {
            throw new AssertionError(done.getMsg());
        }
        return phone;
    }

    /** Types the text into the screen's field, as a user would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Shows the main screen's tab (0 home, 1 market, 2 forum, 3 me) and returns its view. */
    public static View tab(IndexActivity index, int tab) {
        index.selectNavTab(tab);
        settle(100);
        // The fragment is found by the tag "tab" plus its index.
        return index.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView();
    }

    /** Taps the row at this position of the list in the dialog shown last (a ListDialog). */
    public static void choose(int position) {
        // The row is scrolled into view before the tap, as a user would scroll to it.
        row(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), position).performClick();
    }

    private static RecyclerView list(View view) {
        // This returns the first RecyclerView in depth-first order, or null.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
