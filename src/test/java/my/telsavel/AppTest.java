package my.telsavel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvano.android.telsavel.view.activities.TelsavelActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the app as the launcher does and drives it the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The extra of a permission request that names the permissions asked for. */
    protected static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Set by startApp. Tests that open another activity reassign it, so that waitFor draws that
     * one.
     */
    protected FragmentActivity activity;
    protected ActivityController<? extends Activity> controller;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, through the package manager's launch intent, after its first start. */
    protected TelsavelActivity startApp() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Read from the manifest's launch intent, so a change of launcher activity needs no edit
        // here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, launch).setup();
        activity = (FragmentActivity) controller.get();
        waitFor(() -> screen() != null);
        return (TelsavelActivity) activity;
    }

    /** Runs the main looper and draws frames, moving its clock in small steps, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // A 1x1 bitmap is enough: drawing is done for its effect on the views, not for the pixels.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // At most 400 rounds of 50 ms of clock, so a condition gets 20 s of looper time before the
        // test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (activity != null) activity.getWindow().getDecorView().draw(frame);
            if (condition.call()) return;
            // Real sleep gives background threads, such as data loads and HTTP calls, time to post
            // back.
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    protected <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    protected void click(int id) throws Exception {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void drawer(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Acts as a tap on the drawer item without opening the drawer.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a permission request, started for a result, with a denial of each permission it names. */
    protected void deny(Intent ask) {
        String[] asked = ask.getStringArrayExtra(NAMES);
        // Echoes the asked names back; the result pairs each name with PERMISSION_DENIED by index.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown in a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden or gone subtrees add nothing, so the list matches what the user sees.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
