/*
 * Drives the content screens in Robolectric against the shop's server. Each test builds an
 * activity from an intent shaped as the app sends it, and waits with TestApp.waitFor until the
 * asynchronous load fills a view. It then reads list rows, toasts or the next started activity.
 * column builds a column intent, open creates and resumes the screen, rows turns a loaded ListView
 * into strings, and tap clicks a row and returns the intent it fired. setUp runs before each test,
 * so app is set before any intent is built.
 */
package talnonix.com.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adrian.util.imagepick.ImagePagerActivity;
import adrian.yali.sh.appointment.ui.CompanyListActivity;
import adrian.yali.sh.store.ui.StoreListActivity;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.content.footsteps.FootstepsManager;
import talnonix.com.content.footsteps.FootstepsObj;
import talnonix.com.ui.article.ArticleListViewActivity;
import talnonix.com.ui.article.Article_First_DetailViewActivity;
import talnonix.com.ui.friendLinks.FriendLinks_first_ListViewActivity;
import talnonix.com.ui.more.LeaveWordActivity;
import talnonix.com.ui.onepage.OnePagesListViewActivity;
import talnonix.com.ui.onepage.OnepagesDeatailViewActivity;

/** Articles, single pages, links, company and store addresses and the message form, against the shop's server. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Assigned in setUp before each test. The intents built by column and by the tests use it as
     * their Context.
     */
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    /** The intent JumpUtil sends: a "map" Bundle with the column_id. */
    private Intent column(Class<? extends Activity> screen, String columnId) {
        // For example, column(ArticleListViewActivity.class, "5") yields an intent to that screen
        // whose "map" extra is a Bundle holding column_id "5".
        Bundle map = new Bundle();
        map.putString("column_id", columnId);
        return new Intent(app, screen).putExtra("map", map);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Robolectric's setup() runs create, start, postCreate, resume and visible. So the layout
        // exists and any load begun in those callbacks is under way when get() returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of each row of the screen's list, once it is loaded. */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_list);
        // Waits until the screen has given the list an adapter. Before that getAdapter() is null
        // and the loop below would throw.
        TestApp.waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes each call inflate its own row, so the result does not
            // depend on scrolling or view recycling.
            View row = list.getAdapter().getView(i, null, list);
            // A two-line row is a ViewGroup holding text1 and text2, and becomes "first | second",
            // as in the company and store rows. A row that is a bare TextView gives just its text.
            rows.add(row instanceof ViewGroup ? ((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks the row at position with no view, passing the position also as the id. Returns the
     * intent the screen then started, or null if it started none.
     */
    private static Intent tap(Activity screen, int position) {
        ((ListView) screen.findViewById(R.id.lv_list)).performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void articleListShowsTheColumnsTitlesAndOpensOne() {
        ArticleListViewActivity list = open(ArticleListViewActivity.class, column(ArticleListViewActivity.class, "5"));
        assertEquals(Arrays.asList("新店开业", "冬季新品上市"), rows(list));
        // Tapping index 1, the second title, must pass that article's id "2" to the detail screen
        // as the "id" extra.
        Intent detail = tap(list, 1);
        assertEquals(Article_First_DetailViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void articleShowsItsContentOpensItsImageAndIsRecorded() {
        Article_First_DetailViewActivity detail = open(Article_First_DetailViewActivity.class,
                new Intent(app, Article_First_DetailViewActivity.class).putExtra("id", "1"));
        TextView title = detail.findViewById(R.id.tv_title);
        // Waits until the web view has received HTML through loadDataWithBaseURL, and only then
        // reads the title and body.
        TestApp.waitFor(() -> shadowOf((DetailWebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL() != null);
        assertEquals("新店开业", title.getText().toString());
        DetailWebView content = detail.findViewById(R.id.wv_content);
        String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
        // The HTML must carry the article text and the script call
        // window.android_img.toshow(this.src), through which a tapped image's address reaches the
        // app.
        assertTrue(html, html.contains("开业期间全场九折") && html.contains("window.android_img.toshow(this.src)"));

        String image = CommonUtil.HttpURL + "/Uploads/article/1.png";
        // Calls toshow directly, as the page's script would, since Robolectric's WebView runs no
        // JavaScript. One image gives a one-element image_urls array and index 0.
        content.toshow(image);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertArrayEquals(new String[] { image }, pager.getStringArrayExtra("image_urls"));
        assertEquals(0, pager.getIntExtra("image_index", -1));

        FootstepsObj seen = null;
        // Scans every stored footstep and keeps the one whose f_id is "1". If the article was
        // never recorded, seen stays null and the getF_title call below throws.
        for (FootstepsObj footstep : new FootstepsManager(app).getAll(new ActicleDetailDataObject())) {
            seen = "1".equals(footstep.getF_id()) ? footstep : seen;
        }
        assertEquals("新店开业", seen.getF_title());
    }

    @Test
    public void anUnknownArticleSaysThereIsNoData() {
        // Id "99" names no article the server knows, so the screen must show the no_data string as
        // a toast instead of content.
        open(Article_First_DetailViewActivity.class, new Intent(app, Article_First_DetailViewActivity.class).putExtra("id", "99"));
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singlePagesListTheColumnAndShowTheOneTapped() {
        OnePagesListViewActivity list = open(OnePagesListViewActivity.class, column(OnePagesListViewActivity.class, "7"));
        assertEquals(Arrays.asList("关于我们", "联系我们"), rows(list));
        // Opens the detail with the very intent the tap produced, so the test also checks that the
        // list passes everything the detail needs.
        OnepagesDeatailViewActivity page = open(OnepagesDeatailViewActivity.class, tap(list, 0));
        TextView title = page.findViewById(R.id.tv_title);
        TestApp.waitFor(() -> shadowOf((DetailWebView) page.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL() != null);
        assertEquals("关于我们", title.getText().toString());
        assertTrue(shadowOf((DetailWebView) page.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("始于2010年"));
    }

    @Test
    public void linksOpenInTheWebView() {
        FriendLinks_first_ListViewActivity list = open(FriendLinks_first_ListViewActivity.class,
                column(FriendLinks_first_ListViewActivity.class, "9"));
        assertEquals(Arrays.asList("示例网站", "示例组织"), rows(list));
        Intent web = tap(list, 1);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.org/", web.getStringExtra("urlStr"));
    }

    @Test
    public void companiesAndStoresShowNameAddressAndPhone() {
        assertEquals(Arrays.asList("云度鞋业总部 | 上海市浦东新区世纪大道100号\nTel: 021-5888-1000",
                "云度鞋业广州分公司 | 广州市天河区体育西路20号\nTel: 020-3888-2000"),
                rows(open(CompanyListActivity.class, new Intent(app, CompanyListActivity.class))));
        assertEquals("南京路店 | 上海市黄浦区南京东路300号\nTel: 021-6333-0001",
                rows(open(StoreListActivity.class, new Intent(app, StoreListActivity.class))).get(0));
    }

    /**
     * Fills name, contact and the given content on a fresh form, then presses submit. The caller
     * decides what to wait for: a valid message is answered asynchronously, while an empty one is
     * refused at once.
     */
    private LeaveWordActivity leaveMessage(String content) {
        LeaveWordActivity form = open(LeaveWordActivity.class, new Intent(app, LeaveWordActivity.class));
        ((EditText) form.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        form.findViewById(R.id.btn_submit).performClick();
        return form;
    }

    @Test
    public void aMessageIsSentTheAnswerShownAndTheFormClosed() {
        LeaveWordActivity form = leaveMessage("Do you have size 46?");
        // The form finishes only after the server's answer, so the test waits for isFinishing
        // before reading the toast carrying the server's message.
        TestApp.waitFor(form::isFinishing);
        assertEquals("Thank you, your message has been received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyMessageIsRefusedBeforeSending() {
        // Content of spaces alone counts as empty. The message_empty toast appears without any
        // wait, the form stays open, and submit stays enabled.
        LeaveWordActivity form = leaveMessage("  ");
        assertEquals(app.getString(R.string.message_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }
}
