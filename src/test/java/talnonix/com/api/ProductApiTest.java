/*
 * Calls ProductNetworkData directly against the stub shop server that TestApp.start brings up, and
 * checks the replies by content. The checks cover the product list under several filters, sorting
 * and paging, the categories and brands, a product detail with its attribute groups and photos,
 * paged comments, and a comment refused without a logged-in member. Every expected name and count
 * depends on the stub server's fixed data.
 */
package talnonix.com.api;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnonix.com.TestApp;
import talnonix.com.api.product.AttrSaleObject;
import talnonix.com.api.product.ProductDetailObject;
import talnonix.com.api.product.ProductListObject;
import talnonix.com.api.product.ProductNetworkData;
import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.common.util.CommonUtil;

/** The product calls of ProductNetworkData against the shop's server. */
@RunWith(RobolectricTestRunner.class)
public class ProductApiTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own ProductNetworkData.
     */
    private final ProductNetworkData products = new ProductNetworkData();

    @Before
    public void setUp() {
        // Before each test this points CommonUtil at the stub server and starts that server.
        TestApp.start();
    }

    /**
     * Builds a filter from key and value pairs, for example ("cate_id", "1") gives {cate_id=1}. It
     * then joins the returned names with ", ", and a result with no products gives "".
     */
    private String names(String... keysAndValues) {
        Map<String, String> filter = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            filter.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        for (ProductListObject p : products.getProductsData(filter)) {
            sb.append(sb.length() > 0 ? ", " : "").append(p.getName());
        }
        return sb.toString();
    }

    @Test
    public void productsAreFilteredSortedAndPaged() {
        // Column 3 holds five products, in the order the server returns them.
        assertEquals("Canvas Shoe, Leather Boot, Cotton Socks, Running Shoe, Wool Socks", names("column_id", "3"));
        assertEquals("Canvas Shoe, Leather Boot, Running Shoe", names("cate_id", "1"));
        // The upper-case keyword still finds both socks, so keyword matching here does not depend
        // on case.
        assertEquals("Cotton Socks, Wool Socks", names("keywords", "SOCKS"));
        // Two flags combine: is_hot 1 together with is_new 0 leaves two products.
        assertEquals("Canvas Shoe, Wool Socks", names("is_hot", "1", "is_new", "0"));
        assertEquals("Gift Mug", names("pay_type", "2"));
        // Sorting by unit_price descending reorders category 1's three shoes from Canvas, Leather,
        // Running to Leather, Running, Canvas.
        assertEquals("Leather Boot, Running Shoe, Canvas Shoe", names("cate_id", "1", "sort", "unit_price", "order", "desc"));
        // Page 2 is empty, so every product fits on the first page.
        assertEquals("", names("page", "2"));
        assertEquals("Canvas shoes", products.getProductCategoryData(3, 1).get(0).getName());
        assertEquals(2, products.getProductBrandData().size());
    }

    @Test
    public void detailBringsAttributesGroupsAndPhotos() {
        ProductDetailObject shoe = products.getProductDetailData(1);
        assertEquals("Canvas Shoe", shoe.getName());
        // The second sale attribute group is Size, and its second value is 42.
        AttrSaleObject size = shoe.getList_AttrSaleObject().get(1);
        assertEquals("Size 42", size.getName() + " " + size.getList_vals().get(1).getAttr_val());
        assertEquals("Material", shoe.getList_attrObject().get(0).getName());
        // Photo paths come back prefixed with CommonUtil.HttpURL, which makes them full URLs.
        assertEquals(List.of(CommonUtil.HttpURL + "/uploads/product_1.png", CommonUtil.HttpURL + "/uploads/product_1_2.png"),
                shoe.getPhotoList());
        // no groups: an empty list, which is skipped
        assertNull(products.getProductDetailData(5).getList_AttrSaleObject());
    }

    @Test
    public void commentsComeTenAPage() {
        // Comments come ten to a page. Page 1 is full and page 2 holds two, which gives twelve
        // comments for product 1.
        assertEquals(10, products.getProductCommentsData(1, 1).size());
        assertEquals("Would buy again.", products.getProductCommentsData(1, 2).get(1).getContent());
        assertEquals(2, products.getProductCommentsData(1, 2).size());
    }

    @Test
    public void theAppsFixedCommentIsRefusedWithoutAMember() {
        // addProductCommentsData takes no arguments. With no member logged in, the answer is
        // status 0 with the server's message.
        ProductResultStatusObject answer = products.addProductCommentsData();
        assertEquals(0, answer.getStatus());
        assertEquals("Please log in first", answer.getMsg());
    }
}
