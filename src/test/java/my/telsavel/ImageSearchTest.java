/*
 * Drives image search end to end against a local classifier server, whose address reaches the app
 * through the telsavel.classifier.url system property. The main test answers the storage
 * permission request with a denial that shows the rationale and then a final denial. It then picks
 * a photo from the gallery and from the camera, and checks that both reach the same two result
 * rows. The other tests point the app at a port with nothing listening, to see the internet toast
 * and the return to method selection, and call IAClassifierUseCase directly to see a refused
 * request end in a PillowError. setUp resets Picasso and builds a small JPEG, and tearDown clears
 * the property and stops any server.
 */
package my.telsavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.rest.IAClassifierUseCase;
import com.velvano.android.telsavel.view.fragments.MethodSelectionFragment;
import com.velvano.android.telsavel.view.fragments.SearchResultsFragment;
import com.velvano.android.telsavel.view.fragments.SendImageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubs.ClassifierServer;

/** Image search through the chooser, the gallery and the camera, the storage permission, classifier errors. */
public class ImageSearchTest extends AppTest {
    /**
     * The action a permission request is started with; startedForResult filters on it.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Null in the test that opens no server, so tearDown checks before stopping it.
     */
    private ClassifierServer server;
    /**
     * Bytes of a 16x16 black JPEG, served both as the gallery photo and as the file the camera
     * writes.
     */
    private byte[] jpeg;

    @Before
    public void setUp() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");  // keeps an earlier test's context
        singleton.setAccessible(true);
        singleton.set(null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        jpeg = out.toByteArray();  // a real photo file
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not inherit this test's classifier address.
        System.clearProperty("telsavel.classifier.url");
        if (server != null) server.stop();
    }

    private void classifierAt(int port) {
        // Sends the classifier requests to this port on the loopback address.
        System.setProperty("telsavel.classifier.url", "http://127.0.0.1:" + port + "/");
    }

