/*
 * Drives the address book, the address form and an order's address change for a user signed in
 * before each test, with the locale preferences set to Brazil so a new form starts on that country
 * and its area code. fill types the fields a shipment needs and fires the zip code's search
 * action, which makes the form ask the server for the state and city; it serves both a new address
 * and an order's address. The tests check the book's formatted lines, the toasts of the form's
 * checks and the order's state, which is changed on server.orders between taps. tapInDialog is
 * borrowed from OrdersTest.
 */
package com.gartenix.app.fragment.address;

import static com.gartenix.app.fragment.order.OrdersTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.fragment.order.OrderDetailFragment;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.hb.basemodel.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.OrdersApi;

/** The address book and its form, and changing the address of an order. */
public class AddressTest extends AppTest {

    /**
     * The session and the order below are both tied to this user on the server.
     */
    static final String USER = "ann@example.com";

    @Before
    public void signInInBrazil() {
        signIn(server, USER);
        // Region, country name and area code belong together: the form shows Brazil and +55 from
        // them.
        SPManager.sPutString("SP_LOCALE_REGION", "BR");
        SPManager.sPutString("SP_LOCALE_COUNTRY_NAME", "Brazil");
        SPManager.sPutString("SP_LOCALE_PHONE_AREA_CODE", "55");
    }

    /**
     * Runs the main looper's pending work once without waiting, so one click's posted work is done
     * before the next.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the form's fields a shipment needs, the state and city through the zip code. */
    static void fill(Activity form, String street) {
        type(form, R.id.et_addressFirstN, "Ann");
        type(form, R.id.et_contactPhone, "11987654321");
        type(form, R.id.et_zipCode, "01001-000");
        ((EditText) form.findViewById(R.id.et_zipCode)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(form).contains("São Paulo"));
        type(form, R.id.et_street, street);
        type(form, R.id.et_street_no, "12");
    }

    @Test
    public void anAddressIsAddedToTheBookAndEdited() {
        Activity book = open(AddressManagerFragment.class, null);
        // The empty-book text shows the list has loaded before Add is tapped.
        waitFor(() -> texts(book).contains("No addresses yet, add one"));
        tap(book, "Add a new address");
        Activity form = follow(book);
        fill(form, "Avenida Paulista");
        assertTrue(texts(form).containsAll(List.of("Brazil", "+55", "São Paulo")));
        tap(form, "Save");
        // Save closes the form and the book reloads; the line joins street and number, zip code,
        // the place names and the country.
        waitFor(() -> texts(book).contains("Avenida Paulista 12, 01001-000 São Paulo, São Paulo, Brazil"));
        assertTrue(texts(book).containsAll(List.of("Ann", "+55 11987654321", "Default")));

        // Tapping the name reopens the form in edit mode with the saved values.
        tap(book, "Ann");
        Activity edit = follow(book);
        assertTrue(texts(edit).containsAll(List.of("Edit address", "Avenida Paulista", "São Paulo")));
        type(edit, R.id.et_street, "Rua Augusta");
        tap(edit, "Save");
        waitFor(() -> texts(book).contains("Rua Augusta 12, 01001-000 São Paulo, São Paulo, Brazil"));
        // Editing replaces the entry rather than adding one, so the old line is gone.
        assertFalse(texts(book).contains("Avenida Paulista 12, 01001-000 São Paulo, São Paulo, Brazil"));
    }

    @Test
    public void stateCityAndCountryArePicked() {
        Activity form = open(ShippingAddressFragment.class, null);
        // City before state is refused at once with a toast, and no list opens.
        form.findViewById(R.id.tv_address_city).performClick();
        assertEquals("Please choose the state first", ShadowToast.getTextOfLatestToast());

        idle();
        form.findViewById(R.id.ll_choiceP).performClick();
        // The state list is a dialog filled from the server, so it is waited for by its content
        // rather than just by being shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rio de Janeiro"));
        tapInDialog("Rio de Janeiro");
        idle();
        form.findViewById(R.id.tv_address_city).performClick();
        // With a state chosen, the city click opens that state's city list as a new activity.
        Activity cities = follow(form);
        assertTrue(texts(cities).containsAll(List.of("Niterói", "Rio de Janeiro")));
        tap(cities, "Niterói");
        // The city picked there is written back into the form's field.
        assertEquals("Niterói", ((TextView) form.findViewById(R.id.tv_address_city)).getText().toString());

        idle();
        form.findViewById(R.id.ll_selectCountry).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Mexico"));
        // Changing the country sets its area code, +52, and clears the city chosen under the old
        // country.
        tapInDialog("Mexico");
        assertTrue(texts(form).containsAll(List.of("Mexico", "+52")));
        assertFalse(texts(form).contains("Niterói"));
    }

    @Test
    public void theFormRefusesWhatIsMissingOrWrong() {
        Activity form = open(ShippingAddressFragment.class, null);
        // Each Save reports one problem at a time, in the order first name, phone length, email
        // format, state, so each field is fixed before the next toast is checked.
        tap(form, "Save");
        assertEquals("Please enter the first name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_addressFirstN, "Ann");
        // Four digits is under the minimum of nine the toast names.
        type(form, R.id.et_contactPhone, "1512");
        tap(form, "Save");
        assertEquals("Please enter a valid phone number (9 to 15 digits)", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_contactPhone, "11987654321");
        ((AutoCompleteDelEditView) form.findViewById(R.id.et_email)).editText.setText("ann@");
        tap(form, "Save");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteDelEditView) form.findViewById(R.id.et_email)).editText.setText("");
        tap(form, "Save");
        assertEquals("Please choose the state", ShadowToast.getTextOfLatestToast());

        // An unknown zip code gets a toast from the lookup instead of a state and city.
        type(form, R.id.et_zipCode, "99999");
        ((EditText) form.findViewById(R.id.et_zipCode)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "No address is known for the zip code 99999".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAddressOfAnOrderChangesUntilItShips() {
        // The order is placed straight on the server with one line of SKU G1001-S1, without going
        // through checkout.
        OrdersApi.Order order = server.orders.place(USER, List.of(new OrdersApi.Line("G1001-S1", 1)), "CARD", 0, "", 0, 0);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.no);
        Activity detail = open(OrderDetailFragment.class, bundle);
        // Both texts mean the detail has loaded, including the Change button this test needs.
        waitFor(() -> texts(detail).contains("Order " + order.no) && texts(detail).contains("Change"));
        tap(detail, "Change");
        Activity form = follow(detail);
        assertTrue(texts(form).contains("Address of this order"));
        fill(form, "Avenida Paulista");
        tap(form, "Save");
        // The order's address line has one São Paulo where the book's line has two.
        waitFor(() -> texts(detail).contains("Avenida Paulista 12, 01001-000 São Paulo, Brazil"));
        assertEquals("The address of the order was changed", ShadowToast.getTextOfLatestToast());

        tap(detail, "Change");
        Activity again = follow(detail);
        // The order is paid and shipped on the server while the form is open, so the form still
        // submits and the server refuses the change.
        server.orders.markPaid(order.uuid);
        server.orders.ship(order.uuid);
        type(again, R.id.et_street, "Rua Augusta");
        tap(again, "Save");
        waitFor(() -> "This order has been shipped, its address can no longer change".equals(ShadowToast.getTextOfLatestToast()));
    }
}
