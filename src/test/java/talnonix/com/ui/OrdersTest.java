/*
 * Drives OrderListActivity and MoreActivity with a member written straight into
 * UserInfoSharedPreferences rather than logged in. open builds the order list for one status code
 * and waits for its empty view to be attached. rows reduces each loaded row to its status text
 * plus the labels of the buttons actually visible. row finds an order by its total. Actions are
 * clicked on row views taken from the adapter, and their effect is read from toasts and by
 * reopening the list under another status.
 */
package talnonix.com.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.yundu.yundushanghui.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnonix.com.TestApp;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.more.MoreActivity;
import talnonix.com.ui.order.OrderListActivity;
import talnonix.com.ui.user.UserLoginActivity;

/** The member's orders with their actions, and the member centre. Each test changes orders no other test reads. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The six action views of an order row, in the order rows prints their labels.
     */
    private static final int[] BUTTONS = {R.id.tv_pay, R.id.tv_cancel_order, R.id.tv_already_pay,
            R.id.tv_alreadycomplete, R.id.tv_look_customerservice, R.id.tv_apply_customerservice};
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    /**
     * Stores the uid and name with empty password and signs, which the order and member screens
     * read as the current member.
     */
    private void member(String uid, String name) {
        new UserInfoSharedPreferences(app).saveUser(uid, name, "", "");
    }

    private ListView open(String status) {
        Intent intent = new Intent(app, OrderListActivity.class).putExtra("status", status);
        ListView list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get().findViewById(R.id.lv_order);
        // Waiting on the empty view rather than on the adapter lets the same helper serve a list
        // that ends up empty, as in the logged-out test.
        TestApp.waitFor(() -> list.getEmptyView() != null);
        return list;
    }

    /**
     * Returns the first row whose total reads "Sum " + total, or null when none does. Tests use
     * null to check that an order has left the list.
     */
    private static View row(ListView list, String total) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_totalmoney).equals("Sum " + total)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each row as its status name and the buttons it shows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder sb = new StringBuilder(text(row, R.id.tv_whether_paymoney));
            for (int id : BUTTONS) {
                View v = row.findViewById(id);
                boolean shown = true;
                // Walks from the button up to the row. A button counts as shown only if it and
                // every parent below the row are VISIBLE, so a hidden container hides all its
                // buttons.
                for (; v != row; v = (View) v.getParent()) {
                    shown &= v.getVisibility() == View.VISIBLE;
                }
                // For example, a row in Awaiting payment with only Pay and Cancel order visible
                // becomes "Awaiting payment [Pay] [Cancel order]".
                sb.append(shown ? " [" + text(row, id) + "]" : "");
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void waitForToast(String start) {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing. The assert after it reports the actual text if the toast still differs.
        TestApp.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    @Test
    public void theListShowsTheMembersOrdersOfAStatusWithTheButtonsOfEachStatus() {
        member("2", "newbie");
        // Status "-1" lists every order of the member. Member "2" has a single unpaid order, whose
        // product row shows price × quantity.
        ListView list = open("-1");
        assertEquals(Arrays.asList("Awaiting payment [Pay] [Cancel order]"), rows(list));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Yundu Shop", text(row, R.id.tv_store_name));
        ListAdapter products = ((ListView) row.findViewById(R.id.lv_storeproduct)).getAdapter();
        assertEquals(1, products.getCount());
        View product = products.getView(0, null, list);
        assertEquals("Cotton Socks", text(product, android.R.id.text1));
        assertEquals("59.00 × 1", text(product, android.R.id.text2));
        assertEquals("Sum 59.00", text(row, R.id.tv_totalmoney));

        member("1", "member");
        assertEquals(Arrays.asList("Paid [Paid]"), rows(open("1")));
        List<String> each = Arrays.asList("Awaiting payment [Pay] [Cancel order]", "Paid [Paid]",
                "Received [Apply for service]", "Cancelled [Remove]", "Completed [Remove]", "After-sales service [View service]");
        List<String> all = rows(open("-1"));
        // Member "1" has orders in several states, so the full list is checked loosely: at least
        // four rows, each one of the six known status-and-buttons forms.
        assertTrue(all.toString(), all.size() >= 4 && each.containsAll(all));
    }

    @Test
    public void cancellingAnUnpaidOrderThenRemovingItReloadsTheList() {
        member("1", "member");
        ListView unpaid = open("0");
        // Cancelling the unpaid 258.00 order must drop it from this status-0 list after the toast,
        // without reopening the screen.
        row(unpaid, "258.00").findViewById(R.id.tv_cancel_order).performClick();
        waitForToast("The order was cancelled");
        TestApp.waitFor(() -> row(unpaid, "258.00") == null);
        assertNull(row(unpaid, "258.00"));

        // The cancelled order then shows under status 5 with only Remove. Removing it empties that
        // list, shows the empty view, and takes it off the full list too.
        ListView cancelled = open("5");
        assertEquals(Arrays.asList("Cancelled [Remove]"), rows(cancelled));
        row(cancelled, "258.00").findViewById(R.id.tv_alreadycomplete).performClick();
        waitForToast("The order was removed");
        TestApp.waitFor(() -> cancelled.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cancelled.getEmptyView().getVisibility());
        assertNull(row(open("-1"), "258.00"));
    }

    @Test
    public void payingSaysPaymentIsNotAvailableAndTheOrderStaysUnpaid() {
        member("2", "newbie");
        // Pay shows order_pay_unavailable at once and starts no activity. Reopening status 0 shows
        // the order still awaiting payment.
        row(open("0"), "59.00").findViewById(R.id.tv_pay).performClick();
        assertEquals(app.getString(R.string.order_pay_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("Awaiting payment [Pay] [Cancel order]"), rows(open("0")));
    }

    @Test
    public void applyingForServiceMovesTheOrderToServiceWhoseStateCanBeSeen() {
        member("1", "member");
        ListView received = open("4");
        // Applying for service on the received 388.00 order gives a toast beginning with a service
        // number starting S, and empties the status-4 list.
        row(received, "388.00").findViewById(R.id.tv_apply_customerservice).performClick();
        waitForToast("Your request for service S");
        TestApp.waitFor(() -> received.getAdapter().getCount() == 0);
        assertEquals(0, received.getAdapter().getCount());

        // Under status 7 the order shows After-sales service. View service toasts the service
        // number and its state: Awaiting review for the new request, Being handled for the 299.00
        // order already in service.
        View service = row(open("7"), "388.00");
        assertEquals("After-sales service", text(service, R.id.tv_whether_paymoney));
        service.findViewById(R.id.tv_look_customerservice).performClick();
        waitForToast("Service S");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(": Awaiting review"));
        row(open("7"), "299.00").findViewById(R.id.tv_look_customerservice).performClick();
        waitForToast("Service S201612060001: Being handled");
    }

    @Test
    public void theMemberCentreShowsTheMemberAndOpensOrdersAndCart() {
        member("1", "member");
        // With member "1" stored, the centre shows the user name. My orders starts
        // OrderListActivity with status "-1", and My cart starts CartsListViewActivity.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("member", text(more.getWindow().getDecorView(), R.id.tv_username));
        more.findViewById(R.id.tv_my_orders).performClick();
        Intent orders = shadowOf(more).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("-1", orders.getStringExtra("status"));
        more.findViewById(R.id.tv_my_cart).performClick();
        assertEquals(CartsListViewActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoMemberStoredEachEntryAsksForLoginAndNoOrdersShow() {
        // No member is stored here, so the name view shows the login string, and each of the three
        // entries starts UserLoginActivity instead.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(app.getString(R.string.login), text(more.getWindow().getDecorView(), R.id.tv_username));
        for (int id : new int[] {R.id.tv_username, R.id.tv_my_orders, R.id.tv_my_cart}) {
            more.findViewById(id).performClick();
            assertEquals(UserLoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
        // The order list for a missing member ends with no rows and its empty view visible.
        ListView list = open("-1");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
