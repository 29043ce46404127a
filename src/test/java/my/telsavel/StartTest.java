/*
 * Starts the app once and checks its first launch: the method selection screen is shown, six
 * mushrooms are loaded into the database, and the JsonLoader flag in preferences is set. It also
 * opens the drawer from the home button and checks that back closes it without finishing the
 * activity. Along the way it prints the texts on screen and saves the rendered window to
 * target/screen.png.
 */
package my.telsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.velvano.android.telsavel.jsonloaders.JsonLoader;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.view.fragments.MethodSelectionFragment;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.db.IDBDataSource;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** The app's first start, as the README's start command runs it: its texts printed and its screen saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void firstStartLoadsDataAndShowsMethodSelection() throws Exception {
        startApp();
        assertTrue(screen() instanceof MethodSelectionFragment);
        View decor = activity.getWindow().getDecorView();
        List<String> texts = texts(decor);
        System.out.println("Texts on screen: " + texts);
        // The bitmap takes the laid-out size of the window. Under NATIVE graphics mode, drawing
        // into it gives real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.contains(app().getString(R.string.tradicional_method)));
        // count with two nulls applies no filter, so it gives every stored mushroom.
        assertEquals(6, (int) ((IDBDataSource<Mushroom>) Pillow.getInstance(app()).getDataSource(Mushroom.class)).count(null, null).get());
        // The flag defaults to false here, so true means the JSON data load has completed and been
        // recorded.
        assertTrue(app().getSharedPreferences(JsonLoader.PREFERENCES_FILE_KEY, 0).getBoolean(JsonLoader.PREFERENCES_LOADED_ATT, false));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back closes it instead of leaving the activity, which the next
        // two checks confirm.
        activity.onBackPressed();
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
