/*
 * Tests the helper library under Robolectric. ExecutorComponent and ShaftFuture must deliver
 * results and errors to listeners and drop work once onDestroy has run. BasePresenter must hold
 * its view weakly and pass onCreate and onDestroy to its sub-presenters. MVPFragment and
 * MVPFrameLayout must drive their presenters as they are added and removed. RetrofitUtil must
 * return a call's body or throw the matching exception. Recorder logs its lifecycle calls, so the
 * tests compare these logs. Any listener that runs on the main looper only gets its turn when
 * waitFor or an explicit idle drains the looper.
 */
package one.equinox.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvano.android.telsavel.rest.IAClassifierResult;
import com.velvano.android.telsavel.rest.IAClassifierService;

import one.equinox.android.domain.RetrofitUtil;
import one.equinox.android.domain.exceptions.*;
import one.equinox.android.mvp.mvpviews.MVPFragment;
import one.equinox.android.mvp.mvpviews.MVPFrameLayout;
import one.equinox.android.mvp.presenters.BasePresenter;
import one.equinox.android.mvp.presenters.impl.ExecutorComponent;
import one.equinox.android.shaft.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.*;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.ClassifierServer;

/** The background work, MVP and Retrofit helpers of one.equinox.android. */
@RunWith(RobolectricTestRunner.class)
public class EquinoxTest {
    /**
     * count() tells a real view apart from the view the presenter hands out when none is attached,
     * which answers 0.
     */
    public interface Screen { int count(); }

    /**
     * Each override calls super first, so the base handling, such as passing the call to
     * sub-presenters, still runs before the event is logged.
     */
    static class Recorder extends BasePresenter<Screen> {
        final List<String> events = new ArrayList<>();
        @Override public void onCreate() { super.onCreate(); events.add("create"); }
        @Override public void onDestroy() { super.onDestroy(); events.add("destroy"); }
    }

