/*
 * Checks the product list, the product detail and ImagePagerActivity in Robolectric against the
 * shop's server. detail opens a product by id and waits until its title is filled. webData reads
 * the last HTML handed to the detail's web view. clicked presses a view and returns the intent
 * started through the application, or null if none was started. touch feeds a view a synthetic
 * DOWN, MOVE and UP sequence, which the pager test uses for both taps and swipes.
 */
package talnonix.com.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adrian.util.imagepick.ImagePagerActivity;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.yundu.yundushanghui.R;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnonix.com.TestApp;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.cart.AddShoppingCartViewActivity;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.product.ProductDetailViewActivity;
import talnonix.com.ui.product.Product_FirstCategory_Activity;
import talnonix.com.ui.user.UserLoginActivity;

/** The product list, the product's detail and the image pager, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ProductDetailViewActivity detail(String id) {
        ProductDetailViewActivity detail = Robolectric.buildActivity(ProductDetailViewActivity.class,
                new Intent(app, ProductDetailViewActivity.class).putExtra("id", id)).setup().get();
        // A non-empty title marks the detail as loaded, and the tests read its other views only
        // after it.
        TestApp.waitFor(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    private String webData(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.web_image_text_datail)).getLastLoadDataWithBaseURL().data;
    }

    private Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Reading from the application's shadow catches an activity started by any screen.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theListShowsACategorysProductsAndOpensOne() {
        // The category id travels in a "map" Bundle, and the search word as the "keywords" extra.
        Bundle map = new Bundle();
        map.putString("cate_id", "1");
        Activity list = Robolectric.buildActivity(Product_FirstCategory_Activity.class,
                new Intent(app, Product_FirstCategory_Activity.class).putExtra("map", map).putExtra("keywords", "shoe")).setup().get();
        ListView lv = list.findViewById(R.id.lv_products);
        TestApp.waitFor(() -> lv.getAdapter() != null);
        // Items are maps. The one at index 1 must be the running shoe with its formatted price,
        // and tapping it opens its detail with id "4".
        assertEquals("Running Shoe ¥199.00", ((Map<?, ?>) lv.getItemAtPosition(1)).get("name") + " "
                + ((Map<?, ?>) lv.getItemAtPosition(1)).get("price"));
        shadowOf(lv).performItemClick(1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailViewActivity.class.getName(), screen(opened));
        assertEquals("4", opened.getStringExtra("id"));
    }

    @Test
    public void theDetailShowsTheProductAndBothTabs() {
        ProductDetailViewActivity detail = detail("1");
        // getLatestDialog would be null, and this line would throw, had no dialog been shown at
        // all.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog came and went
        assertEquals("Canvas Shoe 129.00 159.00", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_new_price)
                + " " + text(detail, R.id.tv_old_price));
        assertTrue(webData(detail).contains("<p>A light canvas shoe for every day.</p>"));
        // The two tabs swap the web view's HTML: settings loads the attribute list, and details
        // brings the description back.
        detail.findViewById(R.id.tv_change_setting).performClick();
        assertTrue(webData(detail).contains("Material:Canvas、"));
        detail.findViewById(R.id.tv_change_detail).performClick();
        assertTrue(webData(detail).contains("<p>A light"));
    }

    @Test
    public void pointsOnlyAndOutOfStockProductsChangeTheScreen() {
        // Product 6 costs points only, so the cash price is hidden and the points needed appear.
        // Product 2 hides Add to cart, and its buy button shows the appointment label.
        ProductDetailViewActivity mug = detail("6");
        assertEquals(View.GONE, mug.findViewById(R.id.tv_new_price).getVisibility());
        assertEquals("需要积分：500", text(mug, R.id.tv_score));
        ProductDetailViewActivity boot = detail("2");
        assertEquals(View.GONE, boot.findViewById(R.id.btn_add_shoppingcart).getVisibility());
        assertEquals(boot.getString(R.string.myproduct_appointment), text(boot, R.id.btn_instant_shopping));
    }

    @Test
    public void theDetailsButtonsOpenTheirScreens() {
        ProductDetailViewActivity detail = detail("1");
        // With no member stored, the cart icon leads to login. After saveUser the same icon opens
        // the cart.
        assertEquals(UserLoginActivity.class.getName(), screen(clicked(detail, R.id.iv_carts)));
        new UserInfoSharedPreferences(app).saveUser("1", "member", "123456", "");
        assertEquals(CartsListViewActivity.class.getName(), screen(clicked(detail, R.id.iv_carts)));

        // Both purchase buttons open AddShoppingCartViewActivity with the product object, and the
        // type extra tells addcart from fastbuy.
        Intent add = clicked(detail, R.id.btn_add_shoppingcart);
        assertEquals(AddShoppingCartViewActivity.class.getName(), screen(add));
        assertEquals("addcart", add.getStringExtra("type"));
        assertNotNull(add.getSerializableExtra("productDetailObject"));
        assertEquals("fastbuy", clicked(detail, R.id.btn_instant_shopping).getStringExtra("type"));

        // The header image opens the pager on the product's two images, starting at the first.
        Intent pager = clicked(detail, R.id.iv_heard_image);
        assertEquals(ImagePagerActivity.class.getName(), screen(pager));
        assertEquals(2, pager.getStringArrayExtra("image_urls").length);
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void theTopBarFadesInAsThePageScrolls() {
        ProductDetailViewActivity detail = detail("1");
        View bar = detail.findViewById(R.id.rl_top_bar);
        // A scroll to y 40 must leave the top bar at alpha 0.4, within 0.001.
        detail.onScrollChanged(detail.findViewById(R.id.scrollview), 0, 40, 0, 0);
        assertEquals(0.4f, bar.getAlpha(), 0.001f);
    }

    private void touch(View view, float... xs) {
        // All events share the down time t and are spaced 10 ms apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x is DOWN, the last UP and any between MOVE. Two equal xs make a tap, and
            // differing xs make a drag along x at y 100.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 100, 0));
        }
    }

    @Test
    public void thePagerMovesByTapAndSwipe() {
        // Builds three product image URLs on the server's base address. The pager opens at index
        // 1, shown as "2 / 3".
        String[] urls = { "1", "1_2", "4" };
        for (int i = 0; i < urls.length; i++) {
            urls[i] = CommonUtil.HttpURL + "/uploads/product_" + urls[i] + ".png";
        }
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(app, ImagePagerActivity.class)
                .putExtra("image_urls", urls).putExtra("image_index", 1)).setup().get();
        View image = pager.findViewById(R.id.iv_image);
        assertEquals("2 / 3", text(pager, R.id.tv_index));
        // The image view's tag holds the URL of the image it shows.
        assertEquals(urls[1], image.getTag());
        // A tap within 10 px of the right edge moves to the next image, and one near the left edge
        // moves back.
        touch(image, image.getWidth() - 10, image.getWidth() - 10); // a tap on the right
        assertEquals("3 / 3", text(pager, R.id.tv_index));
        touch(image, 10, 10); // on the left
        assertEquals("2 / 3", text(pager, R.id.tv_index));
        // A drag from x 10 to 300 moves back one image, and a drag from 300 to 10 moves forward
        // one.
        touch(image, 10, 100, 200, 300); // a swipe to the right
        assertEquals("1 / 3", text(pager, R.id.tv_index));
        touch(image, 300, 200, 100, 10); // to the left
        assertEquals("2 / 3", text(pager, R.id.tv_index));
    }
}
