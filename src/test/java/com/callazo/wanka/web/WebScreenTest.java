/*
 * Exercises the web screen under Robolectric the way a user and the page would: each test opens
 * WebViewActivity (or the main activity's web tab) through the app's own routes, then acts as the
 * page by dispatching bridge messages, calling the registered JavaScript interface or invoking the
 * WebChromeClient callbacks directly. What reaches the page is read back from the shadow WebView,
 * either as the last evaluated script, parsed by lastMessageToPage, or as the last loaded
 * javascript: URL. Permission prompts and camera or contact results are answered through the
 * shadow activity, with answerPermission and chooser building the system's side. FakeContacts
 * serves the contacts queries, and the rule's server store creates and logs in users.
 */
package com.callazo.wanka.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.base.BaseWebFragment;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.callazo.wanka.h5.jsbridge.plugin.PluginConstants;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.ui.activity.AboutUsActivity;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.WebViewActivity;
import com.callazo.wanka.ui.fragment.CommWebFragment;
import com.callazo.wanka.ui.widget.TitleBarMenu;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen run as a user would; the page's script does not run under Robolectric, so the
 * tests send the bridge messages the page would send and read what reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    /**
     * JUnit applies this rule around every test and only finds it on a public field; the tests use
     * its server store, smsLogin and settle.
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Routes and permission grants go through this application's shadow, so the started-activity
     * queue read in openPage belongs to this object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checking the target class first makes a route that opened some other screen fail here,
     * naming the class. setup() runs the whole create, start, postCreate, resume and visible
     * sequence, so the fragment and its web view exist once this returns.
     */
    private WebViewActivity start(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The router starts the screen from the application context, so the queued intent is taken
     * from the application's shadow rather than from an activity.
     */
    private WebViewActivity openPage(String url) {
        WebViewRouter.startWebViewActivity(app, url);
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static BridgeWebView web(WebViewActivity activity) {
        return activity.getWebFragment().getBridgeWebView();
    }

    /** The last message sent to the page: {handlerName, data, callbackId}. */
    private static JSONObject lastMessageToPage(BridgeWebView webView) throws Exception {
        // The JSON is the text between the first '(' and the last ')' of the last evaluated
        // script, so for a script of the form f({...}) it yields {...}. Only the latest script is
        // kept, so call this straight after the action; if nothing was evaluated yet, js is null
        // and this throws.
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void licencePageFromAboutUsShowsUrlAndTitle() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.rl_business_license_layout).performClick();
        WebViewActivity screen = start(shadowOf(about).getNextStartedActivity());

        BridgeWebView webView = web(screen);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // Only the prefix is compared, so anything the screen appends to the licence URL does not
        // fail the test.
        assertTrue(loaded, loaded.startsWith(WankaWxUrls.BUSINESS_LICENSE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_layout).getVisibility());

        // the engine reads the served page's <title> and reports it
        String html;
        // The page is fetched for real with java.net.URL, so the test depends on the loaded
        // address being reachable when it runs.
        try (InputStream in = new URL(loaded).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty response makes it throw.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The 7 skips the characters of "<title>". A page without a title tag makes both indexes
        // -1, and substring(6, -1) throws.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        assertFalse(title.isEmpty());
        // Robolectric runs no web engine, so the chrome client's title callback is invoked by hand
        // with the title the engine would report.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString());
    }

    @Test
    public void titleMessageChangesTitleTextAndColour() {
        WebViewActivity screen = openPage(WankaWxUrls.BUSINESS_LICENSE);
        web(screen).dispatch(PluginConstants.ACTION_TITLE_STYLE_SET_TITLE,
                "{\"title\":\"还款计划\",\"color\":\"#FF0000\"}", null);

        TextView title = screen.findViewById(R.id.tv_center_title);
        assertEquals("还款计划", title.getText().toString());
        // "#FF0000" parses to Color.RED, which shows that the colour string from the message
        // reached the title's text colour.
        assertEquals(Color.RED, title.getCurrentTextColor());

        // a bar colour in the short form or an opacity in percent is ignored, not a crash
        web(screen).dispatch(PluginConstants.ACTION_TITLE_STYLE_SET_NAV_BAR_STYLE, "{\"bgColor\":\"#F80\",\"bgOpacity\":\"50%\"}", null);
        // The bar is expected to keep a white background, so neither the three-digit colour nor
        // the percent opacity was applied.
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.top_layout).getBackground()).getColor());
    }

    @Test
    public void rightMenuIsAddedAndItsTapReachesThePage() throws Exception {
        WebViewActivity screen = openPage(WankaWxUrls.BUSINESS_LICENSE);
        BridgeWebView webView = web(screen);
        // The page first registers the menu-action handler by name. The tap below is expected to
        // come back under exactly that name.
        webView.dispatch(PluginConstants.ACTION_BROAD_CAST_EVENT_ADDREGISTERHANDLER,
                "{\"name\":\"" + PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_ACTION + "\"}", null);
        webView.dispatch(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_BUTTON,
                "{\"menus\":[{\"type\":\"text\",\"title\":\"说明\",\"color\":\"#333333\"}]}", null);

        LinearLayout menus = screen.findViewById(R.id.right_action_menu);
        assertEquals(1, menus.getChildCount());
        // Each entry in the menu container is a TitleBarMenu, and for a text-type entry its first
        // child is the label.
        TextView menuText = (TextView) ((TitleBarMenu) menus.getChildAt(0)).getChildAt(0);
        assertEquals("说明", menuText.getText().toString());
        menuText.performClick();

        JSONObject message = lastMessageToPage(webView);
        assertEquals(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_ACTION, message.getString("handlerName"));
        // The index is the tapped entry's position in the menus array; the single entry here is 0.
        assertEquals(0, new JSONObject(message.getString("data")).getInt("index"));

        // a request without the menus list leaves the menu as it is
        webView.dispatch(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_BUTTON, "{}", null);
        assertEquals(1, menus.getChildCount());

        // the page's reply to a call reaches the caller's callback
        String[] reply = new String[1];
        // callH5 sends a message that carries a callbackId. The reply goes into a one-element
        // array because a lambda can only assign into effectively final locals.
        screen.getWebFragment().getBridgePlugin().callH5(PluginConstants.ACTION_BROAD_CAST_EVENT, "{\"type\":\"ask\"}", data -> reply[0] = data);
        // This answers as the page would, echoing the callbackId of the message just sent, which
        // is expected to route the data to the lambda above.
        webView.dispatchResponse(lastMessageToPage(webView).getString("callbackId"), "{\"answer\":1}");
        assertEquals("{\"answer\":1}", reply[0]);
    }

    @Test
    public void backGoesBackInPageHistoryThenCloses() {
        WebViewActivity screen = openPage(WankaWxUrls.BUSINESS_LICENSE);
        ShadowWebView page = shadowOf(web(screen));
        // Two pushed entries make the view report that it can go back, so the first Back navigates
        // instead of closing.
        page.pushEntryToHistory(WankaWxUrls.BUSINESS_LICENSE);
        page.pushEntryToHistory(WankaWxUrls.BUSINESS_OTHER_LICENSE);

        screen.onBackPressed();
        // The shadow's goBack drops an entry, leaving one, so the next Back finds no history and
        // the activity finishes.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backIsIgnoredWhenThePageDisallowsIt() {
        PushWindowH5Req.Style style = new PushWindowH5Req.Style();
        style.allowBack = "NO";
        // The three-digit colour and percent opacity go along with the request to show that a push
        // carrying them still opens the screen.
        style.navBarBgColor = "#F80";
        style.navBarBgOpacity = "50%";
        WebViewRouter.pushWindow(app, WankaWxUrls.BUSINESS_LICENSE, style);
        WebViewActivity screen = start(shadowOf(app).getNextStartedActivity());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickedContactIsRefusedWithoutNumberAndHandedToPageWithOne() {
        // Granting READ_CONTACTS up front lets the pick start without a permission prompt coming
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under the contacts authority sends the app's contact and phone queries to
        // FakeContacts.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        WebViewActivity screen = openPage(WankaWxUrls.BUSINESS_LICENSE);
        BridgeWebView webView = web(screen);
        // This is the object the fragment registered for page scripts; calling it directly plays
        // the page's side.
        BaseWebFragment.PageInterface page =
                (BaseWebFragment.PageInterface) shadowOf(webView).getJavascriptInterface(BaseWebFragment.JS_INTERFACE_NAME);
        // The id "1" matches the single contact row that FakeContacts returns.
        Intent contact = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"));

        FakeContacts.number = "";
        page.selectContact("onContact");
        // The pick intent is read only after the main looper is idled, so it is expected to be
        // started from a posted task.
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, contact);
        assertEquals("请您选择正确的联系人", ShadowToast.getTextOfLatestToast());

        FakeContacts.number = "+86 138 0013 8000";
        page.selectContact("onContact");
        ShadowLooper.idleMainLooper();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, contact);
        // Worked case: "+86 138 0013 8000" is expected to reach the page as 13800138000, without
        // the country code and spaces. The name is passed in double quotes and the number in
        // single quotes.
        assertEquals("javascript:onContact(\"张三\",'13800138000')", shadowOf(webView).getLastLoadedUrl());

        FakeContacts.number = "139-0013 9000";
        page.selectContact("onContact");
        ShadowLooper.idleMainLooper();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, contact);
        // Here "139-0013 9000" becomes 13900139000, with the dash and space removed.
        assertEquals("javascript:onContact(\"张三\",'13900139000')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webTabLoadsTheDefaultPageTakesPhotoAndVideoUploadsAndLeadsHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("tabIndex", MainActivity.TAB_WEB)).setup().get();
        // The web tab's fragment is looked up by the tag "tab1".
        BridgeWebView webView = ((CommWebFragment) main.getSupportFragmentManager().findFragmentByTag("tab1")).getBridgeWebView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(WankaWxUrls.DISCOVER));

        // a face video asked for before the camera is allowed is answered with nothing, so the page can ask again
        Uri[][] uploaded = {new Uri[0]};
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> uploaded[0] = uris, chooser("video/webank")));
        assertNull(uploaded[0]);
        // 1004 is the request code of the prompt the video chooser raised; denying it must not
        // start a capture.
        assertEquals(1004, answerPermission(main, PackageManager.PERMISSION_DENIED));

        // a photo asked for before the camera is allowed: refusing it answers with nothing, allowing it opens the camera
        uploaded[0] = new Uri[0];
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> uploaded[0] = uris, chooser("external/image/*")));
        // The photo prompt uses code 10001 and the capture itself code 10000, as the next lines
        // check.
        assertEquals(10001, answerPermission(main, PackageManager.PERMISSION_DENIED));
        assertNull(uploaded[0]);
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> uploaded[0] = uris, chooser("external/image/*")));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(10001, answerPermission(main, PackageManager.PERMISSION_GRANTED));
        ShadowActivity.IntentForResult photo = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        assertEquals(10000, photo.requestCode);
        shadowOf(main).receiveResult(photo.intent, Activity.RESULT_OK, null);
        // The result intent is null, so the uploaded photo is expected to be the output URI the
        // app put in the capture intent, compared by last path segment.
        assertEquals(((Uri) photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(),
                uploaded[0][0].getLastPathSegment());
        // the page is answered once, and a cancelled photo hands it nothing
        uploaded[0] = new Uri[0];
        // A second result for the same request code must not call the page again, which the
        // untouched empty sentinel shows.
        shadowOf(main).callOnActivityResult(10000, Activity.RESULT_OK, null);
        assertEquals(0, uploaded[0].length);
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> uploaded[0] = uris, chooser("external/image/*")));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(uploaded[0]);

        // The camera is granted by now, so the video chooser is expected to start the capture at
        // once, with no prompt.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> uploaded[0] = uris, chooser("video/webank")));
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri video = Uri.parse("content://media/video/7");
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
        // For video, the URI comes from the result intent's data rather than from a preset output.
        assertEquals(video, uploaded[0][0]);

        // an event that another page triggers reaches the tab's page, which subscribed to it
        webView.dispatch(PluginConstants.ACTION_PAGE_EVENG_ON, "{\"type\":\"repaid\"}", null);
        web(openPage(WankaWxUrls.BUSINESS_LICENSE)).dispatch(PluginConstants.ACTION_PAGE_EVENG_TRIGGER, "{\"type\":\"repaid\"}", null);
        JSONObject event = lastMessageToPage(webView);
        assertEquals(PluginConstants.ACTION_BROAD_CAST_EVENT, event.getString("handlerName"));
        assertEquals("repaid", new JSONObject(event.getString("data")).getString("type"));

        // a login hands the page its token
        stub.smsLogin("13912340001", true);
        // After the SMS login the tab is expected to receive the saved token through a javascript:
        // URL calling jsHandlerToken.
        assertEquals("javascript:jsHandlerToken({\"token\":\"" + UserOtherInfo.getInstance().token + "\"})",
                shadowOf(webView).getLastLoadedUrl());

        ((BaseWebFragment.PageInterface) shadowOf(webView).getJavascriptInterface(BaseWebFragment.JS_INTERFACE_NAME)).backToMain(0);
        // backToMain is expected to post its work, so the looper is idled before the current tab
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        stub.settle();
    }

    @Test
    public void commercialDialogShowsForAnIncompleteUserAndOpensTheProfilePage() {
        // A freshly created user is logged in with no profile filled in, which is the incomplete
        // case the dialog is meant for.
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.createUser("13900000031")));
        UserBaseInfo.getInstance().source = UserController.SOURCE_DINGDANG;
        // The token and source live in singletons that outlive the test, so the finally block
        // resets them even when an assertion fails.
        try {
            WebViewActivity screen = openPage(WankaWxUrls.BUSINESS_LICENSE);
            // The dialog is checked only after the rule settles, since its visibility depends on
            // work the screen started on opening.
            stub.settle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.commerical_dialog).getVisibility());
            screen.findViewById(R.id.commercial_dialog_sure).performClick();
            ShadowLooper.idleMainLooper(); // ButterKnife's click debounce is re-enabled by a posted task
            // The dialog's confirm button is expected to open a web screen whose url extra is the
            // profile page.
            assertEquals(WankaWxUrls.PERFECT_INFORMATION, shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        } finally {
            UserBaseInfo.getInstance().source = null;
            UserOtherInfo.saveToken("");
        }
    }

    /** Answers the activity's pending permission prompt as the system does; returns its request code. */
    private static int answerPermission(Activity activity, int result) {
        // Robolectric records a permission request as a started activity; its intent lists the
        // requested names under this extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same answer. An intent that is not a permission
        // request has no names, and names.length then throws.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Returning the request code lets tests check which prompt was answered.
        return asked.requestCode;
    }

    /**
     * Only the accept type varies. Capture is enabled, and createIntent returns null, so the app
     * cannot use an intent supplied by the chooser.
     */
    private static WebChromeClient.FileChooserParams chooser(String accept) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** The phone's contacts: one contact, 张三, with one number. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; each test sets the number
         * before starting a pick.
         */
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any phone-data URI gets one row holding the current number, and any other URI gets
            // the single contact with id "1".
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{number});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"1", "张三"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
