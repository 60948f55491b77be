/*
 * Exercises a logged-in user's saved addresses against the test server: the list, the add and edit
 * form with its country picker and its state, city and area sheets, per-country field rules,
 * validation messages and deletion. Before each test a user is logged in, the list activity is
 * built and its first requests are answered. Each test then checks both the screen and what the
 * server stored for the login. The private helpers drive the country picker activity, the bottom
 * sheets and the row layout, which Robolectric does not run on its own.
 */
package com.zenrono.addresses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.AddressesActivity;
import com.zenrono.activities.DetailsAddressActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends AppTestBase {
    /**
     * The login whose addresses the server is asked for. The server starts with one address for it
     * (id 1), so a newly added address sits at index 1.
     */
    private static final String LOGIN = "sara@example.com";
    private ActivityController<AddressesActivity> list;

    @Before
    public void logInAndOpenTheList() throws Exception {
        logIn();
        // setup runs create, start and resume, so the list sends its request here and the reply is
        // awaited before any test reads the list.
        list = Robolectric.buildActivity(AddressesActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressesActivity.class)).setup();
        awaitAnswers();
    }

    @Test
    public void theListShowsTheServersAddressesAndPullingRefreshesIt() throws Exception {
        assertTrue(texts(list.get()).containsAll(List.of("My addresses", "Sara Test", "0500000001", "Riyadh - Saudi Arabia")));
        // The address is added on the server directly, so only the refresh below can make it
        // appear; list rows show the city and the country joined by a dash.
        post("user/add-address", "address[countryId]=3&address[firstName]=Sam&address[lastName]=Lee&address[phone]=555"
                + "&address[custom1]=Ohio&address[city]=Columbus&address[zipCode]=43004&address[address1]=High Street 100");

        ((SwipeRefreshLayout.OnRefreshListener) list.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Calling the list fragment's refresh callback directly stands in for a pull gesture; this
        // waits for the reload it sends.
        awaitAnswers();
        assertTrue(texts(list.get()).contains("Columbus - United States"));
    }

    @Test
    public void addingAnAddressPicksTheCountryAndItsStateCityAndAreaLists() throws Exception {
        list.get().findViewById(R.id.fragment_recycler_button_layout).performClick();
        Activity form = follow(list.get());
        awaitAnswers();
        chooseCountry(form, "saudi", "Saudi Arabia");
        type(form, R.id.activity_details_address_name_first_edit, "Nora");
        type(form, R.id.activity_details_address_name_last_edit, "Ali");
        type(form, R.id.activity_details_address_mobile_edit, "0500000002");
        type(form, R.id.activity_details_address_notes_edit, "Tahlia Street, villa 4");
        // Country and contact fields are filled but no state is picked, so submit must stop with
        // the state message and send nothing; the server still holds only the starting address.
        form.findViewById(R.id.activity_details_address_submit_text).performClick();
        awaitAnswers();
        assertEquals("Please choose a state", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.addresses(LOGIN).size());

        // Saudi Arabia uses lists, so state, city and area are chosen from sheets. The server
        // stores each choice's value as a lower-case, hyphenated key, e.g. Makkah Region as
        // makkah-region.
        pick(form, R.id.activity_details_address_state_layout, "Makkah Region");
        pick(form, R.id.activity_details_address_city_layout, "Jeddah");
        pick(form, R.id.activity_details_address_area_layout, "Malaz");
        assertEquals("Jeddah", text(form, R.id.activity_details_address_city_value_text));
        form.findViewById(R.id.activity_details_address_submit_text).performClick();
        awaitAnswers();

        assertEquals("The address was added", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject saved = server.addresses(LOGIN).get(1);
        assertEquals("makkah-region jeddah malaz", saved.getJSONObject("stateInfo").getString("value") + " "
                + saved.getJSONObject("cityInfo").getString("value") + " " + saved.getJSONObject("areaInfo").getString("value"));
        // Pausing and resuming the list makes it load again; this is how a return from the form is
        // modelled here.
        list.pause().resume();
        awaitAnswers();
        assertTrue(texts(list.get()).contains("Jeddah - Saudi Arabia"));
    }

    @Test
    public void aCountryWithoutListsTakesTypedFieldsEachRequiredOneRefusedEmptyWithItsMessage() throws Exception {
        Activity form = launch(new Intent(list.get(), DetailsAddressActivity.class));
        awaitAnswers();
        // With nothing filled in, the country is the first thing checked.
        form.findViewById(R.id.activity_details_address_submit_text).performClick();
        assertEquals("Please choose a country", ShadowToast.getTextOfLatestToast());

        // The Emirates show their delivery note and have no state field. The United States hide
        // the note, the area row and the city arrow, so state and city become typed fields.
        chooseCountry(form, "emirates", "United Arab Emirates");
        assertTrue(texts(form).contains("Deliveries to free zones take two more days."));
        assertEquals(View.GONE, form.findViewById(R.id.activity_details_address_state_layout).getVisibility());
        chooseCountry(form, "states", "United States");
        assertEquals(View.GONE, form.findViewById(R.id.activity_details_address_extras_text).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.activity_details_address_area_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.activity_details_address_city_arrow_image).getVisibility());
        // Each row is field, expected message, value to type. Every submit shows only the first
        // failing field's error, so the rows must follow the form's check order. After each check
        // the value is typed, so the next submit reaches the next field. The last two rows test
        // the notes length: High St 1 has 9 letters and is refused, High St 10 has 10 and passes.
        Object[][] fields = {
                {R.id.activity_details_address_name_first_edit, "Please enter the first name", "Sam"},
                {R.id.activity_details_address_name_last_edit, "Please enter the last name", "Lee"},
                {R.id.activity_details_address_mobile_edit, "Please enter a valid mobile number", "5550100"},
                {R.id.activity_details_address_state_edit, "Please enter the state", "Ohio"},
                {R.id.activity_details_address_city_edit, "Please enter the city", "Columbus"},
                {R.id.activity_details_address_zip_edit, "Please enter the zip code", "43004"},
                {R.id.activity_details_address_notes_edit, "Please enter the address in at least 10 letters", "High St 1"},
                {R.id.activity_details_address_notes_edit, "Please enter the address in at least 10 letters", "High St 10"}};
        for (Object[] field : fields) {
            form.findViewById(R.id.activity_details_address_submit_text).performClick();
            EditText edit = form.findViewById((int) field[0]);
            assertEquals(field[1], String.valueOf(edit.getError()));
            edit.setText((String) field[2]);
        }
        // Every field now passes, so this submit saves. A typed state is stored as typed, not as a
        // key, and city and zip code are stored as plain fields.
        form.findViewById(R.id.activity_details_address_submit_text).performClick();
        awaitAnswers();

        JSONObject saved = server.addresses(LOGIN).get(1);
        assertEquals("Ohio Columbus 43004", saved.getJSONObject("stateInfo").getString("value") + " "
                + saved.getString("city") + " " + saved.getString("zipCode"));
    }

    @Test
    public void typedFieldsStayWhenTheCountriesArriveAndACountryIsChosen() {
        Activity form = launch(new Intent(list.get(), DetailsAddressActivity.class));
        // The first name is typed before the country reply is awaited and the mobile after it;
        // neither the reply nor choosing a country may clear them.
        type(form, R.id.activity_details_address_name_first_edit, "Nora");
        awaitAnswers();
        type(form, R.id.activity_details_address_mobile_edit, "0500000002");
        chooseCountry(form, "saudi", "Saudi Arabia");
        assertEquals("Nora 0500000002", text(form, R.id.activity_details_address_name_first_edit) + " "
                + text(form, R.id.activity_details_address_mobile_edit));
    }

    @Test
    public void editingOpensTheFormFilledInAndSavesTheChanges() throws Exception {
        Activity form = openFirstAddress();
        assertEquals("Edit address", text(form, R.id.view_toolbar_title_text));
        assertEquals("Sara", text(form, R.id.activity_details_address_name_first_edit));
        assertTrue(texts(form).containsAll(List.of("Saudi Arabia", "Riyadh Region", "Riyadh", "Olaya", "King Fahd Road, building 12")));

        // Only city and mobile change. The saved address keeps id 1 and its area key olaya, so an
        // edit updates the same record.
        pick(form, R.id.activity_details_address_city_layout, "Jeddah");
        type(form, R.id.activity_details_address_mobile_edit, "0511111111");
        form.findViewById(R.id.activity_details_address_submit_text).performClick();
        awaitAnswers();

        assertEquals("The address was saved", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.addresses(LOGIN).get(0);
        assertEquals("1 jeddah 0511111111 olaya", saved.getInt("id") + " " + saved.getJSONObject("cityInfo").getString("value")
                + " " + saved.getString("phone") + " " + saved.getJSONObject("areaInfo").getString("value"));
    }

    @Test
    public void deletingFromTheToolbarEmptiesTheList() throws Exception {
        Activity form = openFirstAddress();
        // The toolbar's end image deletes the open address. With the only address gone, the list
        // shows its empty text after reloading.
        form.findViewById(R.id.view_toolbar_end_image).performClick();
        awaitAnswers();

        assertEquals("The address was deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(server.addresses(LOGIN).isEmpty());
        list.pause().resume();
        awaitAnswers();
        assertTrue(texts(list.get()).contains("No addresses"));
    }

    /**
     * Opens the first laid-out row of the list and returns the edit form it started, after the
     * form's requests are answered.
     */
    private Activity openFirstAddress() {
        RecyclerView rows = list.get().findViewById(R.id.fragment_recycler_list_recycler);
        rows.getChildAt(0).performClick();
        Activity form = follow(list.get());
        awaitAnswers();
        return form;
    }

    /**
     * Picks a country through the picker activity, which the form starts for a result. Robolectric
     * does not run that round trip, so the picker is launched from the recorded intent and its
     * result is handed back by hand. The picker's sections must be S and U, the first letters of
     * the listed countries. The search filters to one row; waitFor covers a filter that ends
     * later, and layOut makes that row exist as a child to click.
     */
    private static void chooseCountry(Activity form, String search, String country) {
        form.findViewById(R.id.activity_details_address_country_layout).performClick();
        Intent toCountries = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity countries = launch(toCountries);
        RecyclerView rows = countries.findViewById(R.id.activity_countries_recycler);
        assertArrayEquals(new Object[] {"S", "U"}, ((SectionIndexer) rows.getAdapter()).getSections());
        ((EditText) countries.findViewById(R.id.activity_countries_search_edit)).setText(search);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        rows.getChildAt(0).performClick();
        shadowOf(form).receiveResult(toCountries, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals(country, text(form, R.id.activity_details_address_country_value_text));
    }

    /**
     * Opens the sheet behind a form row and clicks the option whose title matches exactly; the
     * newest fragment is taken as the open sheet. Only rows laid out in the 1000 by 2000 area are
     * searched, so an option outside it, or one that is absent, fails with an AssertionError.
     */
    private static void pick(Activity form, int row, String option) {
        form.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> sheets = ((DetailsAddressActivity) form).getSupportFragmentManager().getFragments();
        RecyclerView options = ((DialogFragment) sheets.get(sheets.size() - 1)).getDialog().findViewById(R.id.fragment_bottom_sheet_recycler);
        layOut(options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(R.id.row_country_content_title_text)).getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
                // Runs the work the click posted, so the form shows the choice before the caller
                // reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(option + " is not listed");
    }

    private static void layOut(RecyclerView recycler) {
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout then gives a fixed 1000 by
        // 2000 pixel box, so the RecyclerView creates child rows without a real window layout.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
