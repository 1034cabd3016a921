/*
 * Runs the calculator's main screen: the digit and operator keys edit an expression held in an
 * EditText in the selected language's digits, and a TextWatcher copies it into ASCII digits in a
 * second text view. The equals, memory and GST keys read that text, pad or rewrite it, pass it to
 * ExpressionEvaluator, write the result back in local digits and record expression and result
 * through HistoryModelDao. Two int fields, boolean_error and boolean_equal, carry state between
 * key presses: after an error most keys first clear it, and after a result the next digit starts a
 * new number. A popup menu stores its toggles in shared preferences and switches language by
 * saving a locale and re-running onConfigurationChanged, which relabels every key and reapplies
 * fonts. A downward swipe on the input opens the history fragment, flings on the GST keys flip
 * between rate panels, and the ad banner is shown when an ad loads and removed from layout when
 * loading fails.
 */
package talvinix.indiancalc;

import talvinix.indiancalc.locale.AppPreferences;
import talvinix.indiancalc.locale.FontUtils;
import talvinix.indiancalc.locale.LanguageFormatter;
import talvinix.indiancalc.locale.LocaleUtils;
import talvinix.indiancalc.model.HistoryEntry;
import talvinix.indiancalc.model.HistoryModelDao;
import talvinix.indiancalc.model.LanguageInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Every key, GST rate view and arrow uses this activity as its click listener, so all key handling
 * runs through the single onClick switch keyed on view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener
{
    static final String TAG = "HomeActivity";

    /**
     * Replaces every Unicode decimal digit with its ASCII form and copies every other character
     * unchanged, so an expression typed in a regional script can be shown in the English copy and
     * evaluated. For example "१२+३" becomes "12+3", while operators and grouping commas pass
     * through as they are.
     */
    static String toAsciiDigits(final String input)
    {
        final StringBuilder builder = new StringBuilder();

        for(int i = 0; i < input.length(); i++)
        {
            final char c = input.charAt(i);
            if(Character.isDigit(c))
            {
                // getNumericValue yields 0 to 9 for any decimal digit, and appending the int
                // writes it as ASCII text.
                builder.append(Character.getNumericValue(c));
            }
            else
            {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The flags overload exists from Android N. FROM_HTML_MODE_LEGACY matches what the older
     * single-argument call does.
     */
    private static Spanned toSpanned(String text)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }

        //noinspection deprecation
        return Html.fromHtml(text);
    }

    /**
     * Shows the about text, parsed as HTML, in a cancelable dialog. The dialog's views exist only
     * after show() has built it, so the links, the window size and the language fonts are all
     * applied after that call.
     */
    private static void showAboutDialog(final HomeActivity activity)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setCancelable(true);
        builder.setTitle(R.string.about_us_title);
        builder.setMessage(toSpanned(activity.getString(R.string.aboutUs)));
        builder.setPositiveButton(activity.getString(R.string.ok), null);

        final AlertDialog dialog = builder.show();

        final Intent email = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.getString(R.string.mailTo)));

        // Lists the activities that can open the mail link from the string resource. When the list
        // is empty, the message stays plain text.
        final List list = activity.getPackageManager().queryIntentActivities(email, 0);

        // Only make the message clickable when something can handle the mail link
        if(list.size() > 0)
        {
            final TextView text = dialog.findViewById(android.R.id.message);
            Linkify.addLinks(text, Linkify.ALL);
        }

        // Wraps the dialog window to its content instead of the theme's default width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The title, message and OK button get the font for the current language, because the
        // dialog is not part of the activity's translatable view list.
        FontUtils.applyLanguageToViews(activity,
                Arrays.asList((TextView) dialog.findViewById(android.R.id.message),
                        (TextView) dialog.findViewById(android.R.id.button1),
                        (TextView) dialog.findViewById(R.id.alertTitle)), new LanguageInfo(activity.language));
    }

    /**
     * Uses the same layout as the about dialog without the link handling: HTML help text, one OK
     * button, a wrapped window, and language fonts applied once the dialog is showing.
     */
    private static void showHelpDialog(final HomeActivity activity)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(R.string.txt_help_title);
        builder.setMessage(toSpanned(activity.getString(R.string.txt_help)));
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), null);

        final AlertDialog dialog = builder.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FontUtils.applyLanguageToViews(activity,
                Arrays.asList((TextView) dialog.findViewById(android.R.id.message),
                        (TextView) dialog.findViewById(android.R.id.button1),
                        (TextView) dialog.findViewById(R.id.alertTitle)), new LanguageInfo(activity.language));
    }

    /**
     * Keeps the input field usable for placing the cursor while the on-screen keys do all the
     * typing. From Jelly Bean on, the field gets IME_ACTION_NONE and is made text-selectable. On
     * older releases its raw input type becomes TYPE_NULL. It runs at creation, on restart and on
     * every resume.
     */
    private static void suppressSoftKeyboard(EditText edit)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            edit.onEditorAction(EditorInfo.IME_ACTION_NONE);
            edit.setTextIsSelectable(true);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            edit.onEditorAction(EditorInfo.IME_ACTION_NONE);
            edit.setTextIsSelectable(true);
        }
        else
        {
            edit.setRawInputType(InputType.TYPE_NULL);
            edit.setFocusable(true);
        }
    }

    /**
     * Opens the system chooser with a plain-text message made of the share text, a space, the
     * store link prefix and this package name, so the link always carries the installed package
     * id.
     */
    private static void shareApp(HomeActivity activity)
    {
        final String package_name = activity.getPackageName();
        final Intent sharing = new Intent(Intent.ACTION_SEND);
        sharing.setType("text/plain");
        String message = activity.getResources().getString(R.string.txt_share) + " " + activity.getResources().getString(R.string.txt_app_link) + package_name;
        sharing.putExtra(Intent.EXTRA_SUBJECT, " Check out this cool App!!");
        sharing.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(sharing, activity.getString(R.string.txt_share_title)));
    }

    /**
     * Returns true when every character is an operator, a point or a comma, such as "+." or "×%".
     * It returns false as soon as a digit or any other character appears, as in "5+". An empty
     * string also returns true because the loop never runs, so callers test for empty first.
     */
    private static boolean isOperatorOnly(final String input)
    {
        boolean only = true;
        for(int j = 0; j < input.length(); ++j)
        {
            if(!"+-%÷×.,".contains("" + input.charAt(j)))
            {
                only = false;
                break;
            }
        }
        return only;
    }

    // Completes a trailing operator with its neutral operand
    private static String padOperand(final String operand, final char operator)
    {
        // Only one branch can match a single char, and any other last character, such as a digit
        // or a point, leaves the expression unchanged. "12+" gives "12+0", "12×" gives "12×1" and
        // "12%" gives "12%1", so '=' can work on an expression that ends in an operator.
        String expression = operand;
        if (operator == '+')
        {
            expression += "0";
        }
        if (operator == '-')
        {
            expression += "0";
        }
        if (operator == '×')
        {
            expression += "1";
        }
        if (operator == '÷')
        {
            expression += "1";
        }
        if (operator == '%')
        {
            expression += "1";
        }
        return expression;
    }

    /**
     * Turns display symbols into evaluator symbols and drops grouping commas, so "1,200×3÷2"
     * becomes "1200*3/2". The percent sign is left for the evaluator to read.
     */
    private static String stripFormatting(final String operand)
    {
        return operand.replace('×', '*').replace('÷', '/').replace(",", "");
    }

    public static void onLongPress2() {}

    public static void onDoubleTap2() {}

    public static void onSingleTap() {}

    public static void onSwipeDown() {}

    public static void onSwipeUp() {}

    /**
     * Display name of the current language in its own script, such as "हिन्दी". It selects both
     * the fonts, through LanguageInfo, and the digit script that LanguageFormatter.localizeDigits
     * writes.
     */
    String language;
    /**
     * Scratch characters shared by the operator cases in onClick: the character left of the cursor
     * and the one right of it.
     */
    char currentChar, nextChar;
    /**
     * Cursor index that the operator, point and erase cases read before they edit the text.
     */
    int cursorPos;
    FrameLayout frameOne, frameTwo, frameThree, frameFour, frameFive, frameSix, frameSeven, frameEight, frameNine;
    TextView textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textZero, textDoubleZero;
    TextView menuButton;
    EditText inputEdit;

    TextView english_text, memory_text, memory_indicator;
    TextView btnClear, btnMemoryClear, btnMMinus, btnMPlus, btnMr;
    TextView btnDivide, btnMultiply, btnSubtract, btnPlus, btnDot, btnEqual, btnPercent;
    ImageView eraseIcon;
    ImageView gstPositiveRightArrow, gstPositiveLeftArrow;
    ImageView gstNegativeRightArrow, gstNegativeLeftArrow;
    // Customization Menu Items
    MenuItem gst_menu, vibrate, fullscreen_menu;
    private MenuItem currentMenuItem, subMenuItem;
    RelativeLayout RootLayout, RevealContainer;
    Vibrator vibrator;

    /**
     * Input text sizes, chosen by text length in the TextWatcher set up in onCreate: 55 up to 8
     * characters, then 45, 35, 30 and 25 once the length passes 8, 10, 13 and 16.
     */
    final float text80size = 55f;
    final float text60size = 45f;
    final float text45size = 35f;
    final float text40size = 30;
    final float text35size = 25;

    /**
     * Scratch values shared by the calculation methods. result ends as the plain decimal string
     * that is written into the input.
     */
    String result;
    String expression;
    /**
     * The last expression put on the memory line, always ending in '='. Back or erase during an
     * error strip that '=' and put the rest back into the input.
     */
    String last_expression;
    /**
     * Tax amount from the latest GST calculation, as a two-decimal string.
     */
    String gstAmout;
    int errorColor, defaultColor;
    /**
     * These ints are used as flags. boolean_error is 1 while the input shows an error and 0
     * otherwise. boolean_equal grows with each finished result and is reset to 0 by the next
     * operator, digit or point; while it is above 0, a digit replaces the input instead of
     * extending it.
     */
    int boolean_error = 0, boolean_equal = 0;
    PopupMenu popup;
    /**
     * Running memory expression built by M+ and M−, such as "12+5-3". MR evaluates it and
     * collapses it to one value, and MC empties it.
     */
    StringBuilder memory_value = new StringBuilder("");
    /**
     * Number format with grouping and up to 50 fraction digits, created in onCreate for the locale
     * given there.
     */
    NumberFormat numberFormat;
    /**
     * Touch coordinates that the input field's touch listener records to measure a downward swipe.
     */
    float touchDownX, touchDownY, touchUpX, touchUpY;
    /**
     * Horizontal positions and distance of the latest touch on a GST rate view, kept by
     * gstTouchListener.
     */
    Float x1, x2, deltaX;
    boolean swiped;
    private FirebaseAnalytics analytics;
    private ViewFlipper gstFlipper;
    private LinearLayout memoryFunctionsLayout;
    private TextView gstPositive5, gstPositive12, gstPositive18, gstPositive28;
    private TextView gstNegative5, gstNegative12, gstNegative18, gstNegative28;
    /**
     * Views whose font follows the selected language. onCreate builds the list and
     * onConfigurationChanged reapplies the font to it.
     */
    private List<? extends TextView> translatableViews;
    private AdView adView;
    private GestureDetectorCompat detector;
    /**
     * Data access object for stored history entries, taken from the application object at the end
     * of onCreate. saveHistory writes through it.
     */
    private HistoryModelDao historyDao;

    /**
     * Touch listener for the input field. It returns false for that field, so the EditText still
     * handles the touch and places the cursor itself. The listener only compares the vertical
     * positions of finger down and finger up.
     */
    View.OnTouchListener edittouchlistener = new View.OnTouchListener()
    {
        @Override
        public final boolean onTouch(View v, MotionEvent m)
        {
            boolean check = true;
            switch (v.getId())
            {
                case R.id.HindiEdit:
                    // From Oreo on, each touch reapplies the same editor action and selectability
                    // that suppressSoftKeyboard sets on that release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        inputEdit.onEditorAction(EditorInfo.IME_ACTION_NONE);
                        inputEdit.setTextIsSelectable(true);
                    }
                    check = false;
                    switch (m.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = m.getX();
                            touchDownY = m.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            touchUpX = m.getX();
                            touchUpY = m.getY();
                            // Positive when the finger moved down. Down at y=100 and up at y=180
                            // gives 80, which passes the 70 pixel threshold below and opens the
                            // history.
                            float deltaY = touchUpY - touchDownY;

                            // Swiping down on the input opens the history
                            if (deltaY > 70)
                            {
                                HistoryFragment historyFragment = HistoryFragment.newInstance();
                                // The cursor stays hidden while the history covers the screen.
                                // onBackPressed and onClick make it visible again.
                                inputEdit.setCursorVisible(false);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                ft.add(R.id.activity_home, historyFragment);
                                // With the fragment on the back stack, Back removes it, because
                                // onBackPressed passes to the default handling whenever no error
                                // is shown.
                                ft.addToBackStack(null);
                                ft.commit();
                                break;
                            }
                            break;

                    }
                    break;

            }
            return check;
        }
    };

    /**
     * Touch listener shared by all eight GST rate views. It passes every event to the gesture
     * detector so that a horizontal fling flips panels, and it turns a near-stationary tap into a
     * click.
     */
    private final View.OnTouchListener gstTouchListener = new View.OnTouchListener()
    {
        @Override
        public final boolean onTouch(final View view, final MotionEvent event)
        {
            swiped = false;
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    swiped = false;
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    // Horizontal distance between finger down and finger up. Down at x=100 and up
                    // at x=103 gives 3, which counts as a tap.
                    deltaX = Math.abs(x2.floatValue() - x1.floatValue());

                    // A tap without horizontal movement still counts as a click
                    if (!swiped && deltaX < 5)
                    {
                        // The detector's onDown returns true, so this listener consumes the
                        // gesture and the view's own click handling never runs. performClick
                        // delivers the tap to onClick instead.
                        view.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    swiped = true;
                    break;

            }
            // The detector's answer becomes this listener's result, and flings reach
            // GestureListener.onFling through this call.
            return detector.onTouchEvent(event);
        }
    };

    /**
     * Ad listener. The banner becomes visible when an ad loads and GONE when loading fails, so a
     * failed request leaves no empty space in the layout.
     */
    private AdListener listener = new AdListener()
    {
        @Override
        public final void onAdLoaded()
        {
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAdFailedToLoad(int errorCode)
        {
            adView.setVisibility(View.GONE);
        }

        @Override
        public final void onAdOpened()
        {
            super.onAdOpened();
        }

        @Override
        public final void onAdLeftApplication()
        {
            super.onAdLeftApplication();
        }

        @Override
        public final void onAdClosed()
        {
            super.onAdClosed();
        }
    };

    /**
     * Builds a new popup anchored on the menu button each time the menu opens, so titles, icons
     * and fonts are read for the language in force at that moment. Callers then set the check
     * states and show it.
     */
    private void createPopupMenu()
    {
        popup = new PopupMenu(this, menuButton);
        popup.getMenuInflater().inflate(R.menu.popup_men, popup.getMenu());
        setMenuTitlesAndIcons(popup);

        popup.setOnMenuItemClickListener(menuItemClickListener);
        popup.setOnDismissListener(menuDismissListener);
        setupMenuItemHints();
    }

    /**
     * Applies fonts to the popup. Each top-level item gets the font of the current language, and
     * each submenu item gets the font that matches its own title, so every language name is drawn
     * in its own script. currentMenuItem and subMenuItem serve only as loop variables here.
     */
    private void setupMenuItemHints()
    {
        try
        {
            for (int i = 0; i < popup.getMenu().size(); i++)
            {
                currentMenuItem = popup.getMenu().getItem(i);
                SubMenu subMenu = currentMenuItem.getSubMenu();

                if (subMenu != null && subMenu.size() > 0)
                {
                    for (int j = 0; j < subMenu.size(); j++)
                    {
                        subMenuItem = subMenu.getItem(j);
                        // LanguageInfo is built from the item's own title, such as "தமிழ்",
                        // instead of from the current language.
                        FontUtils.applyLanguageToMenuItem(this, subMenuItem, new LanguageInfo(subMenuItem.getTitle().toString()));
                    }
                }
                FontUtils.applyLanguageToMenuItem(this, currentMenuItem, new LanguageInfo(language));
            }
        }
        catch (NullPointerException n)
        {
            Log.e(TAG, "menu is null");
        }
    }

    /**
     * Returns an animator that has not been started. It fades revealView's background from
     * startColor to endColor over the platform's long animation time, interpolating through
     * ArgbEvaluator.
     */
    private ValueAnimator createColorAnimator(View revealView, int startColor, int endColor)
    {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        colorAnim.addUpdateListener(animation -> revealView.setBackgroundColor((Integer) animation.getAnimatedValue()));
        return colorAnim;
    }

    /**
     * Flashes a colour over the display area to mark a clear or an error. listener is the caller's
     * hook for changing the display. On Lollipop and later its onAnimationStart runs once the
     * circle has covered the area and the fade-out begins. On older releases it runs at the very
     * start of the colour sequence.
     */
    private void animateColorReveal(int colorRes, final Animator.AnimatorListener listener)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The decor view's overlay draws above every view without taking part in layout, so
            // the temporary reveal view never moves the keys.
            final ViewGroupOverlay overlay = (ViewGroupOverlay) getWindow().getDecorView().getOverlay();

            Rect rect = new Rect();
            RevealContainer.getGlobalVisibleRect(rect);

            // Only left, right and bottom are set, so the view runs from the top of the window,
            // where top stays 0, down to the container's bottom edge, across the container's
            // width.
            final View reveal = new View(this);
            reveal.setBottom(rect.bottom);
            reveal.setLeft(rect.left);
            reveal.setRight(rect.right);

            reveal.setBackgroundColor(ContextCompat.getColor(this, colorRes));
            overlay.add(reveal);

            final int[] touchLocation = new int[2];

            RevealContainer.getLocationInWindow(touchLocation);
            touchLocation[0] += RevealContainer.getWidth() / 2;
            touchLocation[1] += RevealContainer.getHeight() / 2;

            // Reveal from the centre of the container out to its farthest corner
            final int x = touchLocation[0] - reveal.getLeft(), y = touchLocation[1] - reveal.getTop();
            final double dX0 = Math.pow(reveal.getLeft() - x, 2), dX = Math.pow(reveal.getRight() - x, 2), dY = Math.pow(reveal.getTop() - y, 2);
            // The end radius is the larger of the two distances from the centre to the top-left
            // and top-right corners. For a reveal view spanning 0 to 1080 across and 0 to 600
            // down, with the container centred at (540, 300), both squared distances are 291600 +
            // 90000, giving a radius of about 617.7 pixels.
            final float finalRadius = (float) Math.max(Math.sqrt(dX0 + dY), Math.sqrt(dX + dY));

            final Animator show = ViewAnimationUtils.createCircularReveal(reveal, x, y, 0.0f, finalRadius);
            show.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));

            final Animator fadeOut = ObjectAnimator.ofFloat(reveal, View.ALPHA, 0f);
            fadeOut.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            // The caller's listener is attached only to the fade, so its callbacks fire after the
            // circle has finished growing.
            fadeOut.addListener(listener);

            AnimatorSet animatorSet = new AnimatorSet();
            // The reveal must finish before the fade starts. One accelerate-decelerate
            // interpolator is set on the whole set.
            animatorSet.play(show).before(fadeOut);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationEnd(final Animator animation)
                {
                    // The overlay view is removed once both steps end, so each call adds and
                    // removes exactly one view.
                    overlay.remove(reveal);
                }
            });

            animatorSet.start();
        }
        else
        {
            // Before Lollipop there is no circular reveal. The container's own background goes
            // from white to the colour and back, one step after the other, and the container is
            // visible only while this runs.
            ValueAnimator reverseTransition = createColorAnimator(RevealContainer, ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, colorRes));
            ValueAnimator backgroundtransition = createColorAnimator(RevealContainer, ContextCompat.getColor(this, colorRes), ContextCompat.getColor(this, R.color.white));

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(reverseTransition, backgroundtransition);
            set.addListener(listener);
            set.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationStart(Animator animation)
                {
                    super.onAnimationStart(animation);
                    RevealContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public final void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    RevealContainer.setVisibility(View.INVISIBLE);
                }
            });
            set.start();
        }
    }

    /**
     * Sets each menu item's title from string resources, which resolve in the current locale, and
     * sets its icon.
     */
    private void setMenuTitlesAndIcons(PopupMenu menu)
    {
        menu.getMenu().findItem(R.id.lang)
                .setTitle(getString(R.string.menu_lang))
                .setIcon(R.drawable.ic_language_orange_24dp);

        menu.getMenu().findItem(R.id.action_gst)
                .setTitle(getString(R.string.menu_gst_calculator))
                .setIcon(R.drawable.ic_gst);

        menu.getMenu().findItem(R.id.share)
                .setTitle(getString(R.string.menu_share))
                .setIcon(R.drawable.ic_share_grey_600_24dp);


        menu.getMenu().findItem(R.id.about)
                .setTitle(getString(R.string.menu_about))
                .setIcon(R.drawable.ic_info_outline_grey_600_24dp);

        menu.getMenu().findItem(R.id.fullscreen)
                .setTitle(getString(R.string.menu_fullscreen))
                .setIcon(R.drawable.ic_fullscreen_grey_600_24dp);

        // The privacy title resource is parsed as HTML, so any markup in it styles the item.
        menu.getMenu().findItem(R.id.privacy_policy)
                .setTitle(toSpanned(getString(R.string.menu_privacy)));

        // The immersive system UI flags that setFullscreen uses start at KitKat, so the item is
        // disabled on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            menu.getMenu().findItem(R.id.fullscreen)
                    .setTitle(getString(R.string.menu_fullscreen))
                    .setEnabled(false)
                    .setIcon(R.drawable.ic_fullscreen_grey_600_24dp);
        }
        menu.getMenu().findItem(R.id.vibration)
                .setTitle(getString(R.string.menu_vibrate))
                .setIcon(R.drawable.ic_vibration_grey_600_24dp);

        menu.getMenu().findItem(R.id.rate)
                .setTitle(getResources().getString(R.string.menu_rate_us))
                .setIcon(R.drawable.ic_star_grey_600_24dp);

        menu.getMenu().findItem(R.id.help)
                .setTitle(getString(R.string.menu_help))
                .setIcon(R.drawable.ic_help_outline_grey_600_24dp);

        menu.getMenu().findItem(R.id.tooltips)
                .setTitle(getString(R.string.menu_visual_help))
                .setIcon(R.drawable.ic_visibility_grey_600_24dp);

        // Language names are fixed strings in their own scripts, so each language stays
        // recognisable whatever locale is active.
        final SubMenu language_submenu = menu.getMenu().findItem(R.id.lang).getSubMenu();

        language_submenu.findItem(R.id.lang_menu_English).setTitle("English");
        language_submenu.findItem(R.id.lang_menu_Hindi).setTitle("हिन्दी");
        language_submenu.findItem(R.id.lang_menu_Urdu).setTitle("اردو");
        language_submenu.findItem(R.id.lang_menu_Tamil).setTitle("தமிழ்");
        language_submenu.findItem(R.id.lang_menu_Bengali).setTitle("বাংলা");
        language_submenu.findItem(R.id.lang_menu_Marathi).setTitle("मराठी");
        language_submenu.findItem(R.id.lang_menu_Gujrati).setTitle("ગુજરાતી");
        language_submenu.findItem(R.id.lang_menu_Malayalam).setTitle("മലയാളം");
        language_submenu.findItem(R.id.lang_menu_Punjabi).setTitle("ਪੰਜਾਬੀ");
        language_submenu.findItem(R.id.lang_menu_Telugu).setTitle("తెలుగు");
        language_submenu.findItem(R.id.lang_menu_Kannada).setTitle("ಕನ್ನಡ");

        // Force the popup menu to show item icons
        try
        {
            // PopupMenu keeps its helper in a private field named mPopup. The loop finds that
            // field by name, makes it accessible and calls the helper's setForceShowIcon(true)
            // through reflection.
            Field[] fields = menu.getClass().getDeclaredFields();
            for (Field field : fields)
            {
                if ("mPopup".equals(field.getName()))
                {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(menu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure in the reflective lookup or call is logged, and the menu then appears
            // without icons.
            e.printStackTrace();
            Log.e(TAG, "Reflection issue : unable to add icon to popup menu ", e);
        }
    }

    /**
     * Runs three prompts in a chain: the menu button, the input field with the history swipe, and
     * the GST target. Each next prompt is built and shown only from the previous prompt's state
     * callback, so they appear one after another. The menu button becomes unclickable when the
     * first prompt is revealed. It becomes clickable again when the history prompt is dismissed,
     * and on any state of the last prompt. The first prompt's dismissal or a press on its target
     * starts the second.
     */
    private void applyTutorialStyle(final MaterialTapTargetPrompt.Builder menuBuilder, final Typeface typeface)
    {
        menuBuilder.setSecondaryText(getString(R.string.tutorial_text_menu));
        // The same typeface is set on the primary and secondary text of all three prompts, so the
        // tutorial text follows the script of the selected language.
        final MaterialTapTargetPrompt.Builder prompt = menuBuilder.setPrimaryTextTypeface(typeface).setSecondaryTextTypeface(typeface);
        prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        prompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
        {
            @Override
            public final void onPromptStateChanged(MaterialTapTargetPrompt shownPrompt, int state)
            {
                if (state == MaterialTapTargetPrompt.STATE_REVEALED)
                {
                    menuButton.setClickable(false);
                    return;
                }

                if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                {
                    final MaterialTapTargetPrompt.Builder historyBuilder = new MaterialTapTargetPrompt.Builder(HomeActivity.this)
                            .setTarget(R.id.HindiEdit)
                            .setPrimaryText(R.string.tutorial_title_history);
                    historyBuilder.setSecondaryText(HomeActivity.this.getString(R.string.tutorial_text_history));
                    final MaterialTapTargetPrompt.Builder historyStyled = historyBuilder.setPrimaryTextTypeface(typeface).setSecondaryTextTypeface(typeface);
                    historyStyled.setBackgroundColour(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimaryDark));
                    final MaterialTapTargetPrompt.Builder secondStepPrompt = historyStyled.setIcon(R.drawable.ic_swipe_horizontal_drag_down_icon).setBackButtonDismissEnabled(true);
                    secondStepPrompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
                    {
                        @Override
                        public final void onPromptStateChanged(MaterialTapTargetPrompt shownPrompt, int nextState)
                        {
                            if (nextState == MaterialTapTargetPrompt.STATE_DISMISSED)
                            {
                                menuButton.setClickable(true);

                                MaterialTapTargetPrompt.Builder gstBuilder = new MaterialTapTargetPrompt.Builder(HomeActivity.this)
                                        .setTarget(R.id.target_for_prompt)
                                        .setPrimaryText(R.string.tutorial_title_gst);


                                gstBuilder.setPrimaryTextColour(ContextCompat.getColor(HomeActivity.this, android.R.color.black));
                                gstBuilder.setSecondaryTextColour(ContextCompat.getColor(HomeActivity.this, android.R.color.black));
                                gstBuilder.setSecondaryText(HomeActivity.this.getString(R.string.tutorial_text_gst));
                                final MaterialTapTargetPrompt.Builder gstStyled = gstBuilder.setPrimaryTextTypeface(typeface).setSecondaryTextTypeface(typeface)
                                        .setIcon(R.drawable.ic_swipe_horizontal_drag_left_right_icon);
                                gstStyled.setBackgroundColour(ContextCompat.getColor(HomeActivity.this, R.color.colorAccent));

                                final MaterialTapTargetPrompt.Builder gstPrompt = gstStyled.setBackButtonDismissEnabled(true);

                                gstPrompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
                                {
                                    @Override
                                    public final void onPromptStateChanged(MaterialTapTargetPrompt shownPrompt, int lastState)
                                    {
                                        menuButton.setClickable(true);
                                    }

                                });
                                gstPrompt.create().show();
                            }
                        }

                    });
                    secondStepPrompt.create().show();
                }
            }
        });
        prompt.create().show();
    }

    /**
     * Starts the three-step tutorial at the menu button, using the font resource that FontUtils
     * maps to the current language. onCreate calls it on first launch, and the tutorial menu item
     * calls it on request.
     */
    private void showTutorial()
    {
        // When the input holds text, focus leaves the field and the selection moves to the end of
        // the text before the prompts cover the screen.
        if (!TextUtils.isEmpty(inputEdit.getText().toString()))
        {
            inputEdit.clearFocus();
            inputEdit.setSelection(inputEdit.getText().toString().length());
        }
        final Typeface typeface = ResourcesCompat.getFont(this, FontUtils.fontForLanguage(language));

        final MaterialTapTargetPrompt.Builder menuBuilder = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.menutext)
                .setPrimaryText(R.string.tutorial_title_menu);

        applyTutorialStyle(menuBuilder, typeface);
    }

    /**
     * Switches the display language without recreating the activity. language must be stored
     * first, because the refresh below reads it through updateButtonLabels and the font pass. The
     * locale code is saved to preferences so the next launch starts in the same language.
     */
    public final void setLanguage(final String language, final String languageCode)
    {
        HomeActivity.this.language = language;

        AppPreferences.setSelectedLocale(this, languageCode);
        LocaleUtils.setLocale(HomeActivity.this, languageCode);

        // Calling onConfigurationChanged directly runs the same refresh a real configuration
        // change would: it updates the resources, rereads the labels and reapplies the fonts.
        onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * true sets the immersive-sticky flag combination, which hides the status and navigation bars
     * and lays content out beneath them. false clears every system UI flag. The stored preference
     * is reapplied on resume, whenever focus returns and when the popup closes, so the window ends
     * in the state the preference records.
     */
    public final void setFullscreen(final boolean removeTitleBar)
    {
        getWindow().getDecorView().setSystemUiVisibility(removeTitleBar ? View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0);
    }

    /**
     * Handles every popup item. Action items log a SELECT_CONTENT analytics event and return true.
     * The fullscreen, GST and vibration toggles flip the item's check mark, store the new state in
     * shared preferences, apply it at once and return false. Language items switch the locale
     * through setLanguage and then log the name given in their case.
     */
    android.widget.PopupMenu.OnMenuItemClickListener menuItemClickListener = new android.widget.PopupMenu.OnMenuItemClickListener()
    {
        @Override
        public final boolean onMenuItemClick(android.view.MenuItem menuItem)
        {
            Bundle bundle;
            // Defaults for the language cases below, which overwrite only the item name and id.
            String ALYTS_GROUP_ID = getString(R.string.ALYTS_GROUP_MENU_CLICK);
            String ALYTS_ITEM_CATEGORY = getString(R.string.ALYTS_ITEM_CATEGORY_LANG);
            String ALYTS_ITEM_NAME = "";
            String ALYTS_ITEM_ID = "";

            switch (menuItem.getItemId())
            {
                case R.id.share:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.menu_share));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getString(R.string.menu_share));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    shareApp(HomeActivity.this);
                    return true;
                case R.id.about:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.menu_about));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getString(R.string.menu_about));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    showAboutDialog(HomeActivity.this);
                    return true;
                case R.id.privacy_policy:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Privacy");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Privacy");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/calculator-for-india/privacy-policy.html"));
                    startActivity(privacyIntent);
                    return true;
                case R.id.rate:
                    // The rating page link is the app link resource followed by this package name.
                    // When no installed app can open it, the ActivityNotFoundException is logged
                    // and the action still counts as handled.
                    final Uri uri = Uri.parse(getString(R.string.txt_app_link) + getPackageName());
                    final Intent rate_intent = new Intent(Intent.ACTION_VIEW, uri);
                    try
                    {
                        startActivity(rate_intent);
                    }
                    catch (ActivityNotFoundException anf)
                    {
                        Log.e(TAG, "Play store could not be opened", anf);
                    }
                    return true;
                // Flips from the item's current check state, which onClick and onCreateOptionsMenu
                // set from the stored preference before the popup shows.
                case R.id.fullscreen:
                    fullscreen_menu = popup.getMenu().findItem(R.id.fullscreen);
                    boolean stateFulscreen = !fullscreen_menu.isChecked();
                    fullscreen_menu.setChecked(stateFulscreen);
                    HomeActivity.this.getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).edit().putBoolean("KEY_ENABLE_FULLSCREEN", stateFulscreen).apply();
                    setFullscreen(stateFulscreen);
                    return false;
                case R.id.action_gst:
                    gst_menu = popup.getMenu().findItem(R.id.action_gst);
                    bundle = new Bundle();

                    boolean gstState = !gst_menu.isChecked();
                    gst_menu.setChecked(gstState);

                    HomeActivity.this.getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).edit().putBoolean("KEY_ENABLE_GST", gstState).apply();
                    // Shows the GST panel and hides the memory keys, or the reverse, in step with
                    // the stored preference.
                    showGstPanel(gstState);
                    // Attach an empty action view with an expand listener to the toggled item
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    menuItem.setActionView(new View(HomeActivity.this));

                    menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
                    {
                        @Override
                        public boolean onMenuItemActionExpand(final MenuItem item)
                        {
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(final MenuItem item)
                        {
                            return false;
                        }

                    });
                    if (gstState)
                    {
                        ALYTS_GROUP_ID = getString(R.string.ALYTS_GROUP_MENU_CLICK);
                        ALYTS_ITEM_CATEGORY = getString(R.string.ALYTS_ITEM_CATEGORY_MENU);
                        ALYTS_ITEM_NAME = getString(R.string.menu_gst_calculator);
                        ALYTS_ITEM_ID = getString(R.string.menu_gst_calculator);
                        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                    else
                    {
                        // Turning GST off brings the memory keys back. Any stored memory
                        // expression is shown again on the memory line in local digits.
                        if (!TextUtils.isEmpty(memory_value.toString()))
                        {
                            memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                        }
                    }
                    return false;
                // The language item only opens its submenu, so this case just records that it was
                // opened.
                case R.id.lang:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.menu_lang));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getString(R.string.menu_lang));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    return true;
                case R.id.vibration:
                    vibrate = popup.getMenu().findItem(R.id.vibration);
                    boolean state = !vibrate.isChecked();
                    vibrate.setChecked(state);

                    HomeActivity.this.getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).edit().putBoolean("KEY_ENABLE_VIBRATION", state).apply();
                    vibrate(state);

                    // Attach an empty action view with an expand listener to the toggled item
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    menuItem.setActionView(new View(HomeActivity.this));
                    menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
                    {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item)
                        {
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item)
                        {
                            return false;
                        }
                    });
                    return false;
                case R.id.help:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.menu_help));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getString(R.string.menu_help));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    showHelpDialog(HomeActivity.this);
                    return true;
                case R.id.tooltips:
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_MENU));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.menu_visual_help));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getString(R.string.menu_visual_help));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    showTutorial();
                    return true;

                // Each language case passes the language's display name and locale code to
                // setLanguage, which relabels the screen before the event is logged.
                case R.id.lang_menu_Bengali:
                    setLanguage("বাংলা", "bn");

                    ALYTS_ITEM_NAME = "বাংলা";
                    ALYTS_ITEM_ID = "Bengali";

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Malayalam:
                    setLanguage("മലയാളം", "ml");

                    ALYTS_ITEM_NAME = "മലയാളം";
                    ALYTS_ITEM_ID = "Malayalam";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Tamil:
                    setLanguage("தமிழ்", "ta");

                    ALYTS_ITEM_NAME = "தமிழ்";
                    ALYTS_ITEM_ID = "Tamil";

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Kannada:
                    setLanguage("ಕನ್ನಡ", "kn");

                    ALYTS_ITEM_NAME = "ಕನ್ನಡ";
                    ALYTS_ITEM_ID = "Kannada";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Urdu:
                    setLanguage("اردو", "ur");

                    ALYTS_ITEM_NAME = "اردو";
                    ALYTS_ITEM_ID = "Urdu";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_English:
                    setLanguage("English", "en");
                    ALYTS_ITEM_NAME = "English";
                    ALYTS_ITEM_ID = "English";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Gujrati:
                    setLanguage("ગુજરાતી", "gu");

                    ALYTS_ITEM_NAME = "ગુજરાતી";
                    ALYTS_ITEM_ID = "Gujarati";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Hindi:
                    setLanguage("हिन्दी", "hi");

                    ALYTS_ITEM_NAME = "हिन्दी";
                    ALYTS_ITEM_ID = "Hindi";
                    bundle = new Bundle();
                    // These values match what the defaults and the other language cases produce
                    // for their own language.
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_LANG));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Hindi");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "हिन्दी");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Marathi:
                    setLanguage("मराठी", "mr");

                    ALYTS_ITEM_NAME = "मराठी";
                    ALYTS_ITEM_ID = "Marathi";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, getString(R.string.ALYTS_GROUP_MENU_CLICK));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.ALYTS_ITEM_CATEGORY_LANG));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Marathi");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "मराठी");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Telugu:
                    setLanguage("తెలుగు", "te");

                    ALYTS_ITEM_NAME = "తెలుగు";
                    ALYTS_ITEM_ID = "Telugu";
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case R.id.lang_menu_Punjabi:
                    setLanguage("ਪੰਜਾਬੀ", "pa");

                    ALYTS_ITEM_NAME = "ਪੰਜਾਬੀ";
                    ALYTS_ITEM_ID = "Punjabi";

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ALYTS_GROUP_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ALYTS_ITEM_CATEGORY);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ALYTS_ITEM_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ALYTS_ITEM_NAME);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.ALYTS_CONTENT_TYPE_OPTIONS));
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
            }
            // Language items end here and count as handled.
            return true;
        }
    };

    /**
     * Closing the popup reapplies the fullscreen state stored in preferences.
     */
    PopupMenu.OnDismissListener menuDismissListener = new PopupMenu.OnDismissListener()
    {
        @Override
        public final void onDismiss(final PopupMenu menu)
        {
            setFullscreen(AppPreferences.isFullscreenEnabled(HomeActivity.this));
        }
    };

    /**
     * Every resource lookup the activity makes, from its first string on, goes through the context
     * returned by LocaleUtils.wrapContext.
     */
    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(LocaleUtils.wrapContext(context));
    }

    /**
     * A long press on erase clears the input, the English copy and the memory line in one step,
     * behind a reveal in the primary colour. Nothing happens when the input is empty.
     */
    private final View.OnLongClickListener clearLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public final boolean onLongClick(View v)
        {
            if (!TextUtils.isEmpty(inputEdit.getText().toString()))
            {
                animateColorReveal(R.color.colorPrimary, new AnimatorListenerAdapter()
                {
                    @Override
                    public final void onAnimationStart(final Animator animation)
                    {
                        english_text.setText("");
                        inputEdit.getText().clear();
                        memory_text.setText("");
                        vibrate(AppPreferences.isVibrationEnabled(HomeActivity.this));
                    }

                });
            }
            // Returning true consumes the long press, so no erase click follows it.
            return true;
        }
    };

    /**
     * Leaves the error state: it empties the input, restores the default colours, resets the flag
     * and empties the memory line.
     */
    private void clearError()
    {

        resetInputColors();
        boolean_error = 0;
        memory_text.setText("");
    }

    /**
     * Empties the input and gives it and the English copy their normal colours. appendDigit calls
     * only this after a result, so the memory line keeps the finished expression.
     */
    private void resetInputColors()
    {
        inputEdit.setText("");
        inputEdit.setTextColor(Color.BLACK);
        english_text.setTextColor(defaultColor);
    }

    /**
     * While an error is shown, Back puts the last evaluated expression, without its trailing '=',
     * back into the input instead of leaving. Otherwise it does the default Back work, which also
     * removes an open history fragment from the back stack.
     */
    @Override
    public void onBackPressed()
    {
        inputEdit.setCursorVisible(true);
        try
        {
            inputEdit.setSelection(inputEdit.getText().toString().length());
        }
        catch (NullPointerException n)
        {
            Log.e(TAG, "edit text is found null ", n);
        }
        if (boolean_error > 0)
        {
            inputEdit.setText("");
            inputEdit.setTextColor(Color.BLACK);
            english_text.setTextColor(defaultColor);
            try
            {
                // Inserts the saved expression without its final '='. If nothing has been
                // evaluated yet, last_expression is null, and the resulting NullPointerException
                // is logged with the input left empty.
                inputEdit.getText().insert(inputEdit.getSelectionStart(), last_expression.substring(0, last_expression.length() - 1));
            }
            catch (NullPointerException n1)
            {
                Log.e(TAG, "memory text is found null ", n1);
            }
            memory_text.setText("");
            boolean_error = 0;
        }
        else
        {
            super.onBackPressed();

        }
    }

    /**
     * Evaluates the input for '='. The memory line shows the input with '=' appended. Evaluation
     * then reads the ASCII copy, completes a trailing operator and converts the symbols. On
     * success the input is cleared, the result is inserted in local digits, a finished result is
     * marked, and the ASCII copy and the result go into history. Any exception switches to the
     * error display.
     */
    private void calculateEquals()
    {
        // While an error is shown, '=' only clears it, as every other key does.
        if (boolean_error > 0)
        {
            clearError();
            return;
        }
        expression = getInputText();
        if (!expression.equals(""))
        {
            String memory_string = expression + '=';
            last_expression = memory_string;
            memory_text.setText(memory_string);
            // Operator-only input such as "+" stays on the memory line but is not evaluated.
            if (!isOperatorOnly(expression))
            {
                final String exp = getEnglishText();
                // The English text "1,200+" becomes "1,200+0" and then "1200+0", and "12×" becomes
                // "12*1".
                expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
                try
                {
                    result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                    // Marks a finished result, so the next digit starts a new number while an
                    // operator continues from the result.
                    boolean_equal++;
                    inputEdit.setText("");

                    insertAtCursor(result);
                    // History gets the unpadded ASCII copy, for example "12×" rather than "12*1".
                    saveHistory(exp, result);
                }
                catch (Exception ex)
                {
                    Log.e(TAG, "error in evaluating expression EQUALS case", ex);
                    boolean_error = 1;
                    showErrorAnimation();
                }
            }
        }
    }

    /**
     * Stores one history row holding the expression, the result and the current wall-clock time in
     * milliseconds, through a direct insert call on historyDao.
     */
    private void saveHistory(final String expression, final String result)
    {
        HistoryEntry entry = new HistoryEntry();
        entry.expression = expression;
        entry.result = result;
        entry.timeInMillis = System.currentTimeMillis();
        historyDao.insert(entry);
    }

    /**
     * Shows the error state behind a red reveal. When the reveal's listener starts, the device
     * vibrates if that is enabled, the localized error word goes into the input with the cursor at
     * its end, and the English error word goes into the English copy, both in the error colour.
     * Callers set boolean_error; this method does not.
     */
    private void showErrorAnimation()
    {
        animateColorReveal(R.color.red, new AnimatorListenerAdapter()
        {
            @Override
            public final void onAnimationStart(Animator animation)
            {
                vibrate(AppPreferences.isVibrationEnabled(HomeActivity.this));
                inputEdit.getText().clear();
                inputEdit.setTextColor(errorColor);
                english_text.setTextColor(errorColor);
                inputEdit.setText(getString(R.string.Error));
                inputEdit.setSelection(inputEdit.getText().length());
                english_text.setText(getString(R.string.Error_en));
            }
        });
    }

    /**
     * Empties the memory expression in place and keeps the same builder object.
     */
    private void resetMemoryValue()
    {
        memory_value.setLength(0);
    }

    /**
     * After each call, exactly one of the GST flipper and the memory key row is visible.
     */
    private void showGstPanel(boolean show)
    {
        if (show)
        {
            memoryFunctionsLayout.setVisibility(View.GONE);
            gstFlipper.setVisibility(View.VISIBLE);
        }
        else
        {
            gstFlipper.setVisibility(View.GONE);
            memoryFunctionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ViewFlipper keeps whatever animations were last set on it, so each direction sets its own
     * pair before flipping. A right fling or a right arrow steps back.
     */
    private void showPreviousGst()
    {
        gstFlipper.setInAnimation(this, R.anim.flipin_reverse);
        gstFlipper.setOutAnimation(this, R.anim.flipout_reverse);
        gstFlipper.showPrevious();
    }

    /**
     * A left fling or a left arrow steps forward with the forward animation pair.
     */
    private void showNextGst()
    {
        gstFlipper.setInAnimation(this, R.anim.flipin);
        gstFlipper.setOutAnimation(this, R.anim.flipout);
        gstFlipper.showNext();
    }

    /**
     * Adds 12% GST to the evaluated input. The input gets the same padding and symbol rewrite as
     * '='. The tax is the evaluator's value for result*12%1, set to two places with ROUND_CEILING.
     * The total is result plus the tax with any minus sign removed, rounded the same way. The
     * memory line shows base, rate and tax in local digits, and history keeps the ASCII form. An
     * error already on screen is only cleared, and empty or operator-only input does nothing.
     */
    private void calculateGstPlus12()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (!expression.equals("") && !isOperatorOnly(expression))
            {
                final String exp = getEnglishText();
                expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
                try
                {
                    result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();

                    // ROUND_CEILING rounds toward positive infinity at two places: 10.001 becomes
                    // 10.01 and -10.009 becomes -10.00.
                    gstAmout = new ExpressionEvaluator(result + "*12%1").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                }
                catch (Exception ex)
                {
                    Log.e(TAG, "error in evaluating expression gst 12 plus", ex);
                    boolean_error = 1;
                    showErrorAnimation();
                    return;
                }
                // Built before the total replaces result, so it keeps the untaxed base. An input
                // of 100 gives "100 + [12%] " followed by the tax.
                final String expressionWithGst = result + " + [12%] " + gstAmout.replace("-", "");
                try
                {
                    // Minus signs are removed from the tax text before it is added and shown, so a
                    // negative tax is added as a positive amount.
                    result = new ExpressionEvaluator(result + "+" + gstAmout.replace("-", "")).parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                    boolean_equal++;
                    inputEdit.setText("");
                    insertAtCursor(result);
                    last_expression = LanguageFormatter.localizeDigits(expressionWithGst, language) + "=";
                    memory_text.setText(last_expression);
                    saveHistory(expressionWithGst, result);
                }
                catch (Exception m)
                {
                    Log.e(TAG, "error in evaluating expression gst 12 plus", m);
                    boolean_error = 1;
                    showErrorAnimation();
                }
            }
        }
    }

    /**
     * Follows the same flow as the 12% key with 18. result*18%1 gives the tax, the total is result
     * plus the unsigned tax rounded up at two places, and the memory line reads base, " + [18%] "
     * and tax.
     */
    private void calculateGstPlus18()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (!expression.equals(""))
            {
                if (!isOperatorOnly(expression))
                {
                    final String exp = getEnglishText();
                    expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
                    try
                    {
                        result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();

                        gstAmout = new ExpressionEvaluator(result + "*18%1").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "error in evaluating expression in gst 18 plus", ex);
                        boolean_error = 1;
                        showErrorAnimation();
                        return;
                    }
                    final String str = result + " + [18%] " + gstAmout.replace("-", "");
                    try
                    {
                        result = new ExpressionEvaluator(result + "+" + gstAmout.replace("-", "")).parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                        boolean_equal++;
                        inputEdit.setText("");
                        insertAtCursor(result);
                        last_expression = LanguageFormatter.localizeDigits(str, language) + "=";
                        memory_text.setText(last_expression);
                        saveHistory(str, result);
                    }
                    catch (Exception m)
                    {
                        Log.e(TAG, "error in evaluating expression in gst 18 plus", m);
                        boolean_error = 1;
                        showErrorAnimation();
                    }
                }
            }
        }
    }

    /**
     * The 28% version of the GST addition: the tax comes from result*28%1, the total is result
     * plus the unsigned tax at two places rounded toward positive infinity, and the memory line
     * reads "base + [28%] tax=" in local digits.
     */
    private void calculateGstPlus28()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (!expression.equals(""))
            {
                if (!isOperatorOnly(expression))
                {
                    final String exp = getEnglishText();
                    expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
                    try
                    {
                        result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                        gstAmout = new ExpressionEvaluator(result + "*28%1").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "error in evaluating expression in gst 28 plus", ex);
                        boolean_error = 1;
                        showErrorAnimation();
                        return;
                    }
                    final String str = result + " + [28%] " + gstAmout.replace("-", "");
                    try
                    {
                        result = new ExpressionEvaluator(result + "+" + gstAmout.replace("-", "")).parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                        boolean_equal++;
                        inputEdit.setText("");
                        insertAtCursor(result);
                        last_expression = LanguageFormatter.localizeDigits(str, language) + "=";
                        memory_text.setText(last_expression);
                        saveHistory(str, result);
                    }
                    catch (Exception m)
                    {
                        Log.e(TAG, "error in evaluating expression in gst 28 plus", m);
                        boolean_error = 1;
                        showErrorAnimation();
                    }
                }
            }
        }
    }

    /**
     * Removes 28% GST from an amount that already includes it. The base is result/1.28 and the tax
     * text is the evaluator's value for result-result/1.28, both rounded up at two places, so 128
     * gives a base of 100.00. A negative evaluated amount stops with one vibration and leaves the
     * input unchanged. Zero passes and gives 0.00.
     */
    private void calculateGstMinus28()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (expression.equals(""))
            {
                return;
            }
            if (isOperatorOnly(expression))
            {
                return;
            }
            final String exp = getEnglishText();
            expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
            try
            {
                result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                gstAmout = new ExpressionEvaluator(result + "-" + result + "/1.28").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 28 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
                return;
            }
            // This check runs after the tax is computed but before anything on screen changes. The
            // pulse is sent whatever the vibration preference says.
            final BigDecimal bigDecimalResult = new BigDecimal(result);
            if (bigDecimalResult.compareTo(BigDecimal.ZERO) == -1)
            {
                vibrate(true);
                return;
            }

            final String str = result + " - [28%] "
                    + gstAmout.replace("-", "");

            try
            {
                // The base replaces the input, while the memory line and history keep the original
                // amount together with the rate and tax.
                result = new ExpressionEvaluator(result + "/1.28").parse()
                        .evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();

                inputEdit.setText("");
                boolean_equal++;
                insertAtCursor(result);
                String memory_string = LanguageFormatter.localizeDigits(str, language)
                        + '=';
                last_expression = memory_string;
                memory_text.setText(memory_string);
                saveHistory(str, result);
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 28 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
            }

        }
    }

    /**
     * Removes 18% GST. The base is result/1.18 rounded up at two places, so 118 gives 100.00, and
     * the tax text comes from result-result/1.18. Negative amounts are refused with a vibration.
     */
    private void calculateGstMinus18()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (expression.equals(""))
            {
                return;
            }
            if (isOperatorOnly(expression))
            {
                return;
            }
            final String exp = getEnglishText();
            expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
            try
            {
                result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                gstAmout = new ExpressionEvaluator(result + "-" + result + "/1.18").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 18 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
                return;
            }
            final BigDecimal num = new BigDecimal(result);
            if (num.compareTo(BigDecimal.ZERO) == -1)
            {
                vibrate(true);
                return;
            }
            final String str = result + " - [18%] " + gstAmout.replace("-", "");
            try
            {
                result = new ExpressionEvaluator(result + "/1.18").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();

                boolean_equal++;

                inputEdit.setText("");
                insertAtCursor(result);
                String memory_string = LanguageFormatter.localizeDigits(str, language) + '=';
                last_expression = memory_string;
                memory_text.setText(memory_string);
                saveHistory(str, result);
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 18 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
            }
        }
    }

    /**
     * Removes 12% GST. An input of 112 gives a base of 112/1.12 = 100.00 in the input, with "112 -
     * [12%] " and the tax on the memory line. Negative amounts are refused with a vibration.
     */
    private void calculateGstMinus12()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (expression.equals(""))
            {
                return;
            }
            if (isOperatorOnly(expression))
            {
                return;
            }
            final String exp = getEnglishText();
            expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
            try
            {
                result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                gstAmout = new ExpressionEvaluator(result + "-" + result + "/1.12").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 12 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
                return;
            }
            final BigDecimal num = new BigDecimal(result);
            if (num.compareTo(BigDecimal.ZERO) == -1)
            {
                vibrate(true);
                return;
            }
            final String str = result + " - [12%] " + gstAmout.replace("-", "");
            try
            {
                result = new ExpressionEvaluator(result + "/1.12").parse().evaluate()
                        .setScale(2, BigDecimal.ROUND_CEILING).toPlainString();

                boolean_equal++;
                inputEdit.setText("");
                insertAtCursor(result);
                String memory_string = LanguageFormatter.localizeDigits(str, language) + '=';
                last_expression = memory_string;
                memory_text.setText(memory_string);
                saveHistory(str, result);
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 12 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
            }

        }
    }

    /**
     * Adds 5% GST. The tax comes from result*5%1 rounded up at two places, the total is result
     * plus the unsigned tax, and the memory line reads "base + [5%] tax=".
     */
    private void calculateGstPlus5()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (!expression.equals(""))
            {
                if (!isOperatorOnly(expression))
                {
                    final String exp = getEnglishText();
                    expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
                    try
                    {
                        result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                        gstAmout = new ExpressionEvaluator(result + "*5%1").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "error in evaluating expression in gst 5 plus", ex);
                        boolean_error = 1;
                        showErrorAnimation();
                        return;
                    }
                    final String str = result + " + [5%] " + gstAmout.replace("-", "");
                    try
                    {
                        result = new ExpressionEvaluator(result + "+" + gstAmout.replace("-", "")).parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();

                        boolean_equal++;
                        inputEdit.setText("");
                        insertAtCursor(result);
                        last_expression = LanguageFormatter.localizeDigits(str, language) + "=";
                        memory_text.setText(last_expression);
                        saveHistory(str, result);
                    }
                    catch (Exception m)
                    {
                        Log.e(TAG, "error in evaluating expression gst 5 plus", m);
                        boolean_error = 1;
                        showErrorAnimation();
                    }
                }
            }
        }
    }

    /**
     * Removes 5% GST. An input of 105 gives a base of 105/1.05 = 100.00, and the tax text comes
     * from result-result/1.05. A negative amount gives one vibration and no change.
     */
    private void calculateGstMinus5()
    {
        if (boolean_error > 0)
        {
            clearError();
        }
        else
        {
            result = "";
            expression = getInputText();
            if (expression.equals(""))
            {
                return;
            }
            if (isOperatorOnly(expression))
            {
                return;
            }
            final String exp = getEnglishText();
            expression = stripFormatting(padOperand(exp, exp.charAt(exp.length() - 1)));
            try
            {
                result = new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
                gstAmout = new ExpressionEvaluator(result + "-" + result + "/1.05").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression in gst 5 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
                return;
            }
            final BigDecimal num = new BigDecimal(result);
            if (num.compareTo(BigDecimal.ZERO) == -1)
            {
                vibrate(true);
                return;
            }
            final String str = result + " - [5%] " + gstAmout.replace("-", "");
            try
            {
                result = new ExpressionEvaluator(result + "/1.05").parse().evaluate().setScale(2, BigDecimal.ROUND_CEILING).toPlainString();
                boolean_equal++;

                inputEdit.setText("");
                insertAtCursor(result);
                String memory_string = LanguageFormatter.localizeDigits(str, language) + '=';
                last_expression = memory_string;
                memory_text.setText(memory_string);
                saveHistory(str, result);
            }
            catch (Exception ex)
            {
                Log.e(TAG, "error in evaluating expression  in gst 5 minus", ex);
                boolean_error = 1;
                showErrorAnimation();
            }
        }
    }

    /**
     * After a result or an error, the first digit replaces the whole input: with 15 shown after
     * '=', pressing 7 gives "7", not "157". Otherwise the digit goes in at the cursor.
     */
    private void appendDigit(String digit)
    {
        if (this.boolean_equal > 0 || this.boolean_error > 0)
        {
            resetInputColors();
            insertAtCursor(digit);
            boolean_equal = 0;
            boolean_error = 0;
        }
        else
        {
            insertAtCursor(digit);
        }
    }

    /**
     * Looks the vibrator up when none is held yet, so that vibrate always has one to pulse.
     */
    static void prepareVibration(HomeActivity activity)
    {
        if (activity.vibrator == null)
        {
            activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Sends one 35 millisecond pulse when asked. Callers pass the vibration preference, except the
     * GST removal keys, which pass true when the amount is negative.
     */
    void vibrate(final boolean vibrate)
    {
        if (vibrate)
        {
            vibrator.vibrate(35);
        }
    }

    /**
     * Converts ASCII digits into the current language's digits and inserts them at the cursor. The
     * input therefore holds local digits, while the TextWatcher rebuilds the ASCII copy.
     */
    private void insertAtCursor(final String string)
    {
        final String str = LanguageFormatter.localizeDigits(string, language);
        inputEdit.getText().insert(inputEdit.getSelectionStart(), str);
    }

    /**
     * Sets up the screen. It finds every view, loads the stored language and applies its fonts,
     * configures analytics and colours, registers the single click listener and the touch
     * listeners, and installs the text watchers. It then shows the tutorial on first launch, sets
     * the GST panel from preferences and takes the history DAO from the application, so the
     * detector and the DAO are ready before any touch or evaluation uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        adView = findViewById(R.id.adView);

        english_text = findViewById(R.id.EnglihText);
        inputEdit = findViewById(R.id.HindiEdit);

        btnMPlus = findViewById(R.id.MPLUS);
        btnClear = findViewById(R.id.AC);

        btnMMinus = findViewById(R.id.MMINUS);
        btnMr = findViewById(R.id.Mr);
        btnMemoryClear = findViewById(R.id.Mc);

        RootLayout = findViewById(R.id.activity_home);
        RevealContainer = findViewById(R.id.reveal_container);

        frameSeven = findViewById(R.id.seven);
        textSeven = findViewById(R.id.Text7);
        frameEight = findViewById(R.id.eight);
        textEight = findViewById(R.id.Text8);
        frameNine = findViewById(R.id.nine);
        textNine = findViewById(R.id.Text9);
        btnDivide = findViewById(R.id.divison);

        frameFour = findViewById(R.id.four);
        textFour = findViewById(R.id.Text4);
        frameFive = findViewById(R.id.five);
        textFive = findViewById(R.id.Text5);
        frameSix = findViewById(R.id.six);
        textSix = findViewById(R.id.Text6);
        btnMultiply = findViewById(R.id.mul);

        frameOne = findViewById(R.id.one);
        textOne = findViewById(R.id.Text1);
        frameTwo = findViewById(R.id.two);
        textTwo = findViewById(R.id.Text2);
        frameThree = findViewById(R.id.three);
        textThree = findViewById(R.id.Text3);
        btnSubtract = findViewById(R.id.subtract);

        textZero = findViewById(R.id.Text10);
        textDoubleZero = findViewById(R.id.TextDoubleZero);
        btnDot = findViewById(R.id.dot);
        btnPlus = findViewById(R.id.add);
        btnPercent = findViewById(R.id.percent);
        eraseIcon = findViewById(R.id.erase);

        btnEqual = findViewById(R.id.equal);

        memory_text = findViewById(R.id.MemoryText);
        this.memory_indicator = findViewById(R.id.MText);

        menuButton = findViewById(R.id.menutext);

        gstFlipper = findViewById(R.id.container_gst);

        memoryFunctionsLayout = findViewById(R.id.container_memory_functions);

        gstPositive5 = findViewById(R.id.tv_gst_plus_5);
        gstPositive12 = findViewById(R.id.tv_gst_plus_12);
        gstPositive18 = findViewById(R.id.tv_gst_plus_18);
        gstPositive28 = findViewById(R.id.tv_gst_plus_28);

        gstNegative5 = findViewById(R.id.tv_gst_minus_5);
        gstNegative12 = findViewById(R.id.tv_gst_minus_12);
        gstNegative18 = findViewById(R.id.tv_gst_minus_18);
        gstNegative28 = findViewById(R.id.tv_gst_minus_28);

        gstPositiveLeftArrow = findViewById(R.id.gst_positive_arrow_left);
        gstPositiveRightArrow = findViewById(R.id.gst_positive_arrow_right);

        gstNegativeLeftArrow = findViewById(R.id.gst_negative_arrow_left);
        gstNegativeRightArrow = findViewById(R.id.gst_negative_arrow_right);

        // Digit keys, menu button, memory line, input and GST views: the views whose typeface
        // depends on the language.
        translatableViews = Arrays.asList(
                textOne,
                textTwo,
                textThree,
                textFour,
                textFive,
                textSix,
                textSeven,
                textEight,
                textNine,
                textZero,
                textDoubleZero,
                menuButton,
                memory_text,
                inputEdit,
                gstNegative5,
                gstNegative12,
                gstNegative18,
                gstNegative28,
                gstPositive5,
                gstPositive12,
                gstPositive18,
                gstPositive28
        );
        // The stored locale code is turned into the display name that LanguageInfo and
        // localizeDigits take.
        language = LanguageFormatter.languageForLocale(AppPreferences.getSelectedLocale(this));

        FontUtils.applyLanguageToViews(HomeActivity.this, translatableViews, new LanguageInfo(language));

        // The English copy's normal colour. While an error shows, errorColor replaces it and the
        // input's black.
        defaultColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        errorColor = ContextCompat.getColor(this, R.color.red);

        // Analytics collection is switched on, and the library is given the minimum session length
        // and session timeout values.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setMinimumSessionDuration(10);
        analytics.setSessionTimeoutDuration(1000000);

        inputEdit.setTextColor(Color.BLACK);
        english_text.setTextColor(defaultColor);

        // The input starts at the largest size, and the watcher below shrinks it as the text
        // grows.
        inputEdit.setTextSize(text80size);
        inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        btnClear.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        btnMPlus.setOnClickListener(this);
        btnMMinus.setOnClickListener(this);

        btnMr.setOnClickListener(this);
        btnMemoryClear.setOnClickListener(this);
        frameSeven.setOnClickListener(this);
        frameEight.setOnClickListener(this);
        frameNine.setOnClickListener(this);
        btnDivide.setOnClickListener(this);
        frameFour.setOnClickListener(this);
        frameFive.setOnClickListener(this);
        frameSix.setOnClickListener(this);
        btnMultiply.setOnClickListener(this);
        frameOne.setOnClickListener(this);
        frameTwo.setOnClickListener(this);
        frameThree.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);
        textZero.setOnClickListener(this);
        textDoubleZero.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnPercent.setOnClickListener(this);

        eraseIcon.setOnClickListener(this);
        btnEqual.setOnClickListener(this);

        gstPositive5.setOnClickListener(this);
        gstPositive12.setOnClickListener(this);
        gstPositive18.setOnClickListener(this);
        gstPositive28.setOnClickListener(this);

        gstNegative5.setOnClickListener(this);
        gstNegative12.setOnClickListener(this);
        gstNegative18.setOnClickListener(this);
        gstNegative28.setOnClickListener(this);

        // Besides the click listener, the GST rate views get a touch listener, so a fling across
        // them flips panels and a tap still reaches onClick.
        gstPositive5.setOnTouchListener(gstTouchListener);
        gstPositive12.setOnTouchListener(gstTouchListener);
        gstPositive18.setOnTouchListener(gstTouchListener);
        gstPositive28.setOnTouchListener(gstTouchListener);

        gstNegative5.setOnTouchListener(gstTouchListener);
        gstNegative12.setOnTouchListener(gstTouchListener);
        gstNegative18.setOnTouchListener(gstTouchListener);
        gstNegative28.setOnTouchListener(gstTouchListener);

        gstNegativeRightArrow.setOnClickListener(this);
        gstNegativeLeftArrow.setOnClickListener(this);
        gstPositiveRightArrow.setOnClickListener(this);
        gstPositiveLeftArrow.setOnClickListener(this);
        // The locale is built from language code "hin" and country "IND", with grouping on and
        // between 0 and 50 fraction digits.
        numberFormat = NumberFormat.getNumberInstance(new Locale("hin", "IND"));
        numberFormat.setGroupingUsed(true);
        numberFormat.setMaximumFractionDigits(50);
        numberFormat.setMinimumFractionDigits(0);

        // A long press on erase clears everything, while a short press erases one character
        // through onClick.
        eraseIcon.setOnLongClickListener(clearLongClickListener);
        // Applies the keyboard suppression once the field is set up.
        suppressSoftKeyboard(inputEdit);

        // NumberFormatWatcher receives the activity and watches every change to the input.
        inputEdit.addTextChangedListener(new NumberFormatWatcher(this));

        inputEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every edit rebuilds the English copy from the trimmed input, so the evaluation
                // methods read ASCII digits.
                english_text.setText(toAsciiDigits(getInputText()));
                // The checks run in order, and the last one that holds wins: 9 to 10 characters
                // give 45, 11 to 13 give 35, 14 to 16 give 30, more than 16 give 25, and 8 or
                // fewer go back to 55.
                if (s.length() > 8)
                {
                    inputEdit.setTextSize(text60size);
                }
                if (s.length() > 10)
                {
                    inputEdit.setTextSize(text45size);
                }
                if (s.length() > 13)
                {
                    inputEdit.setTextSize(text40size);
                }
                if (s.length() > 16)
                {
                    inputEdit.setTextSize(text35size);
                }
                if (s.length() <= 8)
                {
                    inputEdit.setTextSize(text80size);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        // The flag defaults to true, so the tutorial runs when the key has never been written. It
        // is stored as false before the tutorial shows, so later launches skip it.
        boolean isTutorialShown = this.getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).getBoolean("KEY_IS_TUTORIAL_SHOWN", true);
        if (isTutorialShown)
        {
            this.getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).edit().putBoolean("KEY_IS_TUTORIAL_SHOWN", false).apply();
            showTutorial();
        }

        adView.setAdListener(listener);

        inputEdit.setOnTouchListener(edittouchlistener);
        // Gesture detection
        detector = new GestureDetectorCompat(this, new GestureListener());
        // Shows either the GST panel or the memory keys to match the stored preference.
        showGstPanel(AppPreferences.isGstEnabled(HomeActivity.this));
        // The history DAO is held by the application's repository, and saveHistory writes through
        // it.
        historyDao = ((CalculatorApp) this.getApplication()).historyRepository.historyDao;
    }

    /**
     * Gesture callbacks for the GST views. Only horizontal flings act here, by flipping the GST
     * panels. Taps, long presses, double taps and vertical flings call the static hooks.
     */
    final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public final boolean onDown(MotionEvent e)
        {
            // Returning true on down lets the detector follow the gesture through to onFling. It
            // also makes gstTouchListener report the down event as consumed.
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e)
        {
            onDoubleTap2();
            return super.onDoubleTap(e);
        }

        @Override
        public final void onLongPress(MotionEvent e)
        {
            onLongPress2();
            super.onLongPress(e);
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e)
        {
            onSingleTap();
            return super.onSingleTapUp(e);
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            try
            {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger axis decides the direction, and both distance and speed must exceed
                // 50. A fling with diffX -120, diffY 20 and velocityX -800 moves left and shows
                // the next panel, while diffX 120 with the same sizes shows the previous one.
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    if (Math.abs(diffX) > 50 && Math.abs(velocityX) > 50)
                    {
                        if (diffX > 0)
                        {
                            showPreviousGst();
                        }
                        else
                        {
                            showNextGst();
                        }
                    }
                }
                else
                {
                    if (Math.abs(diffY) > 50 && Math.abs(velocityY) > 50)
                    {
                        if (diffY > 0)
                        {
                            onSwipeDown();
                        }
                        else
                        {
                            onSwipeUp();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception raised while reading the event pair is printed, and the fling is
                // ignored.
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Rereads every key label from resources in the current locale and rewrites the input and the
     * memory line in the current digit script. onConfigurationChanged, onRestart and onResume run
     * it.
     */
    private void updateButtonLabels()
    {
        textZero.setText(getString(R.string.numb_zero));
        textOne.setText(getString(R.string.numb_one));
        textTwo.setText(getString(R.string.numb_two));
        textThree.setText(getString(R.string.numb_three));
        textFour.setText(getString(R.string.numb_four));
        textFive.setText(getString(R.string.numb_five));
        textSix.setText(getString(R.string.numb_six));
        textSeven.setText(getString(R.string.numb_seven));
        textEight.setText(getString(R.string.numb_eight));
        textNine.setText(getString(R.string.numb_nine));
        textDoubleZero.setText(getString(R.string.numb_double_zero));
        menuButton.setText(getString(R.string.menu_title));
        gstPositive5.setText(getString(R.string.gst_plus_5));
        gstPositive12.setText(getString(R.string.gst_plus_12));
        gstPositive18.setText(getString(R.string.gst_plus_18));
        gstPositive28.setText(getString(R.string.gst_plus_28));
        gstNegative5.setText(getString(R.string.gst_minus_5));
        gstNegative12.setText(getString(R.string.gst_minus_12));
        gstNegative18.setText(getString(R.string.gst_minus_18));
        gstNegative28.setText(getString(R.string.gst_minus_28));
        // While an error is shown, the localized error words replace those of the old language.
        if (boolean_error > 0)
        {
            inputEdit.setText(getString(R.string.Error));
            inputEdit.setSelection(inputEdit.getText().length());
            english_text.setText(getString(R.string.Error_en));
        }
        else
        {
            // The English copy is read before the input is cleared, because clearing the input
            // fires the watcher, which would empty the copy. The copy "12+3" is converted into the
            // new language's digits and put back into the input.
            final String englishText = getEnglishText();
            final String s = LanguageFormatter.localizeDigits(englishText, language);
            inputEdit.setText("");
            inputEdit.getText().insert(inputEdit.getSelectionStart(), s);
        }
        // The memory line goes through ASCII first so that digits of any script convert. For
        // example, Hindi digits become the digits of the new language.
        final String amtString = memory_text.getText().toString();
        final String memorytext = LanguageFormatter.localizeDigits(toAsciiDigits(amtString), language);
        memory_text.setText(memorytext);
    }

    /**
     * Restores the five texts saved by onSaveInstanceState under the same keys. The saved English
     * copy is set after the input, replacing the copy the watcher has just rebuilt.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        inputEdit.setText(savedInstanceState.getString("KEY_STATE_EDIT"));
        english_text.setText(savedInstanceState.getString("KEY_STATE_ENGLISHTEXT"));
        memory_text.setText(savedInstanceState.getString("KEY_STATE_MEMORYTEXT"));
        memory_indicator.setText(savedInstanceState.getString("KEY_STATE_MTEXT"));
        // The memory expression comes back in a new builder that holds the saved text.
        memory_value = new StringBuilder(savedInstanceState.getString("KEY_STATE_MEMORYVALUE"));
    }

    /**
     * Refreshes the labels and digit script and reapplies the keyboard suppression before the
     * default restart work runs.
     */
    @Override
    protected void onRestart()
    {
        updateButtonLabels();
        suppressSoftKeyboard(inputEdit);
        super.onRestart();
    }

    /**
     * Each resume reapplies fullscreen, loads a new ad, reruns the language refresh and reapplies
     * the keyboard suppression.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setFullscreen(AppPreferences.isFullscreenEnabled(this));
        // Each resume builds a new request, registering the listed ids as test devices, and loads
        // it into the banner.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5F59DD67E4581071C1BE956DB9844D28")
                .addTestDevice("C802FC008964521253F84B173FFB9765")
                .addTestDevice("ff07b0de65756103fe495399cc40c77e")
                .addTestDevice("266911223FAF21DA59F17204D544417A")
                .addTestDevice("F415BCA36F36E4449E080C8A79C99402")
                .addTestDevice("4AF8AEB874F303B6ECF07806644437D9")
                .addTestDevice("1CEC378A51A2EFCC3C8714210D791BE1")
                .addTestDevice("B98E89018E8D6E0E7D5A39DA4F3C8073")
                .addTestDevice("D4DF3D292EE703371267CAA4E9192EBA")
                .addTestDevice("AA9D959B78BB434C95530301CB5D813F")
                .build();
        adView.loadAd(adRequest);
        // Raises the banner above any sibling views that overlap it.
        adView.bringToFront();
        // Runs the full language refresh with the current configuration.
        onConfigurationChanged(getResources().getConfiguration());
        updateButtonLabels();

        suppressSoftKeyboard(inputEdit);
    }

    /**
     * Shows the popup menu in place of an options menu. The popup is rebuilt, its three check
     * marks are set from preferences and it is shown. Returning false tells the framework not to
     * display the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.createPopupMenu();
        gst_menu = popup.getMenu().findItem(R.id.action_gst);
        gst_menu.setChecked(AppPreferences.isGstEnabled(this));
        vibrate = popup.getMenu().findItem(R.id.vibration);
        vibrate.setChecked(AppPreferences.isVibrationEnabled(this));
        fullscreen_menu = popup.getMenu().findItem(R.id.fullscreen);
        fullscreen_menu.setChecked(AppPreferences.isFullscreenEnabled(this));
        popup.show();
        return false;
    }

    /**
     * Handles every key by view id. Each press first vibrates if enabled and makes the cursor
     * visible again, since the history swipe hides it.
     */
    @Override
    public void onClick(View v)
    {
        vibrate(AppPreferences.isVibrationEnabled(this));
        inputEdit.setCursorVisible(true);
        switch (v.getId())
        {
            // AC clears the input, the English copy and the memory line behind a reveal when the
            // input or the memory line holds text. memory_value is kept, so MR still recalls the
            // stored total.
            case R.id.AC:
                if (!TextUtils.isEmpty(inputEdit.getText().toString()) ||
                        !TextUtils.isEmpty(memory_text.getText().toString()))
                {
                    animateColorReveal(R.color.colorPrimary, new AnimatorListenerAdapter()
                    {
                        @Override
                        public final void onAnimationStart(Animator animation)
                        {
                            english_text.setText("");
                            inputEdit.getText().clear();
                            memory_text.setText("");
                        }
                    });
                }
                break;
            // M+ evaluates the input and adds it to the memory expression. An error is only
            // cleared, and a trailing operator or point makes the key do nothing. With empty
            // memory the result becomes the memory; otherwise "+result" is appended, so memory
            // "12" and input 5 give "12+5". The input is then cleared and the M indicator is
            // shown.
            case R.id.MPLUS:
                if (boolean_error > 0)
                {
                    clearError();
                    break;
                }

                result = "";
                expression = getInputText();
                if (!expression.equals(""))
                {
                    // A percent sign becomes a multiplication by 1/100: "20%5" is passed as
                    // "20*1/100*5", and "1,200×2" as "1200*2".
                    expression = expression.replace('×', '*').replace('÷', '/')
                            .replace("%", "*1/100*").replace(",", "");
                    // Unlike '=', this key does not pad a trailing operator. "20%" becomes
                    // "20*1/100*", which ends in '*' and is skipped.
                    char lastChar = expression.charAt(expression.length() - 1);
                    if (lastChar != '+' && lastChar != '-' && lastChar != '*'
                            && lastChar != '/' && lastChar != '.')
                    {

                        if (memory_value.toString().equals(""))
                        {
                            try
                            {
                                result = new ExpressionEvaluator(expression
                                        .trim()).parse().evaluate().toPlainString();
                                inputEdit.setText("");
                                memory_value.append(result);
                                memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                                memory_indicator.setText("M");
                            }
                            catch (Exception ex)
                            {
                                Log.e(TAG, "error in empty mvalue case", ex);
                                boolean_error = 1;
                                showErrorAnimation();
                                memory_indicator.setText("");
                            }
                        }
                        else
                        {
                            try
                            {
                                result = new ExpressionEvaluator(expression
                                        .trim()).parse().evaluate().toPlainString();
                                memory_value.append('+'
                                        + result);
                                memory_indicator.setText("M");
                                memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                                inputEdit.setText("");
                            }
                            catch (Exception e)
                            {
                                boolean_error = 1;
                                Log.e(TAG, "error in evaluating MPlus ", e);
                                showErrorAnimation();
                                memory_indicator.setText("");
                            }

                        }
                    }
                }
                break;
            // M− evaluates the input and appends "-result" to the memory expression. Empty memory
            // with input 8 gives "-8", and memory "-8" with input 3 gives "-8-3". Errors, empty
            // input and trailing operators are handled as for M+.
            case R.id.MMINUS:
                if (boolean_error > 0)
                {
                    clearError();
                    break;
                }
                result = "";
                expression = getInputText();
                if (!expression.equals(""))
                {
                    expression = expression.replace('×', '*').replace('÷', '/')
                            .replace("%", "*1/100*").replace(",", "");
                    char lastChar = expression.charAt(expression.length() - 1);
                    if (lastChar != '+' && lastChar != '-' && lastChar != '*'
                            && lastChar != '/' && lastChar != '.')
                    {

                        if (memory_value.toString().equals(""))
                        {
                            // The indicator is set before evaluating in this branch and cleared
                            // again if evaluation fails.
                            memory_indicator.setText("M");
                            try
                            {
                                result = new ExpressionEvaluator(expression
                                        .trim()).parse().evaluate().toPlainString();
                                memory_value.append('-'
                                        + result);
                                inputEdit.setText("");
                                memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                            }
                            catch (Exception ex)
                            {
                                boolean_error = 1;
                                showErrorAnimation();
                                memory_indicator.setText("");
                            }
                        }
                        else
                        {
                            try
                            {
                                result = new ExpressionEvaluator(expression
                                        .trim()).parse().evaluate().toPlainString();
                                memory_value.append('-'
                                        + result);
                                memory_indicator.setText("M");
                                memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                                inputEdit.setText("");
                            }
                            catch (Exception e)
                            {
                                Log.e(TAG, "error in evaluating MMinus ", e);
                                boolean_error = 1;
                                showErrorAnimation();
                                memory_indicator.setText("");
                            }
                        }
                    }
                }
                break;

            // MR evaluates the memory expression, puts the result into the input and collapses the
            // memory to that single value. "12+5-3" gives 14, and the memory becomes "14". History
            // keeps the expression as it stood. Nothing happens while the memory is empty, even if
            // the input holds text.
            case R.id.Mr:
                if (boolean_error > 0)
                {
                    clearError();
                    break;
                }
                result = "";
                expression = getInputText();
                if (!expression.equals("") || !memory_value.toString().equals(""))
                {
                    expression = expression.replace('×', '*').replace('÷', '/').replace(",", "");
                    if (!memory_value.toString().equals(""))
                    {
                        try
                        {
                            final String str = memory_value.toString().trim();
                            // Commas are removed before evaluation.
                            result = new ExpressionEvaluator(memory_value.toString().trim().replace(",", "")).parse().evaluate().toPlainString();
                            inputEdit.setText("");
                            insertAtCursor(result);
                            // The builder is emptied and refilled with the result instead of being
                            // replaced.
                            resetMemoryValue();
                            memory_value.append(result);
                            memory_indicator.setText("M");
                            memory_text.setText(LanguageFormatter.localizeDigits(memory_value.toString(), language));
                            saveHistory(str, result);
                        }
                        catch (Exception ex)
                        {
                            Log.e(TAG, "error in evaluating MR ", ex);
                            boolean_error = 1;
                            showErrorAnimation();
                        }

                    }
                }
                break;
            // During an error, MC clears the error and the memory. Otherwise it empties a
            // non-empty memory. An empty memory ends the case before the second vibration.
            case R.id.Mc:
                if (boolean_error > 0)
                {
                    clearError();
                    resetMemoryValue();
                    memory_indicator.setText("");
                }
                else
                {
                    if (memory_value.toString().equals(""))
                    {
                        break;
                    }
                    else
                    {
                        resetMemoryValue();
                        memory_indicator.setText("");
                        memory_text.setText("");
                    }
                }
                // A second pulse, after the one every key gets at the top of onClick.
                vibrate(AppPreferences.isVibrationEnabled(this));
                break;
            // The menu button rebuilds the popup, shows it, and then sets its three check marks
            // from the stored preferences.
            case R.id.menutext:
                createPopupMenu();
                popup.show();
                gst_menu = popup.getMenu().findItem(R.id.action_gst);
                gst_menu.setChecked(AppPreferences.isGstEnabled(this));


                vibrate = popup.getMenu().findItem(R.id.vibration);
                vibrate.setChecked(AppPreferences.isVibrationEnabled(this));

                fullscreen_menu = popup.getMenu().findItem(R.id.fullscreen);
                fullscreen_menu.setChecked(AppPreferences.isFullscreenEnabled(this));

                break;
            case R.id.seven:
                appendDigit("7");
                break;
            case R.id.eight:
                appendDigit("8");
                break;
            case R.id.nine:
                appendDigit("9");
                break;
            case R.id.four:
                appendDigit("4");
                break;
            case R.id.five:
                appendDigit("5");
                break;
            case R.id.six:
                appendDigit("6");
                break;
            case R.id.one:
                appendDigit("1");
                break;
            case R.id.two:
                appendDigit("2");
                break;
            case R.id.three:
                appendDigit("3");
                break;
            case R.id.Text10:
                appendDigit("0");
                break;
            // Inserts two zeros in one press, with the same reset rules as a single digit.
            case R.id.TextDoubleZero:

                appendDigit("00");
                break;
            // Division key. An operator continues from a result, so boolean_equal is reset. It
            // never starts an expression: empty input or a cursor at index 0 leaves everything
            // unchanged. At the end of the text it is appended after a digit or point, or replaces
            // a single trailing operator. In the middle it is inserted between two non-operators
            // or replaces the operator left of the cursor.
            case R.id.divison:
                if (this.boolean_equal > 0)
                {
                    boolean_equal = 0;
                }
                if (this.boolean_error > 0)
                {
                    clearError();
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == 0)
                {
                    break;
                }
                // With the cursor at the end, "12" gives "12÷" and "12+" gives "12÷". "12÷" is
                // unchanged, and "5×-" also stays as it is because two operators already end the
                // text.
                if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    if (currentChar == '+' || currentChar == '-'
                            || currentChar == '×'
                            || currentChar == '÷' || currentChar == '%')
                    {
                        int expressionLength = expression.length();
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '÷')
                        {
                            break;
                        }
                        else
                        {
                            // Tests the character before the trailing operator. A length of 1
                            // means the operator is the whole text, so there is nothing before it
                            // to test.
                            if (expressionLength > 1)
                            {
                                char operator = getInputText().charAt(
                                        cursorPos - 2);
                                if (operator == '+' || operator == '-'
                                        || operator == '×'
                                        || operator == '÷'
                                        || operator == '%')
                                {
                                    break;
                                }
                            }
                            // Swaps the trailing operator in place. The input is cleared, and the
                            // whole string is reinserted at the cursor, which the clearing left at
                            // index 0.
                            str.setCharAt(cursorPos - 1, '÷');
                            String amtString = str.toString().trim();
                            inputEdit.setText("");
                            inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);
                        }
                    }
                    else
                    {

                        insertAtCursor("÷");
                    }
                    break;
                }
                else
                {
                    // The cursor is inside the text, with characters on both sides, so "12|3" gets
                    // "12÷3".
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    nextChar = getInputText().charAt(cursorPos);
                    if (!(currentChar == '+' || currentChar == '-' || currentChar == '×' || currentChar == '÷' || currentChar == '%')
                            && !(nextChar == '+' || nextChar == '-' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                    {
                        insertAtCursor("÷");
                        break;
                    }
                    else
                    {
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '÷')
                        {
                            break;
                        }
                        else
                        {
                            // A '+', '×', '÷' or '%' right of the cursor blocks the key, but a '-'
                            // there may still follow a division, as in "12÷-3".
                            if (!(nextChar == '+' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                            {
                                // The length tests ensure at least two characters on each side
                                // before isOperatorAround reads cursorPos-2 and cursorPos+1. When
                                // it reports an operator at either place, the key does nothing.
                                // For example, in "5×+|36" the '×' two places left of the cursor
                                // blocks it.
                                if (!(expression.substring(0, cursorPos)
                                        .length() > 1
                                        && expression.substring(cursorPos,
                                        expression.length()).length() > 1 && isOperatorAround(cursorPos)))
                                {

                                    // The character left of the cursor is not an operator here, so
                                    // the right neighbour is a '-' and the key inserts before it:
                                    // "12|-3" becomes "12÷-3".
                                    if (!(currentChar == '-'
                                            || currentChar == '+' || currentChar == '×' || currentChar == '%'))
                                    {
                                        insertAtCursor("÷");
                                        break;
                                    }
                                    // Replaces the operator left of the cursor, so "12+|3" becomes
                                    // "12÷3". The cursor goes back to its old index, just after
                                    // the new operator.
                                    str.setCharAt(cursorPos - 1, '÷');
                                    String amtString = str.toString().trim();
                                    inputEdit.setText("");
                                    inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);
                                    inputEdit.setSelection(cursorPos);
                                }
                            }
                        }
                    }
                }
                break;
            // Multiplication key, with the same rules as division. It never comes first, replaces
            // a single trailing operator and is refused after two operators. In the middle it
            // inserts, or replaces the operator left of the cursor. "12-" gives "12×", and "12×"
            // is unchanged.
            case R.id.mul:
                if (this.boolean_equal > 0)
                {
                    boolean_equal = 0;
                }
                if (this.boolean_error > 0)
                {
                    clearError();
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == 0)
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    if (currentChar == '+' || currentChar == '-'
                            || currentChar == '×'
                            || currentChar == '÷' || currentChar == '%')
                    {
                        int expressionLength = expression.length();
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '×')
                        {
                            break;
                        }
                        else
                        {
                            if (expressionLength > 1)
                            {
                                char operator = getInputText().charAt(
                                        cursorPos - 2);
                                if (operator == '+' || operator == '-'
                                        || operator == '×'
                                        || operator == '÷'
                                        || operator == '%')
                                {
                                    break;
                                }
                            }
                            str.setCharAt(cursorPos - 1, '×');
                            String amtString = str.toString().trim();
                            inputEdit.setText("");
                            inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);

                        }
                    }
                    else
                    {

                        insertAtCursor("×");
                    }
                    break;
                }
                else
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);

                    nextChar = getInputText().charAt(cursorPos);
                    if (!(currentChar == '+' || currentChar == '-' || currentChar == '×' || currentChar == '÷' || currentChar == '%')
                            && !(nextChar == '+' || nextChar == '-' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                    {
                        insertAtCursor("×");
                        break;
                    }
                    else
                    {
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '×')
                        {
                            break;
                        }
                        else
                        {
                            if (!(nextChar == '+' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                            {
                                if (!(expression.substring(0, cursorPos)
                                        .length() > 1
                                        && expression.substring(cursorPos,
                                        expression.length()).length() > 1 && isOperatorAround(cursorPos)))
                                {

                                    // Only when the left neighbour is not an operator does '×' go
                                    // in before a following '-': "4|-2" becomes "4×-2".
                                    if (!(currentChar == '-'
                                            || currentChar == '+' || currentChar == '÷' || currentChar == '%'))
                                    {
                                        insertAtCursor("×");
                                        break;
                                    }
                                    str.setCharAt(cursorPos - 1, '×');
                                    String amtString = str.toString().trim();
                                    inputEdit.setText("");
                                    inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);
                                    inputEdit.setSelection(cursorPos);
                                }
                            }
                        }
                    }
                }
                break;
            // Minus key, which also serves as a sign. It may start the text, follow an error after
            // clearing it, or follow any other operator, so "12×" gives "12×-". It is refused
            // after a '-' at the end, and in the middle when a neighbour is a '-' or a point.
            case R.id.subtract:
                if (this.boolean_equal > 0)
                {
                    boolean_equal = 0;
                }
                // After an error, the input is cleared and a lone '-' starts a new negative
                // number.
                if (this.boolean_error > 0)
                {
                    clearError();
                    insertAtCursor("-");
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    insertAtCursor("-");
                    break;
                }
                if (inputEdit.getSelectionStart() == 0)
                {
                    insertAtCursor("-");
                    break;
                }
                if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    // At the end of the text, "12" and "12×" both get a '-' appended, while "12-"
                    // stays unchanged.
                    if (currentChar == '-')
                    {
                        break;
                    }
                    else
                    {
                        if (currentChar == '×'
                                || currentChar == '÷'
                                || currentChar == '+'
                                || currentChar == '%')
                        {
                            insertAtCursor("-");
                        }
                        else
                        {
                            insertAtCursor("-");
                        }
                    }
                    break;
                }
                else
                {
                    // In the middle of the text, "12|3" gives "12-3" and "12×|3" gives "12×-3",
                    // while "12|-3" and "1.|5" stay unchanged.
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    nextChar = getInputText().charAt(cursorPos);
                    if (currentChar == '-' || nextChar == '-')
                    {
                        break;
                    }
                    else if (currentChar == '.')
                    {
                        break;
                    }
                    else if (nextChar == '.')
                    {
                        break;
                    }
                    else
                    {
                        insertAtCursor("-");
                        break;
                    }
                }

            // Plus key, with the division rules. It never comes first. At the end "12-" becomes
            // "12+", "12+" is unchanged, and two trailing operators block it. In the middle it is
            // inserted between non-operators or replaces the operator left of the cursor.
            case R.id.add:
                if (this.boolean_equal > 0)
                {
                    boolean_equal = 0;
                }
                if (this.boolean_error > 0)
                {
                    clearError();
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == 0)
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    if (currentChar == '+' || currentChar == '-'
                            || currentChar == '×'
                            || currentChar == '÷' || currentChar == '%')
                    {
                        int expressionLength = expression.length();
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '+')
                        {
                            break;
                        }
                        else
                        {
                            if (expressionLength > 1)
                            {
                                char operator = getInputText().charAt(
                                        cursorPos - 2);
                                if (operator == '+' || operator == '-'
                                        || operator == '×'
                                        || operator == '÷'
                                        || operator == '%')
                                {
                                    break;
                                }
                            }
                            str.setCharAt(cursorPos - 1, '+');
                            String amtString = str.toString().trim();
                            inputEdit.setText("");
                            inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);

                        }
                    }
                    else
                    {

                        insertAtCursor("+");
                    }
                    break;
                }
                else
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    nextChar = getInputText().charAt(cursorPos);
                    if (!(currentChar == '+' || currentChar == '-' || currentChar == '×' || currentChar == '÷' || currentChar == '%')
                            && !(nextChar == '+' || nextChar == '-' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                    {
                        insertAtCursor("+");
                        break;
                    }
                    else
                    {
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '+')
                        {
                            break;
                        }
                        else
                        {
                            if (!(nextChar == '+' || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                            {
                                if (!(expression.substring(0, cursorPos)
                                        .length() > 1
                                        && expression.substring(cursorPos,
                                        expression.length()).length() > 1 && isOperatorAround(cursorPos)))
                                {

                                    // The character left of the cursor is not an operator, so the
                                    // right neighbour is '-' and '+' goes in before it: "7|-2"
                                    // becomes "7+-2".
                                    if (!(currentChar == '-'
                                            || currentChar == '×' || currentChar == '÷' || currentChar == '%'))
                                    {
                                        insertAtCursor("+");
                                        break;
                                    }
                                    str.setCharAt(cursorPos - 1, '+');
                                    String amtString = str.toString().trim();
                                    inputEdit.setText("");
                                    inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);
                                    inputEdit.setSelection(cursorPos);
                                }
                            }
                        }
                    }
                }
                break;
            // Point key. After a result or an error, the input and the memory line are cleared and
            // the point starts a new number. Otherwise the point is refused where the number
            // already has one: at the start when the first character is a point, at the end when
            // the trailing number contains one, and in the middle next to a point.
            case R.id.dot:
                if (this.boolean_equal > 0 || this.boolean_error > 0)
                {
                    clearError();
                    insertAtCursor(".");
                    this.boolean_equal = 0;
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    insertAtCursor(".");
                    break;
                }
                // With the cursor at index 0 of non-empty text, the point goes in only if the
                // first character is not already a point.
                if (inputEdit.getSelectionStart() == 0)
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos);
                    if (currentChar == '.')
                    {
                        break;
                    }
                    else
                    {
                        insertAtCursor(".");
                        break;
                    }
                }
                else if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    // Walks back through the number before the cursor and stops at its point, an
                    // operator or a grouping comma; only a point refuses the dot.
                    for (int i = cursorPos - 1; i >= 0; i--)
                    {
                        currentChar = getInputText().charAt(i);
                        if (!Character.isDigit(currentChar))
                        {
                            break;
                        }
                    }
                    // "3.14" stops at '.' and is refused, while "3+14" stops at '+' and gets the
                    // point appended. With only digits, such as "314", the walk ends on the first
                    // digit and the point is added.
                    if (currentChar == '.')
                    {
                        break;
                    }
                    else
                    {
                        insertAtCursor(".");
                        break;
                    }
                }
                else
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    nextChar = getInputText().charAt(cursorPos);
                    if ((currentChar == '.') || (nextChar == '.'))
                    {
                        break;
                    }
                    else
                    {
                        insertAtCursor(".");
                        break;
                    }
                }

            case R.id.equal:
                calculateEquals();
                break;
            // Percent key, with the division rules plus one addition: at the end, a trailing point
            // may also be replaced, so "12." becomes "12%". "12%" is unchanged. In the middle the
            // key inserts between non-operators or replaces the operator left of the cursor.
            case R.id.percent:
                if (this.boolean_equal > 0)
                {
                    boolean_equal = 0;
                }
                if (this.boolean_error > 0)
                {
                    clearError();
                    break;
                }
                expression = getInputText();
                if (expression.equals(""))
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == 0)
                {
                    break;
                }
                if (inputEdit.getSelectionStart() == expression.length())
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    if (currentChar == '+' || currentChar == '-'
                            || currentChar == '×'
                            || currentChar == '÷'
                            || currentChar == '%'
                            || currentChar == '.')
                    {
                        int expressionLength = expression.length();
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '%')
                        {
                            break;
                        }
                        else
                        {
                            if (expressionLength > 1)
                            {
                                char operator = getInputText().charAt(
                                        cursorPos - 2);
                                if (operator == '+' || operator == '-'
                                        || operator == '×'
                                        || operator == '÷'
                                        || operator == '%')
                                {
                                    break;
                                }
                            }
                            str.setCharAt(cursorPos - 1, '%');
                            String amtString = str.toString().trim();
                            inputEdit.setText("");
                            inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);

                        }
                    }
                    else
                    {

                        insertAtCursor("%");
                    }
                    break;
                }
                else
                {
                    cursorPos = inputEdit.getSelectionStart();
                    currentChar = getInputText().charAt(cursorPos - 1);
                    nextChar = getInputText().charAt(cursorPos);
                    if (!(currentChar == '+' || currentChar == '-'
                            || currentChar == '×'
                            || currentChar == '÷' || currentChar == '%')
                            && !(nextChar == '+' || nextChar == '-'
                            || nextChar == '×' || nextChar == '÷' || nextChar == '%'))
                    {
                        insertAtCursor("%");
                        break;
                    }
                    else
                    {
                        StringBuilder str = new StringBuilder(getInputText());
                        if (currentChar == '%')
                        {
                            break;
                        }
                        else
                        {
                            if (!(nextChar == '+' || nextChar == '×'
                                    || nextChar == '÷' || nextChar == '%'))
                            {
                                if (!(expression.substring(0, cursorPos)
                                        .length() > 1
                                        && expression.substring(cursorPos,
                                        expression.length()).length() > 1 && isOperatorAround(cursorPos)))
                                {
                                    if (!(currentChar == '-'
                                            || currentChar == '×'
                                            || currentChar == '÷' || currentChar == '+'))
                                    {
                                        insertAtCursor("%");
                                        break;
                                    }
                                    str.setCharAt(cursorPos - 1, '%');
                                    String amtString = str.toString().trim();
                                    inputEdit.setText("");
                                    inputEdit.getText().insert(inputEdit.getSelectionStart(), amtString);
                                    inputEdit.setSelection(cursorPos);
                                }
                            }
                        }
                    }
                }
                break;
            // Erase key. During an error it restores the last expression. Otherwise it deletes the
            // character before the cursor, together with a grouping comma when the cursor sits
            // right after one.
            case R.id.erase:
                // erase statement
                if (this.boolean_error > 0)
                {
                    clearError();
                    // Erase during an error brings back the last evaluated expression without its
                    // trailing '='. For example, "12+3=" gives "12+3". clearError has already
                    // emptied the input, which stays empty if nothing was evaluated yet.
                    if (last_expression != null)
                    {
                        insertAtCursor(last_expression.substring(0,
                                last_expression.length() - 1));
                    }
                    break;
                }
                else
                {
                    final String amtString = inputEdit.getText().toString();
                    cursorPos = inputEdit.getSelectionStart();
                    final String digitsBefCursor = amtString.substring(0, cursorPos);
                    // A grouping comma is erased together with the digit before it
                    if (digitsBefCursor.length() >= 2)
                    {
                        if (amtString.charAt(cursorPos - 1) == ',')
                        {
                            // In "1,234" with the cursor just after the comma, the empty text
                            // before the digit joins "234", giving "234" with the cursor at index
                            // 0. The length test keeps cursorPos - 2 from dropping below 0.
                            String beforeString = amtString.substring(0, cursorPos - 2);
                            String finalString = beforeString + amtString.substring(cursorPos);

                            inputEdit.setText(finalString);
                            inputEdit.setSelection(beforeString.length());
                            break;
                        }
                    }
                    // Every other case sends a delete key press to the field, which removes the
                    // character before the cursor as a hardware backspace does.
                    inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    break;
                }
            case R.id.tv_gst_plus_12:
                calculateGstPlus12();
                break;
            case R.id.tv_gst_plus_18:
                calculateGstPlus18();
                break;
            case R.id.tv_gst_plus_28:
                calculateGstPlus28();
                break;
            case R.id.tv_gst_minus_28:

                calculateGstMinus28();
                break;

            case R.id.tv_gst_plus_5:
                calculateGstPlus5();
                break;
            case R.id.tv_gst_minus_5:
                calculateGstMinus5();
                break;
            // Left arrows step forward through the GST panels and right arrows step back, matching
            // the fling directions.
            case R.id.gst_negative_arrow_left:
            case R.id.gst_positive_arrow_left:
                showNextGst();
                break;
            case R.id.gst_negative_arrow_right:
            case R.id.gst_positive_arrow_right:
                showPreviousGst();
                break;

            case R.id.tv_gst_minus_18:
                calculateGstMinus18();
                break;
            case R.id.tv_gst_minus_12:
                calculateGstMinus12();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the input, the English copy, the memory line, the M indicator and the memory
     * expression as strings. boolean_error, boolean_equal and last_expression are not saved and
     * start from their defaults after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("KEY_STATE_EDIT", inputEdit.getText().toString());
        outState.putString("KEY_STATE_ENGLISHTEXT", english_text.getText().toString());
        outState.putString("KEY_STATE_MEMORYTEXT", memory_text.getText().toString());
        outState.putString("KEY_STATE_MTEXT", memory_indicator.getText().toString());
        outState.putString("KEY_STATE_MEMORYVALUE", memory_value.toString());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestcode)
    {
        super.startActivityForResult(intent, requestcode);
    }

    /**
     * Reapplies the stored fullscreen state each time the window regains focus, for example after
     * a dialog or the popup closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            setFullscreen(AppPreferences.isFullscreenEnabled(this));
        }
    }

    /**
     * Language refresh. It updates the resources with the given configuration and display metrics,
     * rereads every label and reapplies the font of the current language. Besides real
     * configuration changes, setLanguage and onResume call it directly.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        final Resources resources = getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());

        updateButtonLabels();
        FontUtils.applyLanguageToViews(HomeActivity.this, translatableViews, new LanguageInfo(language));
    }

    /**
     * The trimmed ASCII copy of the input. '=' and the GST keys evaluate this text, while M+ and
     * M− read the input itself.
     */
    private String getEnglishText()
    {
        return english_text.getText().toString().trim();
    }

    /**
     * Returns true when the character two places left of cursorPos, or the character just right of
     * the one at cursorPos, is an operator. In "5×+|36" the '×' two places left of the cursor
     * makes it true. Callers ensure at least two characters on each side, so both indexes exist.
     */
    private boolean isOperatorAround(final int cursorPos)
    {
        char leftChar = getInputText().charAt(cursorPos - 2);
        char rightChar = getInputText().charAt(cursorPos + 1);
        return (leftChar == '+'
                || leftChar == '-'
                || leftChar == '×'
                || leftChar == '÷'
                || leftChar == '%')

                ||
                (rightChar == '+'
                        || rightChar == '-'
                        || rightChar == '×'
                        || rightChar == '÷'
                        || rightChar == '%');
    }

    /**
     * The input text with surrounding whitespace removed, still in the current language's digits.
     */
    private String getInputText()
    {
        return inputEdit.getText().toString().trim();
    }


}
