/*
 * Checks the mushroom screens with native graphics on a fixed 360 by 800 dp screen, against a
 * local image server that serves a temporary folder at the URL in telsavel.images.url. setUp
 * writes one plain green large photo there, so a test can tell the bundled thumbnail from the
 * downloaded large photo by the center pixel. Tests reach screens through the drawer and list
 * rows, and add or remove photo rows through Pillow's data sources to cover missing photos. They
 * also call Navigator and ImageFactory directly. tearDown drops and shuts down Picasso's
 * singleton, then stops the server and clears the property.
 */
package my.telsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IExtendedDataSource;
import com.velvano.android.telsavel.Navigator;
import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.rest.IAClassifierResult;
import com.velvano.android.telsavel.view.activities.TelsavelActivity;
import com.velvano.android.telsavel.view.activities.MushroomGallery;
import com.velvano.android.telsavel.view.fragments.DisplayMushroomFragment;
import com.velvano.android.telsavel.view.fragments.MethodSelectionFragment;
import com.velvano.android.telsavel.view.fragments.MushroomListFragment;
import com.velvano.android.telsavel.view.fragments.SearchResultsFragment;
import com.velvano.android.telsavel.view.images.ImageFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The mushroom detail, photo gallery, list, use terms and buy screens, the lite list limit, and ImageFactory's rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class MushroomScreensTest extends AppTest {
    /**
     * Colour of the served large photo; the bundled thumbnail must differ from it at its center.
     */
    private static final int LARGE = Color.GREEN;
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private stubs.ImageServer server;

    @Before
    public void setUp() throws Exception {
        // The large photo of the first Fly agaric photo: a plain green picture, unlike the bundled thumbnail.
        File large = new File(folder.getRoot(), "mushrooms/thumb/1024/amanita_muscaria_1.jpg");
        // The path mirrors the one ImageFactory builds for THUMB_LARGE, relative to the server
        // root.
        large.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(LARGE);
        try (FileOutputStream out = new FileOutputStream(large)) {
            // PNG is lossless, so the pixel read back compares equal to LARGE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Port 0 takes a free port, and the chosen one goes into the property and into the
        // expected URLs.
        server = stubs.ImageServer.start(0, folder.getRoot().getPath());
        System.setProperty("telsavel.images.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        // Picasso's singleton holds this test's application: drop it, and let its shutdown run here.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Read before the field is cleared, so this instance can still be shut down.
        Picasso picasso = (Picasso) singleton.get(null);
        singleton.set(null, null);
        if (picasso != null) picasso.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Cleared so the next test sets its own server address.
        System.clearProperty("telsavel.images.url");
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int centerPixel(ImageView image) {
        // The cast fails if the image holds any other kind of drawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Reads the pixel at half the width and half the height of the loaded bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Drawer "List": its rows, once laid out. */
    private ListView showList() throws Exception {
        drawer(R.id.action_list);
        // Six is the count of bundled mushrooms, and getChildCount reaches it only once every row
        // is laid out.
        waitFor(() -> screen() instanceof MushroomListFragment && ((ListView) screen().getView()).getChildCount() == 6);
        return (ListView) screen().getView();
    }

    /** A tap on the Fly agaric row. */
    private void openFlyAgaric(ListView list) throws Exception {
        // Matches on the Mushroom id, not the row text, so row order does not matter.
        for (int i = 0; i < list.getCount(); i++)
            if ("amanita_muscaria".equals(((Mushroom) list.getItemAtPosition(i)).getId()))
                list.performItemClick(list.getChildAt(i), i, i);
        // Also waits for the view, since the fragment can be current before its view exists.
        waitFor(() -> screen() instanceof DisplayMushroomFragment && screen().getView() != null);
    }

    @Test
    public void listShowsEveryMushroomAndRowOpensDetailWithLargePhoto() throws Exception {
        startApp();
        ListView list = showList();
        // Waits until every row's icon has loaded before reading the texts.
        waitFor(() -> {
            for (int i = 0; i < 6; i++)
                if (((ImageView) list.getChildAt(i).findViewById(R.id.row_icon)).getDrawable() == null) return false;
            return true;
        });
        List<String> rows = texts(list);
        // Every stored mushroom must appear by both its common name and its Latin name.
        for (Mushroom m : Pillow.getInstance(app()).getDataSource(Mushroom.class).index().get()) {
            assertTrue(rows.contains(m.getName()));
            assertTrue(rows.contains(m.getLatinname()));
        }

        openFlyAgaric(list);
        assertEquals("Fly agaric", text(R.id.mushroom_name));
        assertEquals("Amanita muscaria", text(R.id.mushroom_latin_name));
        String description = text(R.id.mushroom_description);
        // The description must contain parts of its text and no '<', so tags are not shown as
        // text.
        assertTrue(description.contains("Cap 8-20 cm across") && description.contains("Poisonous."));
        assertFalse(description.contains("<"));
        ImageView image = view(R.id.mushroom_image);
        waitFor(() -> image.getDrawable() != null);
        // The first drawable is the bundled thumbnail, not the green large photo.
        assertNotEquals("the bundled thumbnail comes first", LARGE, centerPixel(image));
        // Then the large photo from the server replaces it.
        waitFor(() -> centerPixel(image) == LARGE);
    }

    @Test
    public void mushroomWithoutPhotosIsListedShownAndFoundWithoutThumbnail() throws Exception {
        startApp();
        // The cast gives the index(model) form, which selects photos by the template's mushroomId.
        IExtendedDataSource<MushroomPhoto> photos = (IExtendedDataSource<MushroomPhoto>) Pillow.getInstance(app()).getDataSource(MushroomPhoto.class);
        MushroomPhoto ofFlyAgaric = new MushroomPhoto();
        ofFlyAgaric.setMushroomId("amanita_muscaria");
        // Destroys each Fly agaric photo row and waits for each one.
        for (MushroomPhoto photo : photos.index(ofFlyAgaric).get()) photos.destroy(photo).get();
        ListView list = showList();
        waitFor(() -> texts(list).contains("Fly agaric"));
        openFlyAgaric(list);
        assertEquals("Fly agaric", text(R.id.mushroom_name));

        SearchData found = new SearchData();  // as the classifier's answer reaches the results
        // Gson reads one classifier entry; its 0.87 score is expected as 87%.
        found.setIaResults(Arrays.asList(new Gson().fromJson("[{\"name\":\"amanita-muscaria\",\"score\":0.87}]", IAClassifierResult[].class)));
        // Opens the results directly through a Navigator on the content frame, skipping the image
        // screens.
        new Navigator((TelsavelActivity) activity, R.id.content_fragment).showResultFragment(found);
        waitFor(() -> screen() instanceof SearchResultsFragment && ((ListView) screen().getView()).getChildCount() == 1);
        View row = ((ListView) screen().getView()).getChildAt(0);
        assertEquals(Arrays.asList("Fly agaric", "Amanita muscaria", "87%"), texts(row));
        // With no photo rows, the result row has no icon.
        assertNull(((ImageView) row.findViewById(R.id.row_icon)).getDrawable());
    }

    @Test
    public void moreImagesOpensGalleryOverEveryPhotoAndShowsErrorForFailingOne() throws Exception {
        startApp();
        // A photo row whose file the test never provides.
        MushroomPhoto missing = new MushroomPhoto();
        missing.setMushroomId("amanita_muscaria");
        missing.setImg("no_such_photo.jpg");
        Pillow.getInstance(app()).getDataSource(MushroomPhoto.class).create(missing).get();
        openFlyAgaric(showList());
        waitFor(() -> ((ImageView) view(R.id.mushroom_image)).getDrawable() != null);
        // More images starts the gallery activity, with the mushroom id as the "id" extra.
        click(R.id.more_images_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MushroomGallery.class.getName(), intent.getComponent().getClassName());
        assertEquals("amanita_muscaria", intent.getStringExtra("id"));

        // Built from the captured intent; activity is reassigned so waitFor draws the gallery's
        // window.
        MushroomGallery gallery = Robolectric.buildActivity(MushroomGallery.class, intent).setup().get();
        activity = gallery;
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pages: the two photo rows already there plus the added one, which comes last.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The last page shows its error text because its photo fails to load.
        waitFor(() -> page(gallery, 2) != null && page(gallery, 2).findViewById(R.id.error_text).getVisibility() == View.VISIBLE);
        waitFor(() -> ((ImageView) page(gallery, 1).findViewById(R.id.image_view)).getDrawable() != null);
        // A page that loaded keeps its error text gone.
        assertEquals(View.GONE, page(gallery, 1).findViewById(R.id.error_text).getVisibility());
    }

    private static View page(MushroomGallery gallery, int position) {
        // Pages are looked up by the tag format FragmentPagerAdapter gives them; the result is
        // null until the page's fragment is added.
        Fragment page = gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page == null ? null : page.getView();
    }

    @Test
    public void drawerShowsUseTermsAndBuyOpensMarket() throws Exception {
        startApp();
        drawer(R.id.action_use_terms);
        // The use terms text appears inside the content fragment.
        waitFor(() -> screen().getView() != null && texts(screen().getView()).contains(app().getString(R.string.use_terms_text)));

        drawer(R.id.action_buy_telsavel);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Buy opens this package's store page through a market URI.
        assertEquals("market://details?id=my.telsavel", market.getDataString());
    }

    @Test
    public void offlineListShowsBuyDialogAndStays() throws Exception {
        startApp();
        // No active network, so the list action counts as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        drawer(R.id.action_list);
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app().getString(R.string.lite_offline)));
        // The screen stays on method selection behind the dialog.
        assertTrue(screen() instanceof MethodSelectionFragment);
    }

    @Test
    public void imageFactoryRules() throws Exception {
        startApp();
        ImageFactory factory = new ImageFactory(app());
        // Resource names are lower-cased, with '/' turned into '_' and the extension dropped, so
        // "Cap/Red.PNG" gives "cap_red".
        assertEquals("cap_red", factory.getImageResourceName("Cap/Red.PNG"));
        for (AttributeValue value : Pillow.getInstance(app()).getDataSource(AttributeValue.class).index().get()) {
            int drawable = factory.getImage(value);
            // Every bundled attribute value must resolve to a drawable; the message names the
            // failing img.
            assertNotEquals(value.getImg(), 0, drawable);
            // "cap_red.png" maps to the drawable with the attribute_values_ prefix.
            if ("cap_red.png".equals(value.getImg())) assertEquals(R.drawable.attribute_values_cap_red, drawable);
        }
        MushroomPhoto photo = new MushroomPhoto();
        photo.setImg("amanita_muscaria_1.jpg");
        // Thumbnails of size 180 come from the app's assets through a file URL.
        assertEquals("file:///android_asset/mushrooms/thumb/180/amanita_muscaria_1.jpg", factory.getImage(photo, ImageFactory.THUMB_180));
        // Large photos come from the server address set in setUp.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/mushrooms/thumb/1024/amanita_muscaria_1.jpg",
                factory.getImage(photo, ImageFactory.THUMB_LARGE));
    }
}
