/*
 * Turns text containing a bracketed URL into a SpannableStringBuilder whose bracketed parts are
 * tappable. linkify takes the URL from the first bracket pair and shows its host in its place. It
 * then puts a UrlSpan on the text inside every bracket pair and lets stripBrackets remove the
 * bracket characters. Tapping a span opens the URL through a chooser.
 */
package com.zalmefen.offers241.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalmefen.offers241.R2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ClickableLinks
{
    /**
     * Only checked for null in onClick; the chooser is started from the tapped view's context
     * instead.
     */
    Context context;

    public ClickableLinks(Context context)
    {
        this.context = context;
    }

    final class UrlSpan extends ClickableSpan
    {
        int color;
        boolean underlined;
        String url;
        String text;

        public UrlSpan(String text, int color, String url)
        {
            this.text = text;
            this.url = url;
            this.color = color;
            underlined = false;
        }

        @Override
        public final void onClick(View view)
        {
            if (ClickableLinks.this.context == null)
            {
                return;
            }
            try
            {
                // Only URLs containing www or http are opened; anything else is ignored.
                if (TextUtils.isEmpty(url) || !url.contains("www") && !url.contains("http"))
                {
                    return;
                }
                if (!url.contains("http"))
                {
                    // The prefix is stored back into url, so later taps already contain http and
                    // are not prefixed again.
                    url = (new StringBuilder("http://")).append(url).toString();
                }
                ConfigHolder.Config config = ConfigHolder.instance;
                Context context = view.getContext();
                String value = url;
                if (value == null || (value.length() == 0))
                {
                    return;
                }
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CharSequence charsequence = context.getString(R2.string.chooserTitle);
                    Intent intentBrowser = Intent.createChooser(intent, charsequence);
                    PackageManager packageManager = context.getPackageManager();
                    // The chooser starts only when some activity can handle the view intent;
                    // otherwise the tap does nothing.
                    if (intent.resolveActivity(packageManager) != null)
                    {
                        context.startActivity(intentBrowser);
                        return;
                    }
                    return;
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    return;
                }
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
            return;
        }

        @Override
        public final void updateDrawState(TextPaint textpaint)
        {
            // Applies the span's colour to the link text.
            textpaint.setColor(color);
            if (underlined)
            {
                textpaint.setUnderlineText(true);
            }
        }
    }

    public final SpannableStringBuilder linkify(String text, int color)
    {
        SpannableStringBuilder spannableStringBuilder = null;
        try
        {
            String urlString = "";
            String urlText = "";
            // Throws when the text lacks a [ followed by a ], for example with no brackets at all;
            // the catch then returns the text without spans.
            String url = text.substring(text.indexOf("[") + 1, text.indexOf("]"));
            if (!(TextUtils.isEmpty(url)))
            {
                Uri fullUrl = Uri.parse(url);
                if (fullUrl != null && fullUrl.getHost() != null)
                {
                    urlText = fullUrl.getHost();
                }
                urlString = urlText;
            }
            // Every occurrence of the URL, not only the bracketed one, is replaced with its host,
            // or with nothing when the URL has no host.
            text = text.replace(url, urlString);
            spannableStringBuilder = new SpannableStringBuilder(text);
            int j;
            // Each [ is paired with the next ] after it, and every span gets the URL from the
            // first pair, whatever its own text.
            for (int i = text.indexOf("["); i != -1; i = text.indexOf("[", j))
            {
                j = 1 + text.indexOf("]", i);
                String s = text.substring(i + 1, j - 1);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Spans are set before the brackets go,
                // and the builder shifts them left as characters are deleted.
                spannableStringBuilder.setSpan(new UrlSpan(s, color, url), i + 1, j - 1, 33);
            }

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The builder is null only when an exception came before it was made; spans set before a
        // later exception are kept.
        if (spannableStringBuilder == null)
        {
            SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(text);
            return stripBrackets(spannablestringbuilder1, text);
        } else
        {
            SpannableStringBuilder spannablestringbuilder = spannableStringBuilder;
            return stripBrackets(spannablestringbuilder, text);
        }
    }
    private static SpannableStringBuilder stripBrackets(SpannableStringBuilder spannablestringbuilder, String s)
    {
        Pattern squareBracketPattern = Pattern.compile("\\[(.*?)\\]");

        if (squareBracketPattern != null)
        {
            Matcher matcher = squareBracketPattern.matcher(s);
            int count = 0;
            while (matcher.find()) {
                // Every bracket pair already removed shifts later positions left by two.
                int start = matcher.start() - (count * 2);
                // end is the index of the closing bracket once the opening one is deleted. For
                // "[ab] and [cd]", the pairs give start 0 and end 2, then start 7 and end 9,
                // leaving "ab and cd".
                int end = start + (matcher.end() - matcher.start()) - 2;
                spannablestringbuilder.delete(start, start + 1);
                spannablestringbuilder.delete(end, end + 1);
                count++;
            }
        }
        return spannablestringbuilder;
    }
}
