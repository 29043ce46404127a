/*
 * Drives the attribute search end to end under Robolectric and checks what it produces: the grid
 * of choices, undo by going back, the help dialog, the scored result rows, the stored search
 * counter, the lite limits on network and on opened rows, and how MushroomsDataSource.search turns
 * classifier names into mushroom ids. The UI tests walk the search through pick, which taps a grid
 * tile and then waits in asks until the next attribute's grid is laid out. They end in results,
 * which waits for the result list to have the expected row count and loaded thumbnails. The
 * screens are checked by polling with waitFor, because they are not yet in place when a tap
 * returns.
 */
package my.telsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.singleinstance.SingleInstanceKeyValueDataSource;
import com.velvano.android.telsavel.datasources.MushroomsDataSource;
import com.velvano.android.telsavel.datasources.NavigationData;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.rest.IAClassifierResult;
import com.velvano.android.telsavel.view.fragments.DisplayMushroomFragment;
import com.velvano.android.telsavel.view.fragments.MethodSelectionFragment;
import com.velvano.android.telsavel.view.fragments.SearchFragment;
import com.velvano.android.telsavel.view.fragments.SearchResultsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The attribute search, the search counter, the lite search limits and MushroomsDataSource.search's rules. */
public class SearchTest extends AppTest {
    /**
     * Titles the search screen shows in attribute_name; asks compares them as exact strings.
     */
    static final String CAP = "Cap colour", UNDER = "Under the cap", RING = "Ring on the stem";
    /**
     * Index that pick swaps for the last grid tile; in the colour grid of the first test that tile
     * is the unknown choice.
     */
    static final int UNKNOWN = -1;

    @Test
    public void attributeSearchUndoHelpResultsAndCounter() throws Exception {
        startApp();
        click(R.id.tradicional_method);
        asks(CAP);
        assertEquals("The main colour of the top of the cap", ((TextView) view(R.id.attribute_description)).getText().toString());
        RecyclerView grid = view(R.id.recycler_view);
        assertEquals(5, grid.getChildCount()); // red, yellow, green, brown + unknown
        // Each tile must already have its image set, not only exist as a child.
        for (int i = 0; i < 5; i++) assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());

