/*
 * Shows a rating dialog built from the stars layout and routes the chosen rating either to
 * feedback or to the store, keeping its state in a private SharedPreferences section. showAfter()
 * counts calls in that section, and once the count reaches the threshold, show() builds and
 * displays the dialog unless it was disabled and the never button is requested. The rating bar
 * listener enables the positive button and, in force mode, opens the store as soon as the bound is
 * reached. onClick() handles the buttons: it sets the disabled flag after a rating or a never
 * press and resets the counter on later. Text and color setters affect only dialogs built after
 * they are called.
 */
package so.cleanr.misc.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import so.cleanr.R;

/**
 * Displays a dialog asking the user to rate the app with stars.
 * Ratings below the upper bound lead to feedback (email or listener),
 * ratings at or above it lead to the store page.
 *
 * - setForceMode(true).setUpperBound(x) sends the user to the store as soon as he picks a rating equal or higher than x
 */
public class FiveStarsDialog implements DialogInterface.OnClickListener {

    public static final String PREFS_SECTION = "apprate";
    public static final String SP_NUM_OF_ACCESS = "numOfAccess";
    public static final String SP_DISABLED = "disabled";

    private static final String TAG = "VShieldAppRate";

    private AlertDialog alertDialog;
    private String supportEmail;
    private final Context context;
    private final SharedPreferences sharedPrefs;
    private View dialogView;
    private TextView contentTextView;
    private RatingBar ratingBar;
    /**
     * Left at 0 unless setStarColor() is called; build() skips tinting only for -1.
     */
    private int starColor;
    private boolean isForceMode = false;
    private String title = null, rateText = null;
    /**
     * Ratings at or above this value count as positive and go to the store; lower ones go to
     * feedback.
     */
    private int upperBound = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    private String
            positiveButtonText,
            negativeButtonText,
            neverButtonText;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        sharedPrefs = context.getSharedPreferences(PREFS_SECTION, Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
    }

    /**
     * Creates a new dialog and view on each call, replacing alertDialog, dialogView,
     * contentTextView and ratingBar. Title, message and button labels fall back to string
     * resources when no custom text was set, and the title resource is formatted with the app
     * name.
     */
    private void build(boolean neverButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.stars, null);

        String title = this.title == null ?
                String.format(context.getResources().getString(R.string.rate_title), context.getResources().getString(R.string.app_name))
                : this.title;
        String rateText = this.rateText == null ?
                context.getResources().getString(R.string.rate_message) : this.rateText;

        contentTextView = dialogView.findViewById(R.id.text_content);
        contentTextView.setText(rateText);