    /**
     * Public and static, as the fragment manager needs in order to create fragments by reflection.
     */
    public static class Frag extends MVPFragment<Recorder> {
        Recorder presenter;
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return new View(getContext()); }
        /**
         * The presenter is created only when the base class calls this, so the field stays null
         * until then.
         */
        @Override protected void initializePresenter() { presenter = new Recorder(); }
        @Override public Recorder getPresenter() { return presenter; }
    }

    static class Frame extends MVPFrameLayout {
        Recorder presenter;
        Frame(Context context) { super(context); }
        @Override protected void initializePresenter() { presenter = new Recorder(); }
        @Override public Recorder getPresenter() { return presenter; }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 300 times at 10 ms, about 3 seconds, and idles the main looper each round so
        // that posted listener calls can run.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static Screen screen(int count) {
        // Every call on the proxy returns count; count() is the only method of Screen.
        return (Screen) Proxy.newProxyInstance(Screen.class.getClassLoader(), new Class<?>[]{Screen.class}, (p, m, a) -> count);
    }

    @Test
    public void executorComponentDeliversResultsAndErrorsAndDropsPendingTasks() throws Exception {
        // One thread runs the tasks one at a time in submission order, which fixes the order of
        // results and keeps a later task queued behind a blocked one.
        ShaftThreadPoolExecutor pool = ShaftExecutors.newFixedThreadPool(1);
        ExecutorComponent component = new ExecutorComponent(pool);
        List<Object> got = new ArrayList<>();
        BaseUseCase<Integer, String> length = new BaseUseCase<Integer, String>() {
            @Override public Integer execute() { return getParams().length(); }
        };
        length.setParams("four");
        Exception boom = new Exception("boom");
        // A value goes to the first listener and a thrown exception to the second; both append to
        // got, so the list shows what arrived and in what order.
        component.execute(() -> "result", got::add, got::add);
        component.execute(length, got::add, got::add);
        component.execute(() -> { throw boom; }, got::add, got::add);
        waitFor(() -> got.size() == 3);
        assertEquals(Arrays.asList("result", 4, boom), got);

        // Submitted straight to the pool, bypassing the component.
        ShaftFuture<String> early = pool.submit(() -> "early");
        waitFor(early::isDone);
        // Listeners attached after the future has finished still receive its result.
        early.setListeners(got::add, got::add);
        waitFor(() -> got.size() == 4);
        assertEquals("early", got.get(3));

        // A running and a queued task: after onDestroy neither reaches its listener, the queued one never runs.
        CountDownLatch started = new CountDownLatch(1), gate = new CountDownLatch(1);
        AtomicBoolean secondRan = new AtomicBoolean();
        // This task signals started and then blocks on gate, so it is still running when onDestroy
        // is called.
        component.execute(() -> { started.countDown(); gate.await(); return "first"; }, got::add, got::add);
        // Waiting for started makes sure the next task is queued behind a running one, not run
        // first.
        started.await(5, TimeUnit.SECONDS);
        component.execute(() -> { secondRan.set(true); return "second"; }, got::add, got::add);
        component.onDestroy();
        gate.countDown();
        // shutdown still lets the queued task run unless it was removed, so secondRan staying
        // false shows that onDestroy dropped it.
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // Drains any callback still posted, so a late delivery would show in the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(secondRan.get());
        // Only the three component results and "early" arrived; the first task's "first" was never
        // delivered.
        assertEquals(4, got.size());
    }

    @Test
    public void basePresenterHoldsItsViewWeaklyAndPassesTheLifecycleOn() throws Exception {
        Recorder unheld = new Recorder();
        // Only the presenter refers to this proxy, so a weak reference lets the collector free it.
        unheld.setView(screen(1));
        // A single System.gc() does not guarantee collection, so it is repeated up to 20 times.
        for (int i = 0; i < 20 && unheld.isViewAttached(); i++) System.gc();
        assertFalse(unheld.isViewAttached());

        Recorder presenter = new Recorder(), sub = new Recorder();
        assertEquals("before setView: a view that does nothing", 0, presenter.getView().count());
        // A sub-presenter added before onCreate receives the parent's lifecycle calls, as the next
        // assertions show.
        presenter.addSubPresenter(sub);
        Screen view = screen(7);
        presenter.setView(view);
        // While attached, getView gives back the very object that was set.
        assertSame(view, presenter.getView());
        assertEquals(7, presenter.getView().count());
        presenter.onCreate();
        assertEquals(Arrays.asList("create"), sub.events);
        presenter.onDestroy();
        assertEquals(Arrays.asList("create", "destroy"), sub.events);
        // onDestroy also detaches the view.
        assertFalse(presenter.isViewAttached());
        assertEquals("after onDestroy: a view that does nothing", 0, presenter.getView().count());
    }

    @Test
    public void mvpFragmentAndFrameLayoutDriveTheirPresenters() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Frag frag = new Frag();
        // commitNow runs the transaction at once, so the presenter's onCreate has already run on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        assertEquals(Arrays.asList("create"), frag.presenter.events);
        activity.getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        assertEquals(Arrays.asList("create", "destroy"), frag.presenter.events);

        Frame frame = new Frame(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the layout to a window triggers the presenter's onCreate, and removing it
        // triggers onDestroy.
        content.addView(frame);
        assertEquals(Arrays.asList("create"), frame.presenter.events);
        content.removeView(frame);
        assertEquals(Arrays.asList("create", "destroy"), frame.presenter.events);
    }

    @Test
    public void retrofitUtilGivesTheBodyOrTheRightException() throws Exception {
        // The server's port is read back with getPort, so the base URL follows whatever port it
        // got.
        ClassifierServer server = ClassifierServer.start(0, "amanita-muscaria:0.87");
        IAClassifierService service = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(IAClassifierService.class);
        // On success execute returns the parsed body, here one result named amanita-muscaria with
        // score 0.87.
        List<IAClassifierResult> results = RetrofitUtil.execute(service.classifyImage(image(new byte[]{1, 2, 3})));
        assertEquals("amanita-muscaria", results.get(0).getName());
        assertEquals(0.87, results.get(0).getScore(), 1e-9);
        try {
            // An empty image is refused by the server with an error status, which execute turns
            // into RetrofitException.
            RetrofitUtil.execute(service.classifyImage(image(new byte[0])));
            fail("400 accepted");
        } catch (RetrofitException expected) {
        }
        server.stop();
        try {
            // With the server stopped nothing listens on the port, and execute reports that as
            // NoConnectionException.
            RetrofitUtil.execute(service.classifyImage(image(new byte[]{1})));
            fail("closed port accepted");
        } catch (NoConnectionException expected) {
        }
    }

    private static MultipartBody.Part image(byte[] bytes) {
        // A multipart part named image, with file name photo.jpg and type image/jpeg.
        return MultipartBody.Part.createFormData("image", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }
}