        pick(3, UNDER);                   // brown
        pick(UNKNOWN, RING);
        activity.onBackPressed();         // undoes the unknown pick, brown stays
        // Going back returns to the attribute whose answer was undone, so the screen asks UNDER
        // again and not RING.
        asks(UNDER);
        // The help item opens a dialog whose message is the hint for the attribute now shown.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals("Turn the mushroom over and look under the cap.", message().trim());
        pick(1, RING);                    // pores
        // The ring is the last attribute here, so null makes pick wait only until the search
        // screen is left.
        pick(1, null);                    // no ring
        // brown+pores+no: Boletus 3 of 3, Pleurotus 2 of 3 (66, truncated), Cantharellus 1 of 3 is under 3/2.2
        ListView list = results(2);
        // The higher score comes first, and each row reads common name, Latin name, then the
        // percentage.
        assertEquals(Arrays.asList("Penny bun", "Boletus edulis", "100%"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Oyster mushroom", "Pleurotus ostreatus", "66%"), texts(list.getChildAt(1)));
        // No toast on a search with results; the empty search at the end of this test is what
        // raises one.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The counter lives in the navigation model that Pillow keeps in shared preferences; after
        // one finished search it is 1.
        assertEquals(1, new SingleInstanceKeyValueDataSource<>(NavigationData.NavigationModel.class,
                Pillow.getInstance(app()).getSharedPreferences()).get().get().getSearchNum());

        // a new search starts from the first attribute; yellow+pores+ring matches every species once at most
        activity.onBackPressed();
        asks(CAP);
        pick(1, UNDER);
        pick(1, RING);
        pick(0, null);
        // results(0) accepts an empty list without laid-out rows, so the no_results_text toast is
        // the real check that nothing matched.
        results(0);
        assertEquals(app().getString(R.string.no_results_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liteLimitsOfflineSearchAndResultRows() throws Exception {
        startApp();
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline; the earlier value is kept so that
        // it can be put back further down.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.tradicional_method);
        asks(CAP);
        pick(UNKNOWN, UNDER);
        pick(UNKNOWN, RING);
        pick(UNKNOWN, null);
        // Offline, a finished lite search goes back to method selection with the lite_offline
        // dialog instead of showing results.
        waitFor(() -> screen() instanceof MethodSelectionFragment);
        assertEquals(app().getString(R.string.lite_offline), message());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(R.id.tradicional_method);
        asks(CAP);
        pick(UNKNOWN, UNDER);
        pick(UNKNOWN, RING);
        pick(UNKNOWN, null);
        ListView list = results(6);       // nothing chosen: every mushroom at 100
        // getResult is a whole percentage, so 100 means a full match.
        for (int i = 0; i < 6; i++) assertEquals(100, ((MushroomResult) list.getAdapter().getItem(i)).getResult());

        // MAX_RESULTS counts the rows the lite version opens. Rows are numbered from 0, so the row
        // at index max is the first one past the limit.
        int max = com.velvano.android.telsavel.lite.LiteFuncs.MAX_RESULTS;
        // getChildAt counts visible children, which match list positions here because the list is
        // not scrolled; this only holds while max is below the 6 rows.
        list.performItemClick(list.getChildAt(max), max, max);
        // The dialog is only shown once the main looper has run, and only then can its message be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.list_only_some_results), message());
        assertTrue(screen() instanceof SearchResultsFragment);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity that the button starts is recorded only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens a market: link to this app's package id.
        assertEquals("market://details?id=my.telsavel", shadowOf(activity).getNextStartedActivity().getDataString());

        // The last row within the limit opens normally and leads to the mushroom's detail screen.
        list.performItemClick(list.getChildAt(max - 1), max - 1, max - 1);
        waitFor(() -> screen() instanceof DisplayMushroomFragment);
    }

    @Test
    public void classifierNamesAreMatchedLowercasedWithSpaces() throws Exception {
        startApp();
        SearchData data = new SearchData();
        // Gson fills name and score from the JSON array, the way a classifier reply would.
        data.setIaResults(Arrays.asList(new Gson().fromJson("[{\"name\":\"Amanita-Muscaria\",\"score\":0.87}]", IAClassifierResult[].class)));
        MushroomsDataSource source = (MushroomsDataSource) Pillow.getInstance(app()).getDataSource(Mushroom.class);
        // search gives a value read with get(); it is copied into a list to index it.
        List<MushroomResult> found = new ArrayList<>(source.search(data).get());
        assertEquals(1, found.size());
        // The name "Amanita-Muscaria" comes back as the id "amanita_muscaria".
        assertEquals("amanita_muscaria", found.get(0).getMushroom().getId());
        // The score 0.87 becomes the whole percentage 87.
        assertEquals(87, found.get(0).getResult());
    }

    /** Waits until the search screen asks this attribute with its grid laid out, or (null) has left the search screen. */
    private void asks(String attribute) throws Exception {
        // With null this waits only for leaving the search screen. Otherwise it also needs the
        // title, no pending adapter updates and at least one grid child, because pick relies on
        // laid-out view holders.
        waitFor(() -> attribute == null ? !(screen() instanceof SearchFragment)
                : screen() instanceof SearchFragment && screen().getView() != null
                && attribute.equals(((TextView) view(R.id.attribute_name)).getText().toString())
                && !((RecyclerView) view(R.id.recycler_view)).hasPendingAdapterUpdates()
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() > 0);
    }

    /** Taps the grid item at pos (UNKNOWN: the last one), then waits for the next attribute. */
    private void pick(int pos, String next) throws Exception {
        RecyclerView grid = view(R.id.recycler_view);
        // For example, with 5 tiles UNKNOWN becomes position 4.
        if (pos == UNKNOWN) pos = grid.getAdapter().getItemCount() - 1;
        // findViewHolderForAdapterPosition gives null for a tile not yet laid out, which the
        // layout checks in asks rule out.
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        asks(next);
    }

    /** Waits for the results screen with this many rows, the visible ones with their thumbnail. */
    private ListView results(int rows) throws Exception {
        waitFor(() -> {
            // The fragment's view is the ListView itself, which is why it is cast directly.
            if (!(screen() instanceof SearchResultsFragment) || screen().getView() == null) return false;
            ListView list = (ListView) screen().getView();
            // A correct adapter count with no children yet means the rows are not laid out; an
            // empty result is the one case allowed through with no children.
            if (list.getAdapter().getCount() != rows || (rows > 0 && list.getChildCount() == 0)) return false;
            // Only the visible rows are checked for a thumbnail.
            for (int i = 0; i < list.getChildCount(); i++)
                if (((ImageView) list.getChildAt(i).findViewById(R.id.row_icon)).getDrawable() == null) return false;
            return true;
        });
        return (ListView) screen().getView();
    }

    private String message() {
        // Reads the standard android.R.id.message text of the dialog now showing.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }
}