        ratingBar = dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // Per-dialog memory of the last rating, starting at 0 so the first rating at or above
            // the bound counts as reaching it.
            private float previousRating = 0;

            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingCount, boolean fromUser) {
                Log.d(TAG, "Rating changed : " + ratingCount);
                // In force mode, reaching the bound opens the store at once, before any button is
                // pressed; a change between ratings at or above the bound does not open it again.
                boolean reached = previousRating < upperBound;
                previousRating = ratingCount;
                // With upperBound 4, moving from 3 to 4 opens the store and 4 to 5 does not, while
                // 5 to 2 and then back to 4 opens it again because 2 was below the bound.
                if (isForceMode && ratingCount >= upperBound && reached) {
                    openMarket();
                    if (reviewListener != null) {
                        // Reports the rating truncated to an int with rated true, since the store
                        // was just opened.
                        reviewListener.onReview((int) ratingBar.getRating(), true);
                    }
                }
                // A zero rating disables the positive button again, so it is usable only while at
                // least one star is selected.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(ratingCount > 0);
            }
        });

        // Tints layers 1 and 2 of the bar's progress drawable with SRC_ATOP; the cast assumes that
        // drawable is a LayerDrawable with at least three layers.
        if (starColor != -1) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(1).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
        }

        builder.setTitle(title)
                .setView(dialogView)
                .setPositiveButton(positiveButtonText == null ?
                        context.getResources().getString(R.string.rate_button) :
                        positiveButtonText, this)
                .setNegativeButton(negativeButtonText == null ?
                        context.getResources().getString(R.string.rate_later) :
                        negativeButtonText, this);
        // The neutral never button is added only when requested; clicks on each button go to this
        // object's onClick.
        if(neverButton) builder.setNeutralButton(neverButtonText == null ?
                context.getResources().getString(R.string.rate_no) :
                neverButtonText, this);

        alertDialog = builder.create();
        // The positive button exists only once the dialog is shown, so it is disabled here rather
        // than through the builder.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });
    }

    /**
     * Sets the disabled flag with apply(), so the write is asynchronous; show() honours it only
     * when the never button is requested.
     */
    private void disable() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_SECTION, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_DISABLED, true);
        editor.apply();
    }

    /**
     * Tries the market scheme first and falls back to the web store page when no activity handles
     * it; a failure of the fallback is not caught.
     */
    private void openMarket() {
        final String appPackage = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    /**
     * Opens a chooser for an email to supportEmail, whose subject is the formatted feedback string
     * followed by the package name in parentheses, with an empty body.
     */
    private void sendEmail() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(context.getResources().getString(R.string.rate_feedback_subject),
                        context.getResources().getString(R.string.app_name))
                        + " (" + context.getPackageName() + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.rate_feedback)));
    }

    private void show(boolean neverButton) {
        // The disabled flag blocks the dialog only together with neverButton; a call with
        // neverButton false shows it even after the user chose never or rated.
        boolean disabled = sharedPrefs.getBoolean(SP_DISABLED, false);
        if (!neverButton || !disabled) {
            build(neverButton);
            alertDialog.show();
        }
    }

    /**
     * Show dialog box if condition are satisfied
     *
     * @param neverButton Show never button
     * @param numOfAccess Condition 1: Number of times user access app
     **/
    public void showAfter(boolean neverButton, int numOfAccess) {
        build(neverButton);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        int prevNumOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0);
        // The count is incremented before the comparison, so with numOfAccess 3 the first two
        // calls only count, and the third and every later call reaches show().
        editor.putInt(SP_NUM_OF_ACCESS, ++prevNumOfAccess);
        editor.apply();

        if (prevNumOfAccess >= numOfAccess) {
            show(neverButton);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The cast drops any fractional part, so 3.5 becomes 3, and that whole number is
                // compared with upperBound and passed to the listeners.
                int ratingCount = (int) ratingBar.getRating();
                if (ratingCount <= 0) {
                    return;
                }
                // With upperBound 4, a rating of 3 goes to sendEmail() or the negative listener,
                // while 4 or 5 opens the store unless force mode already opened it from the rating
                // listener.
                if (ratingCount < upperBound) {
                    if (negativeReviewListener == null) {
                        sendEmail();
                    } else {
                        negativeReviewListener.onNegativeReview(ratingCount);
                    }
                } else {
                    if (!isForceMode) {
                        openMarket();
                    }
                }
                // Any rating above zero, low or high, sets the flag that stops later prompts shown
                // with the never button.
                disable();
                if (reviewListener != null) {
                    // rated is true only when this click opened the store; in force mode it is
                    // false here because the rating listener already reported the store visit.
                    reviewListener.onReview(ratingCount, !isForceMode && ratingCount >= upperBound);
                }
                alertDialog.hide();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Never sets the disabled flag and leaves the access counter unchanged.
                disable();
                alertDialog.hide();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Later resets the access counter to 0, so the dialog returns only after
                // showAfter() has been called numOfAccess more times.
                editor.putInt(SP_NUM_OF_ACCESS, 0);
                editor.apply();
                alertDialog.hide();
                break;
        }
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public FiveStarsDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public FiveStarsDialog setNeverButtonText(String neverButtonText) {
        this.neverButtonText = neverButtonText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.isForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    /**
     * Implement this if you don't use email as feedback system
     */
    public interface NegativeReviewListener {
        void onNegativeReview(int stars);
    }

    /**
     * Implement this if you want to use a callback
     */
    public interface ReviewListener {
        void onReview(int stars, boolean rated);
    }
}
