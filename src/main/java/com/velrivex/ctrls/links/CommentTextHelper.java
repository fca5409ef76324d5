/*
 * Turns comment text containing HTML anchor tags into clickable spans in a TextView. attachTo
 * reads the anchor texts and hrefs from the raw text into linkTexts and linkMap and installs a
 * touch listener. applyTo then strips the tags, and buildSpannable marks each remembered anchor
 * text with a LinkSpan. Anchor texts without a space are padded with one space on each side by all
 * three parsers, so the stripped text, the link patterns and the linkMap keys match.
 * CommentTouchListener later hands clicked span URLs to linkMap lookups and clickCallback.
 */
package com.velrivex.ctrls.links;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentTextHelper {

    /**
     * Falls back to a fixed color when the theme color is 0.
     */
    private int linkColor = CommonUtils.getThemeColor() != 0 ? CommonUtils.getThemeColor() : 0xff96a8d0;
    /**
     * Uses the mask color only when a theme color is set; otherwise a fixed translucent color.
     */
    private int highlightColor = CommonUtils.getThemeColor() != 0 ? CommonUtils.getMaskColor() : 0x8096a8d0;
    /**
     * Padded anchor texts that buildSpannable turns into links. The list stays empty until
     * attachTo runs, so applyTo alone adds no links.
     */
    private List<String> linkTexts = new ArrayList<>();
    /**
     * Maps padded anchor text to its href and is read by LinkClickAdapter on click; for duplicate
     * anchor texts, the last href wins.
     */
    HashMap<String, String> linkMap = new HashMap<>();
    private boolean smileyEnabled = false;//false显示原文
    private boolean underline = true;
    private Context context;
    ClickCallback clickCallback;
    /**
     * A single listener per helper, shared by every TextView passed to attachTo.
     */
    private View.OnTouchListener touchListener = new CommentTouchListener(this);

    /**
     * Pairs each anchor's inner text with its href. For example, <a href='u'>tag</a> gives the key
     * " tag " mapped to "u", while text that already contains a space is used as is.
     */
    private HashMap<String, String> buildLinkMap(String source) {
        HashMap<String, String> linkMap = new HashMap<>();
        List<String> results = new ArrayList<>();
        // The pattern is non-greedy, so adjacent anchors match separately, and [\s\S] lets inner
        // text span line breaks.
        final Pattern pattern = Pattern.compile("<a[^>]*>([\\s\\S]*?)</a>");
        final Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            results.add(matcher.group());
            if (matcher.group(1).contains(" "))
                linkMap.put(matcher.group(1), extractHref(matcher.group(0)));
            else {
                linkMap.put(" " + matcher.group(1) + " ", extractHref(matcher.group(0)));
            }
        }
        return linkMap;
    }

    /**
     * 得到评论里的a标签内容
     */
    private List<String> extractLinkTexts(String source) {
        // Uses the same pattern and padding as buildLinkMap and stripAnchors; results keep source
        // order, and duplicates are kept.
        List<String> results = new ArrayList<>();
        final Pattern pattern = Pattern.compile("<a[^>]*>([\\s\\S]*?)</a>");
        final Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            if (matcher.group(1) != null)
                if (matcher.group(1).contains(" "))
                    results.add(matcher.group(1));
                else {
                    results.add(" " + matcher.group(1) + " ");
                }
        }
        return results;
    }

    /**
     * Tries single-quoted href first and double quotes only when that yields nothing; returns an
     * empty string when neither matches.
     */
    private String extractHref(String anchor) {
        String target = "";
        final Pattern pattern = Pattern.compile("href='(.*?)'");
        final Matcher matcher = pattern.matcher(anchor);
        if (matcher.find()) {
            target = matcher.group(1);
        }
        // An empty single-quoted href='' also falls through to the double-quote search.
        if (target.equals("")) {
            final Pattern patternDouble = Pattern.compile("href=\"(.*?)\"");
            final Matcher matcherDouble = patternDouble.matcher(anchor);
            if (matcherDouble.find()) {
                target = matcherDouble.group(1);
            }
        }
        return target;
    }

    /**
     * 生成对象
     */
    public static CommentTextHelper create() {
        return new CommentTextHelper();
    }

    /**
     * 设置a标签内字体的颜色
     */
    public CommentTextHelper setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    /**
     * 当手指没有离开a标签区域时候的颜色
     */
    public CommentTextHelper setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }

    /**
     * 普通评论处理
     */
    public CommentTextHelper applyTo(TextView textView) {
        // The context is kept for smiley parsing in buildSpannable.
        this.context = textView.getContext();
        textView.setText(buildSpannable(stripAnchors(textView.getText().toString())));
        // The custom movement method is installed only when the TextView allows link clicks.
        if (textView.getLinksClickable())
            textView.setMovementMethod(ImageProcessor.getInstance());
        return this;
    }

    /**
     * 表情处理
     */
    public CommentTextHelper setSmileyEnabled(boolean smileyEnabled) {
        this.smileyEnabled = smileyEnabled;
        return this;
    }

    /**
     * 带输出监听的评论
     */
    public CommentTextHelper attachTo(TextView textView) {
        String source = textView.getText().toString();
        // Anchors are read from the raw text before applyTo replaces it with the stripped version.
        // linkTexts and linkMap are both replaced on each call.
        linkTexts = extractLinkTexts(source);
        linkMap = buildLinkMap(source);
        textView.setOnTouchListener(touchListener);
        // applyTo must come after linkTexts is filled, because buildSpannable reads it to create
        // the links.
        applyTo(textView);
        return this;
    }

    /**
     * 去掉a标签，只留下内容
     */
    public String stripAnchors(String source) {
        // Replaces each anchor with its inner text, padding text that has no space. For example,
        // "hi <a href='u'>tag</a>!" becomes "hi  tag !". The matcher scans the original string, so
        // replacements do not shift later matches.
        List<String> results = new ArrayList<>();
        final Pattern pattern = Pattern.compile("<a[^>]*>([\\s\\S]*?)</a>");
        final Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            results.add(matcher.group());
            if (matcher.group(1).contains(" "))
                source = source.replace(matcher.group(0), matcher.group(1));
            else {
                source = source.replace(matcher.group(0), " " + matcher.group(1) + " ");
            }
        }
        return source;
    }


    private void applySmileys(SpannableString spannableString, Context context) {
        SmileyParser parser = new SmileyParser(context);
        parser.applySmileyImages(spannableString, 40);
    }

    public SpannableString buildSpannable(String sourceText) {
        // Text wrapped in square brackets gets a trailing space before the spans are built.
        if (sourceText.startsWith("[") && sourceText.endsWith("]"))
            sourceText += " ";
        final SpannableString spanText = SpannableString.valueOf(sourceText);
        // Each anchor text is quoted so characters such as . or ? match literally. Every
        // occurrence in the text becomes a link, not only the one that came from the anchor.
        if (linkTexts != null)
            for (int i = 0; i < linkTexts.size(); i++) {
                // With an empty scheme, each URLSpan's URL is the matched text itself, such as "
                // tag ", which is the linkMap key.
                Linkify.addLinks(spanText, Pattern.compile(Pattern.quote(linkTexts.get(i))), "");
            }

        // Each plain URLSpan is swapped for a LinkSpan over the same range, carrying this helper's
        // colors and underline setting.
        URLSpan[] urlSpans = spanText.getSpans(0, spanText.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            LinkSpan linkSpan = new LinkSpan(span.getURL());
            linkSpan.setLinkColor(this.linkColor);
            linkSpan.setHighlightColor(this.highlightColor);
            linkSpan.setUnderlined(this.underline);
            int start = spanText.getSpanStart(span);
            int end = spanText.getSpanEnd(span);
            spanText.removeSpan(span);
            spanText.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Smileys are applied last, over text that already carries its link spans.
        if (smileyEnabled)
            applySmileys(spanText, context);
        return spanText;
    }

    /**
     * Without a callback, link clicks are still detected but nothing is reported.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

}
