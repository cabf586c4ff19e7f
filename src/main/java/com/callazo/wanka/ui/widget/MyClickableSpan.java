/*
 * Clickable span that opens an agreement page. onClick builds the H5 url from the base url, the
 * AGREEMENT page and the title as a query parameter, then hands it to WebViewRouter.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.callazo.wanka.R;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.network.url.WankaWxUrls;

/** A tappable agreement title in a text: opens the agreement's H5 page. */
public class MyClickableSpan extends ClickableSpan {

    /** H5 page that shows an agreement by its title. */
    public static final String AGREEMENT_PAGE = "AGREEMENT";

    private final Context context;
    private final String title;

    public MyClickableSpan(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // The Uri builder encodes the title, so a title with spaces or & still reaches the page as
        // one parameter value.
        String url = Uri.parse(WankaWxUrls.H5_BASE_URL + AGREEMENT_PAGE).buildUpon()
                .appendQueryParameter("title", title).build().toString();
        WebViewRouter.startWebViewActivity(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The theme colour without an underline replaces the default link look.
        ds.setColor(context.getResources().getColor(R.color.theme_color));
        ds.setUnderlineText(false);
    }
}
