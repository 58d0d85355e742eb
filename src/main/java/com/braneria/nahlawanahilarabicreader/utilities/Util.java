/*
 * Static helpers used across the screens. The only shared state is the one tracked progress
 * dialog: ShowProggresDialog replaces any earlier one, and DismissProggresDialog closes it and
 * clears the field. The message-dialog methods and the link-text methods each send their arguments
 * to one private builder (showMessageDialog, buildClickable), so changes there reach every
 * variant. The language check and setLocale read the stored language through Registry, and the
 * digit converters and convertNumberEnglishToArabic depend on that check. Screen metrics, column
 * counts and the dp conversion feed layout code, and the navigation helpers set task flags on the
 * caller's intent before starting it.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braneria.nahlawanahilarabicreader.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens: dialogs, number and currency text, screen metrics,
 * navigation, keyboard and small view animations.
 */
public class Util {
    /**
     * Holds at most one dialog at a time across all screens. It keeps a reference to the context
     * it was built with until DismissProggresDialog clears it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Indexed by digit value, so '7' - '0' = 7 picks the Arabic-Indic seven.
     */
    private static final char[] ARABIC_DIGITS = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};

    // ---------------------------------------------------------------- dialogs

    public static void ShowProggresDialog(Context context, String message) {
        // Closing any earlier dialog first keeps two from stacking, because the field can only
        // track one of them.
        DismissProggresDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so back or an outside tap can't close it; the caller must call
        // DismissProggresDialog when the work ends.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void DismissProggresDialog() {
        // Any exception from dismiss is printed and ignored, so the field below is always reset.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the dialog was not showing, so a later Show starts fresh and the old
        // context is not held.
        progressDialog = null;
    }

    /**
     * A plain system dialog with the message and one OK button.
     */
    public static void Dialog(Context context, String message) {
        // Not cancelable, so only OK closes it; the null listener means OK just closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }

    /**
     * The app's message dialog (layout message_fragment) with one OK button.
     */
    public static void ShowAlertDialog(Context context, String message) {
        // One OK button, no link handling, no intent and the calling activity stays open.
        showMessageDialog(context, message, false, false, null, false);
    }

    /**
     * The message dialog. With twoButtons the buttons read yes/no. OK starts intent when it is
     * not null.
     */
    public static void ShowAlertDialogWithIntent(Context context, String message, boolean twoButtons, Intent intent) {
        showMessageDialog(context, message, twoButtons, false, intent, false);
    }

    /**
     * As ShowAlertDialogWithIntent, with the web addresses, e-mail addresses and phone numbers in
     * the message made clickable.
     */
    public static void ShowAlertDialogWithHyperLink(Context context, String message, boolean twoButtons, Intent intent) {
        showMessageDialog(context, message, twoButtons, true, intent, false);
    }

    /**
     * As ShowAlertDialogWithIntent, and OK also finishes the calling activity.
     */
    public static void ShowAlertDialogWithIntentKillActivity(Context context, String message, boolean twoButtons, Intent intent) {
        showMessageDialog(context, message, twoButtons, false, intent, true);
    }

    /**
     * All four public variants land here; the flags pick the button labels, link handling and what
     * OK does.
     */
    private static void showMessageDialog(final Context context, String message, boolean twoButtons, boolean hyperLink,
                                          final Intent intent, final boolean killActivity) {
        // A plain Dialog with the app's own layout, so the look comes from message_fragment, not
        // the system theme.
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);
        Button okButton = (Button) view.findViewById(R.id.confirmButton);
        Button noButton = (Button) view.findViewById(R.id.cancelButton);
        // Two-button mode relabels OK as yes and shows the second button as no; in one-button mode
        // the second button is gone and takes no space.
        if (twoButtons) {
            noButton.setVisibility(View.VISIBLE);
            noButton.setText(context.getString(R.string.no));
            okButton.setText(context.getString(R.string.yes));
        } else {
            noButton.setVisibility(View.GONE);
            okButton.setText(context.getString(R.string.ok));
        }
        TextView msgTextView = (TextView) view.findViewById(R.id.messageTextView);
        msgTextView.setText(message);
        // Linkify runs after setText because it scans the text already in the view; without the
        // movement method the links are drawn but taps do nothing.
        if (hyperLink) {
            Linkify.addLinks(msgTextView, Linkify.ALL);
            msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so the dialog is gone before a new screen starts or the activity
                // finishes.
                dialog.dismiss();
                if (intent != null)
                    context.startActivity(intent);
                // Finishing only works on an Activity; with any other context OK just starts the
                // intent, if any.
                if (killActivity && context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
        // The no button only closes the dialog; it is visible only in two-button mode.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Not cancelable, so the buttons are the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- text

    public static boolean checkEmail(String email) {
        // Null gives false instead of an exception; the rest is a full match against the
        // platform's e-mail pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean checkIfLanguageArabic(Context context) {
        // With no stored language the default "ar" is compared with ARABIC_LANGUAGE, ignoring
        // case.
        return Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase(Constants.ARABIC_LANGUAGE);
    }

    /**
     * Western digits become Arabic-Indic digits.
     */
    public static String convertToArabicNumber(String number) {
        // Null gives an empty string, never null.
        if (number == null)
            return "";
        StringBuilder builder = new StringBuilder();
        for (char c : number.toCharArray()) {
            // Only ASCII digits change; "12a" becomes '١','٢','a', and signs, points and letters
            // stay as they are.
            if (c >= '0' && c <= '9')
                builder.append(ARABIC_DIGITS[c - '0']);
            else
                builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Arabic-Indic (and Persian) digits become Western digits and the Arabic decimal separator a
     * point, so the text can be parsed as a number.
     */
    public static String convertToEnglishNumber(String number) {
        if (number == null)
            return "";
        StringBuilder builder = new StringBuilder();
        for (char c : number.toCharArray()) {
            // Both digit blocks map by offset from their zero, so '٣' and '۳' both become '3'.
            if (c >= '٠' && c <= '٩')
                builder.append((char) ('0' + (c - '٠')));
            else if (c >= '۰' && c <= '۹')
                builder.append((char) ('0' + (c - '۰')));
            else if (c == '٫')
                builder.append('.');
            else
                builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Converts the digits only when the app language is Arabic.
     */
    public static String convertNumberEnglishToArabic(String number, Context context) {
        // Reads the stored language on each call, so a language change takes effect at once.
        if (checkIfLanguageArabic(context))
            return convertToArabicNumber(number);
        return number;
    }

    /**
     * Seconds as "m minutes and s seconds".
     */
    public static String timeConversion(Context context, int totalSeconds) {
        // Integer division: 125 seconds gives minutes 2 and seconds 5; a negative input gives
        // negative parts.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return minutes + " " + context.getResources().getString(R.string.minutes_and) + " " + seconds
                + " " + context.getResources().getString(R.string.seconds);
    }

    /**
     * The currency's symbol in Arabic.
     */
    public static String getCurrencySymbol(String currencyCode) {
        // The symbol comes from the Arabic locale, so it can differ from the symbol shown in
        // English.
        return symbol(currencyCode, Constants.ARABIC_LANGUAGE);
    }

    /**
     * The currency's symbol in the given language; the code itself when it is unknown.
     */
    public static String symbol(String currencyCode, String language) {
        try {
            // An unknown or null code makes Currency.getInstance throw; the catch then returns the
            // code as given, so "XYZ" stays "XYZ".
            return Currency.getInstance(currencyCode).getSymbol(new Locale(language));
        } catch (Exception e) {
            return currencyCode;
        }
    }

    /**
     * Price as sent to the receipt check: the value's text, Base64 encoded.
     */
    public static String encriptPrice(Context context, float price) {
        // String.valueOf gives float text, so 9.99f becomes "9.99" and values from ten million up
        // use exponent form such as "1.0E7". NO_WRAP keeps the result on one line with no newline.
        return Base64.encodeToString(String.valueOf(price).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Discount as sent to the receipt check: the value's text, Base64 encoded.
     */
    public static String encriptDiscount(Context context, int discount) {
        // The integer's decimal text is encoded, so 15 is encoded from "15"; NO_WRAP adds no line
        // break.
        return Base64.encodeToString(String.valueOf(discount).getBytes(), Base64.NO_WRAP);
    }

    /**
     * label followed by value in bold.
     */
    public static void spannableText(String value, String label, TextView textView) {
        // The space is part of the label, so the bold span starts right after it.
        SpannableStringBuilder builder = new SpannableStringBuilder(label + " ");
        int start = builder.length();
        builder.append(value == null ? "" : value);
        // EXCLUSIVE_EXCLUSIVE keeps text typed or appended later out of the bold run.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * message followed by clickText; tapping clickText starts intent. underline marks the link.
     */
    public static void spannableMessage(Context context, String message, String clickText, TextView textView,
                                        boolean underline, Intent intent) {
        // The link takes the view's current text color, so it looks like the rest of the text
        // unless underlined.
        textView.setText(buildClickable(context, message, clickText, underline, textView.getCurrentTextColor(), intent));
        // The movement method lets the ClickableSpan receive taps; without it the link does
        // nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The three texts in a row, of which the one at linkPart (0, 1 or 2) is the link that starts
     * intent. The view shows the spans; the plain text is returned for a holder that keeps the
     * message as a String.
     */
    public static String spannableMessage(Context context, String message, String clickText, String extraText,
                                          TextView textView, boolean underline, Intent intent, int linkPart) {
        // Example: "Read", "here", "now" with linkPart 1 gives "Read here now" with only "here"
        // tappable. A linkPart outside 0 to 2 gives no link.
        String[] parts = {message, clickText, extraText};
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // buildClickable gets an empty message, so its span covers exactly this part.
            if (i == linkPart)
                builder.append(buildClickable(context, "", parts[i], underline, textView.getCurrentTextColor(), intent));
            else
                builder.append(parts[i] == null ? "" : parts[i]);
            // A single space joins the parts; none is added after the last one.
            if (i < parts.length - 1)
                builder.append(" ");
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // toString drops the spans, so the returned text has no link.
        return builder.toString();
    }

    /**
     * message followed by clickText drawn in color; tapping it starts intent.
     */
    public static void spannableMessageBlack(Context context, String message, String clickText, TextView textView,
                                             boolean underline, int color, Intent intent) {
        // Same as the first spannableMessage, with the link color passed in instead of the view's
        // color.
        textView.setText(buildClickable(context, message, clickText, underline, color, intent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * message followed by the terms-of-use link; tapping it starts intent (a browser view).
     */
    public static void spannableTermsOfUse(Context context, String message, String clickText, TextView textView,
                                           boolean underline, Intent intent) {
        // The link color is fixed to the app's blue resource.
        textView.setText(buildClickable(context, message, clickText, underline,
                context.getResources().getColor(R.color.text_color_blue), intent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The text as one bullet point.
     */
    public static void spannableTermsOfUseDots(Context context, String text, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        // The 8 dp gap between the bullet and the text is converted to pixels for this screen's
        // density.
        spannable.setSpan(new BulletSpan((int) pxFromDp(context, 8)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Appends label and then value inside a rounded border, so repeated calls build a row of
     * boxed values.
     */
    public static void spannableMessageBorder(Context context, String label, String value, TextView textView) {
        // Only the value gets the border; the label is plain text before it.
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        int start = builder.length();
        builder.append(value);
        builder.setSpan(new BorderSpan(context.getResources().getColor(R.color.dark_blue), pxFromDp(context, 1)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending instead of setting lets repeated calls add label and box pairs to the same
        // view.
        textView.append(builder);
    }

    /**
     * The span covers only clickText; start is the length of the message, so the message before it
     * is not tappable.
     */
    private static SpannableStringBuilder buildClickable(final Context context, String message, String clickText,
                                                         final boolean underline, final int color,
                                                         final Intent intent) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message == null ? "" : message);
        int start = builder.length();
        builder.append(clickText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null intent makes the link do nothing when tapped.
                if (intent != null)
                    context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look, so the link uses the given color and draws an
                // underline only when asked.
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Draws its text inside a rounded rectangle outline.
     */
    private static class BorderSpan extends ReplacementSpan {
        /**
         * Outline color; the text itself keeps the paint's own color.
         */
        private final int color;
        /**
         * Stroke width in pixels; it also sets the padding around the text.
         */
        private final float strokeWidth;

        BorderSpan(int color, float strokeWidth) {
            this.color = color;
            this.strokeWidth = strokeWidth;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width adds four strokes to the text: one stroke and one stroke of padding on
            // each side. Text 40 px wide with a 2 px stroke takes 48 px.
            return Math.round(paint.measureText(text, start, end) + strokeWidth * 4);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Width of the covered text, measured with the same paint getSize used, so the box
            // fits the space reserved for it.
            float width = paint.measureText(text, start, end);
            // The shared paint is also used for the text around the span, so its color, style and
            // stroke are saved here and restored before the text is drawn.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldStroke = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
            // With x = 0, width 40 and stroke 2 the box runs from 2 to 46, inside the 48 px that
            // getSize reserved.
            RectF rect = new RectF(x + strokeWidth, top + strokeWidth, x + width + strokeWidth * 3, bottom - strokeWidth);
            // Corner radius is a quarter of the line height, so taller lines get rounder corners.
            canvas.drawRoundRect(rect, (bottom - top) / 4f, (bottom - top) / 4f, paint);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldStroke);
            paint.setColor(oldColor);
            // Text starts two strokes in, leaving one stroke of space inside the outline on each
            // side.
            canvas.drawText(text, start, end, x + strokeWidth * 2, y, paint);
        }
    }

    // ---------------------------------------------------------------- device and screen

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null; a network that exists but is not connected also counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        // Large and extra-large screen sizes both count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isOrientationPortrait(Context context) {
        // Anything but landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        // System resources give the whole display's metrics, not those of the app's window or
        // configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the context's own resources, so it follows that context's configuration.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float pxFromDp(Context context, int dp) {
        // Example: 8 dp at density 2.75 gives 22.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Grid columns for the title lists: more on a tablet and in landscape.
     */
    public static int returnNumOfCloumnsInList() {
        // Reads the system configuration, not an activity's, so no context is needed.
        Configuration configuration = Resources.getSystem().getConfiguration();
        boolean tablet = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Phone portrait 3, phone landscape 5, tablet portrait 4, tablet landscape 6.
        if (tablet)
            return landscape ? 6 : 4;
        return landscape ? 5 : 3;
    }

    /**
     * Grid columns for the wider reflection cards: one less than the title lists.
     */
    public static int returnNumOfCloumnsInListSpan() {
        // With the counts above this gives 2, 4, 3 or 5; the max keeps the result at least 1.
        return Math.max(1, returnNumOfCloumnsInList() - 1);
    }

    /**
     * Expects options filled by a bounds-only decode, so outWidth and outHeight hold the full
     * image size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halved sides still reach the request. A 1000 wide by 2000 high
            // image with a 250 by 250 request gives 1, then 2, then 4; at 4 the half-width 500 / 4
            // = 125 falls short, so 4 is returned, a decode of 250 by 500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returned as text because callers use it as a stored key; a missing package gives "0".
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * An id for this installation's device, built from the build properties.
     */
    public static String getDeviceId_2() {
        // Each term is the length of one build property modulo 10, a single digit, so the string
        // depends only on the build.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        // The string's hash and the fingerprint's hash fill the two halves of the UUID, so every
        // call on the same build gives the same id without storing anything.
        return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * The Wi-Fi MAC address as "AA:BB:..", or "" when it can't be read.
     */
    public static String getMacAddr() {
        try {
            // Only the interface named wlan0 is read; if none exists the loop ends and "" is
            // returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a readable hardware address gives "" at once.
                if (macBytes == null)
                    return "";
                StringBuilder res = new StringBuilder();
                // Each byte is printed as two uppercase hex digits followed by a colon; a negative
                // byte such as -1 prints as FF.
                for (byte b : macBytes)
                    res.append(String.format("%02X:", b));
                // Drops the trailing colon, so bytes 0A and 1B give "0A:1B".
                if (res.length() > 0)
                    res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null or empty list counts as all granted.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                // Stops at the first permission that is not granted.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any package the package manager knows counts as installed; flags 0 asks for no extra
            // details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the store, or in the browser when no store app is there.
     */
    public static void goToMarket(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market scheme opens the store app; when no app handles it, the same page opens
            // on the web.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Applies the stored app language to the context's resources.
     */
    public static void setLocale(Context context) {
        // When no language is stored the app falls back to Arabic.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Constants.ARABIC_LANGUAGE));
    }

    public static Picasso getImageLoader(Context context) {
        return Picasso.with(context);
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Starts the screen as the only one in a new task, so the screens behind it are closed.
     */
    public static void goToActivity(Context context, Intent intent) {
        // Changes the caller's intent. NEW_TASK lets a non-activity context start the screen, and
        // CLEAR_TASK, which needs NEW_TASK, removes the screens already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void goToActivity(Context context, Class<?> activityClass) {
        // Wraps the class in an explicit intent and applies the same flags.
        goToActivity(context, new Intent(context, activityClass));
    }

    /**
     * Starts the screen on top of the current ones.
     */
    public static void goToActivityWithOutKillApp(Context context, Intent intent) {
        // No flags are added, so a non-activity context needs the caller to set NEW_TASK.
        context.startActivity(intent);
    }

    /**
     * Back to the first screen with everything else closed.
     */
    public static void goToHomeScreen(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // goToActivity also adds NEW_TASK and CLEAR_TASK, so the home screen starts in a fresh
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goToActivity(context, intent);
    }

    // ---------------------------------------------------------------- views

    public static void hideKeyboard(Context context) {
        // Only an Activity has a focused view and a window to read a token from; any other context
        // does nothing.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // With nothing focused the decor view supplies the window token, so the keyboard is still
        // hidden.
        if (view == null)
            view = activity.getWindow().getDecorView();
        hideKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view attached to the window; a null view does
        // nothing.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Caps the height of the spinner's drop-down list at a third of the screen.
     */
    public static void resizeSpinner(Spinner spinner) {
        try {
            // Reads the spinner's private popup field by name; if the field is missing or is not a
            // ListPopupWindow, the height stays as it was and any exception is only printed.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            Object window = popup.get(spinner);
            if (window instanceof ListPopupWindow)
                ((ListPopupWindow) window).setHeight(getScreenHeight() / 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable roundedCorners(String colorCode, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Color.parseColor throws IllegalArgumentException on text it can't parse, so callers must
        // pass a valid color string.
        drawable.setColor(Color.parseColor(colorCode));
        // The radius is in pixels, used as given.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A short press effect: the view shrinks a little and comes back.
     */
    public static void addClickEffect(final View view) {
        // 50 ms down to 90% and, through the end action, 50 ms back, so the press takes about 100
        // ms in all.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
            }
        }).start();
    }

    /**
     * Moves the image up and down (anim up_down), to draw the eye to something new.
     */
    public static void upDownAnimationImage(Context context, ImageView imageView) {
        // The animation is loaded from resources on each call and applied to the image.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_down);
        imageView.startAnimation(animation);
    }

    /**
     * Shakes the image from side to side, repeating.
     */
    public static void shakeAnimationImage(Context context, ImageView imageView) {
        // Swings from -10 to 10 degrees around the image's center.
        RotateAnimation shake = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(800);
        // CycleInterpolator(2) makes two full back-and-forth swings within the 800 ms.
        shake.setInterpolator(new CycleInterpolator(2));
        // Repeats without end until the caller clears the animation on the view.
        shake.setRepeatCount(Animation.INFINITE);
        shake.setStartOffset(1000);
        imageView.startAnimation(shake);
    }

    /**
     * Opens the view to its natural height with an animation.
     */
    public static void expand(final View view) {
        // Measures at the parent's current width with an unbounded height to learn the full
        // height; the view must already have a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Height 1 rather than 0 before showing, so the view does not appear at full height before
        // the animation's first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so later content changes can resize the
                // view; earlier frames scale the measured height, such as 150 px at time 0.5 for a
                // 300 px target.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the bounds change, so each frame is laid out again.
                return true;
            }
        };
        // One millisecond per dp of height: 300 px at density 2 takes 150 ms; the max keeps a zero
        // height at 1 ms.
        animation.setDuration(Math.max(1, (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    /**
     * Closes the view to no height with an animation, then hides it.
     */
    public static void collapse(final View view) {
        // Starts from the height measured at the last layout, so the view should have been laid
        // out before this call.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view instead of setting its height to 0; expand
                // measures it again before it reopens.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Same timing rule as expand: one millisecond per dp of the starting height, at least 1
        // ms.
        animation.setDuration(Math.max(1, (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }
}
