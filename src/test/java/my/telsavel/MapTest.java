/*
 * Exercises the map of finds in one test. The location permission is asked when the map opens,
 * denied once with the rationale flag on and once with it off, then granted. Finds are saved
 * through the menu form, which stores nothing until a last known GPS location exists and then
 * stores the typed fields with that position. The saved find shows as a marker labelled with its
 * mushroomId. Tapping it opens an info dialog with no editable fields, whose Remove button deletes
 * both the marker and the row.
 */
package my.telsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.telsavel.models.LocationMushroom;
import com.velvano.android.telsavel.view.fragments.MapFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The map of finds: its location permission, create at the current location, show and remove. */
public class MapTest extends AppTest {
    @Test
    public void mapAsksPermissionSavesFindsAtCurrentLocationAndRemovesThem() throws Exception {
        startApp();
        drawer(R.id.action_map);
        waitFor(() -> screen() instanceof MapFragment);
        // The first request is read from the record of the last requested permissions; the later
        // ones come from the queue of intents started for a result.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // A denial asks again; once the user chose "don't ask again", it does not.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale flag on, this denial makes the app ask again, and the next deny
        // answers that second request.
        deny(shadowOf(activity).getNextStartedActivityForResult().intent);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        deny(shadowOf(activity).getNextStartedActivityForResult().intent);
        // After the denial with the flag off, no third request is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Both location permissions are granted, so the saves below can read a location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IDataSource<LocationMushroom> finds = Pillow.getInstance(app()).getDataSource(LocationMushroom.class);

        save("boletus-edulis", "under the oaks");  // no current location yet: nothing is stored
        // index() returns every stored find; an empty result confirms the save was dropped.
        assertEquals(0, finds.index().get().size());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.5);
        here.setLongitude(-1.25);
        // Only the GPS provider gets a last known location; its 42.5 and -1.25 are checked on the
        // stored row below.
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        save("amanita-muscaria", "by the birches");
        Collection<LocationMushroom> stored = finds.index().get();
        assertEquals(1, stored.size());
        LocationMushroom find = stored.iterator().next();
        assertEquals("by the birches", find.getNotes());
        // Coordinates are compared within 1e-9.
        assertEquals(42.5, find.getLatitude(), 1e-9);
        assertEquals(-1.25, find.getLongitude(), 1e-9);
        // The markers are the children of the map layout's first child.
        ViewGroup markers = (ViewGroup) ((ViewGroup) view(R.id.map_layout)).getChildAt(0);
        // Each marker's only text is its find's mushroomId.
        waitFor(() -> texts(markers).equals(Arrays.asList("amanita-muscaria")));

        markers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View info = dialog().getWindow().getDecorView();
        // The info dialog lists the id, the notes and the Remove label, in that order.
        assertEquals(Arrays.asList("amanita-muscaria", "by the birches", app().getString(R.string.remove)), texts(info));
        // Having no EditText means the find cannot be edited from this dialog.
        assertTrue(editTexts(info).isEmpty());
        info.findViewById(R.id.remove_button).performClick();
        // The marker leaves the map once removal finishes, and the row is gone from the store too.
        waitFor(() -> markers.getChildCount() == 0);
        assertEquals(0, finds.index().get().size());
    }

    /** Menu "create", types the two fields of the form and presses Save. */
    private void save(String mushroomId, String notes) throws Exception {
        // Opens the create form from the options menu; idling lets the dialog appear.
        shadowOf(activity).clickMenuItem(R.id.action_create);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = (AlertDialog) dialog();
        View content = form.getWindow().getDecorView();
        assertTrue(texts(content).contains(app().getString(R.string.create_mushroom_location)));
        List<EditText> fields = editTexts(content);
        // The form must have exactly two fields: the mushroomId first, then the notes.
        assertEquals(2, fields.size());
        fields.get(0).setText(mushroomId);
        fields.get(1).setText(notes);
        // Save is the positive button; the test waits for the form to close before the caller
        // checks the store.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !form.isShowing());
    }

    /**
     * Collects the EditTexts of a view tree depth first, including hidden ones, which texts skips.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> out = new ArrayList<>();
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