    /** The next intent started for a result with this action, skipping others. */
    private Intent startedForResult(String action) {
        // This drains the queue of intents started for a result, so any intent skipped here is
        // gone for later calls; a second call for PERMISSIONS only finds a request started after
        // the first call.
        for (ShadowActivity.IntentForResult s; (s = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (action.equals(s.intent.getAction())) return s.intent;
        // Reached when the queue empties without a match.
        throw new AssertionError("no " + action + " started");
    }

    /** Waits for the camera/gallery chooser and taps item 0 (camera) or 1 (gallery). */
    private void choose(int item) throws Exception {
        // Waiting for isShowing makes sure the chooser is on screen before its list is read.
        waitFor(() -> screen() instanceof SendImageFragment && dialog() instanceof AlertDialog && dialog().isShowing());
        AlertDialog chooser = (AlertDialog) dialog();
        assertTrue(texts(chooser.getWindow().getDecorView()).contains(app().getString(R.string.chose_camera_gallery)));
        ListView items = chooser.getListView();
        // Position 0 must be the camera and 1 the gallery, the order the item argument relies on.
        assertEquals(Arrays.asList(app().getString(R.string.from_camera), app().getString(R.string.from_gallery)),
                Arrays.asList(items.getAdapter().getItem(0), items.getAdapter().getItem(1)));
        // The item index serves as both position and id.
        items.performItemClick(null, item, item);
    }

    private Uri galleryPhoto() {
        Uri photo = Uri.parse("content://photos.test/mushroom.jpg");
        // Lets the app's content resolver open the JPEG under this content URI; each call supplies
        // a fresh stream.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        return photo;
    }

    private void assertResults() throws Exception {
        // Waits until both result rows are laid out, so getChildAt(0) and getChildAt(1) are not
        // null.
        waitFor(() -> screen() instanceof SearchResultsFragment && ((ListView) screen().getView()).getChildCount() == 2);
        ListView rows = (ListView) screen().getView();
        // Scores show as whole percentages, 0.87 as 87% and 0.1 as 10%, and the names are the
        // bundled mushroom's, not the classifier's lowercase hyphenated string.
        assertEquals(Arrays.asList("Fly agaric", "Amanita muscaria", "87%"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Penny bun", "Boletus edulis", "10%"), texts(rows.getChildAt(1)));
    }

    @Test
    public void photoFromGalleryOrCameraBecomesResultsAndDeniedStorageIsAskedAgain() throws Exception {
        // Started on port 0, so the actual port is read back with getPort.
        server = ClassifierServer.start(0, "amanita-muscaria:0.87", "boletus-edulis:0.1");
        classifierAt(server.getPort());
        startApp();
        click(R.id.ia_method);
        waitFor(() -> screen() instanceof SendImageFragment);

        // Opening the image screen asks for the storage permission before any source is chosen.
        Intent ask = startedForResult(PERMISSIONS);
        assertArrayEquals(new String[]{WRITE}, ask.getStringArrayExtra(NAMES));
        // With the rationale flag on, the app answers the first denial by showing its explanation
        // and asking again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        deny(ask);
        String rationale = app().getString(R.string.permission_write_external_rationale);
        // Searches the whole window, since the explanation may not be inside the fragment.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(rationale));
        ask = startedForResult(PERMISSIONS);
        assertArrayEquals(new String[]{WRITE}, ask.getStringArrayExtra(NAMES));
        // "Don't ask again": the system denies at once, and the app stops asking.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        deny(ask);
        // The queue of intents started for a result is empty: no third request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(app()).grantPermissions(WRITE);  // granted later in the system settings

        // Item 1 is the gallery.
        choose(1);
        Intent gallery = startedForResult(Intent.ACTION_GET_CONTENT);
        // The views are taken before the result arrives, so the checks below are on the same
        // screen.
        View root = screen().getView();
        ImageView shown = root.findViewById(R.id.sent_image);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        // The screen stays visible while the photo is sent.
        assertEquals(View.VISIBLE, root.getVisibility());
        // The picked photo is shown first, and the results follow once the classifier answers.
        waitFor(() -> shown.getDrawable() != null);
        assertResults();

        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.test";
        camera.activityInfo.name = "camera.test.Capture";
        // Makes the capture intent resolve to an activity, so the camera choice has an app to
        // start.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // Back leaves the results for the image screen, where choose waits for the chooser again.
        activity.onBackPressed();
        choose(0);
        capture = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE);
        // The app hands the camera a content URI from its FileProvider to write into.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("my.telsavel.fileprovider", output.getAuthority());
        // Exactly one file exists in the app's pictures directory once the capture starts, and the
        // test writes the photo into it.
        File[] photos = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        try (FileOutputStream out = new FileOutputStream(photos[0])) {  // as the camera app does
            out.write(jpeg);
        }
        controller.recreate();  // the app was recreated while the camera ran
        activity = (FragmentActivity) controller.get();
        // No data intent comes back, so after recreation the app must find the photo through the
        // file it created.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertResults();
    }

    @Test
    public void networkErrorShowsToastAndGoesBack() throws Exception {
        // The socket is closed once the try block ends, which leaves a loopback port with nothing
        // listening, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            classifierAt(closed.getLocalPort());
        }
        startApp();
        click(R.id.ia_method);
        choose(1);
        Intent gallery = startedForResult(Intent.ACTION_GET_CONTENT);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        // A failed request returns the user to method selection and shows the internet toast.
        waitFor(() -> screen() instanceof MethodSelectionFragment);
        assertEquals(app().getString(R.string.internet_need), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classifierRefusalIsAnErrorResult() throws Exception {
        server = ClassifierServer.start(0, "amanita-muscaria:0.87");  // answers 400 to an empty image
        classifierAt(server.getPort());
        // Called directly, outside any screen, with an empty stream.
        IPillowResult<SearchData> result = new IAClassifierUseCase().classify(new ByteArrayInputStream(new byte[0]));
        try {
            // get reports the refused request by throwing PillowError rather than returning a
            // SearchData.
            result.get();
            fail("a 400 answer gave a SearchData");
        } catch (PillowError expected) {
        }
    }
}
