/*
 * Checks the screen that adds a product to the cart, buys it at once or books it when out of
 * stock, and the cart list, by what reaches the stub API server's data. member saves only a uid,
 * choose opens the screen for a stub product and a mode ("addcart" or "fastbuy"), and send presses
 * confirm and returns the toast the screen shows. last reads the newest record of a list held by
 * the stub server, and can remove it so later tests see the data as it was.
 */
package talnonix.com.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.yundu.yundushanghui.R;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import shopstub.ApiServer;
import talnonix.com.TestApp;
import talnonix.com.api.product.ProductNetworkData;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.cart.AddShoppingCartViewActivity;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.order.OrderListActivity;
import talnonix.com.ui.user.UserLoginActivity;

/** Adding a product to the cart, buying it at once, booking it, and the cart itself. */
@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    /**
     * Only the uid is stored; the other member fields are empty.
     */
    private void member(String uid) {
        new UserInfoSharedPreferences(app).saveUser(uid, "", "", "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity choose(int productId, String type) {
        Intent intent = new Intent(app, AddShoppingCartViewActivity.class)
                .putExtra("productDetailObject", new ProductNetworkData().getProductDetailData(productId)).putExtra("type", type);
        return Robolectric.buildActivity(AddShoppingCartViewActivity.class, intent).setup().get();
    }

    private String send(Activity screen) {
        screen.findViewById(R.id.btn_confirm).performClick();
        // The result arrives as a toast, possibly after network work, so the test waits for one to
        // appear.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> last(String name, String key, boolean remove) {
        // The cast is unchecked, and an empty list makes the index -1 and throws.
        List<Map<String, Object>> list = (List<Map<String, Object>>) ApiServer.data(name).get(key);
        return remove ? list.remove(list.size() - 1) : list.get(list.size() - 1);
    }

    @Test
    public void theChosenValuesGoToTheCart() {
        member("1");
        Activity screen = choose(1, "addcart");
        assertEquals("Canvas Shoe ¥129.00", text(screen, R.id.tv_name) + " " + text(screen, R.id.tv_price));
        // The second child of ll_attr is a RadioGroup, and checking its second button gives the
        // "Blue" in the stored attributes below.
        RadioGroup colour = (RadioGroup) ((LinearLayout) screen.findViewById(R.id.ll_attr)).getChildAt(1);
        colour.check(colour.getChildAt(1).getId());
        ((EditText) screen.findViewById(R.id.et_num)).setText("2");
        assertEquals("Added to your cart", send(screen));
        assertTrue(screen.isFinishing());
        Map<String, Object> row = last("carts", "list", false);
        // The cart row holds uid 1, the product name, the chosen attribute values "Blue, 41" and
        // the quantity 2.
        assertEquals("1 Canvas Shoe Blue, 41 2", row.get("uid") + " " + row.get("name") + " " + row.get("attr_val") + " " + row.get("num"));
    }

    @Test
    public void buyingNowMakesAnUnpaidOrderAndShowsThem() {
        member("2");
        Activity screen = choose(3, "fastbuy");
        // Buying at once makes an unpaid order (status 0, total 59.00) and opens the order list
        // filtered to status "0".
        assertTrue(send(screen).endsWith("placed: awaiting payment"));
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("status"));
        Map<String, Object> order = last("orders", "list", true); // leaves the orders as they were
        assertEquals("2 0 59.00", order.get("uid") + " " + order.get("status") + " " + order.get("total"));
    }

    @Test
    public void aProductOutOfStockIsBooked() {
        member("1");
        Activity screen = choose(2, "fastbuy");
        // Product 2 is out of stock, so a buy becomes a booking stored under products/appointment
        // with product_id 2 as a number.
        assertEquals("Booked: we will tell you when Leather Boot is back in stock", send(screen));
        assertEquals(2, last("products", "appointment", false).get("product_id"));
    }

    @Test
    public void withoutAMemberTheLoginScreenOpens() {
        Activity screen = choose(1, "addcart");
        // With no member saved, confirm opens the login screen and leaves this screen open.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theCartListsTheMembersProductsAndTotal() {
        member("2");
        Activity cart = Robolectric.buildActivity(CartsListViewActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.lv_carts);
        TestApp.waitFor(() -> list.getAdapter() != null);
        // Each row is a formatted string; the total is 129.00 × 1 + 89.00 × 3 = 129.00 + 267.00 =
        // 396.00.
        assertEquals("Canvas Shoe (Blue, 42) × 1, ¥129.00 each", list.getItemAtPosition(0));
        assertEquals("Wool Socks × 3, ¥89.00 each", list.getItemAtPosition(1));
        assertEquals("Total: ¥396.00", text(cart, R.id.tv_total));
    }
}
