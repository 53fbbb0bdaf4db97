/*
 * Shows the outcome screen after a cleaning or boost action, chosen by an integer result type and
 * an optional size string taken from the launching intent. onCreate runs a fixed sequence: views
 * are bound, the intent is read, the toolbar and menu are set up from the type, the page text,
 * icons and ad placements are filled in, and then the content slides in. The type, and whether the
 * size is empty, decide which timed analytics event is begun on entry; onBackPressed branches the
 * same way to end it, so the two methods must stay in step. The action menu offers settings and a
 * home-screen shortcut for the feature the type names.
 */
package net.elrarix;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import cacheclean.booster.free.mobilephone.R;
import net.cc.BoostActivity;
import net.SettingsActivity;
import net.lorrivel.AdListener;
import net.lorrivel.AdManager;
import net.lorrivel.ResultCategory;
import net.lorrivel.Analytics;
import net.lorrivel.ShortcutCreator;
import net.lorrivel.AppContext;
import net.lorrivel.DebugLog;
import net.lorrivel.EventLogger;
import net.lorrivel.BaseActivity;
import net.lorrivel.ScreenUtil;
import net.lorrivel.PrefsStore;
import net.HibernateActivity;
import net.zvs.BatterySaverActivity;

public class ResultActivity extends BaseActivity {

    private ImageView iconImage;
    private TextView messageText;
    /**
     * Selects the page variant and is 0 when the extra is absent. Only 1, 2, 3 and 10 get their
     * own content in setupResultPage; any other value keeps the layout defaults, the phone ad
     * placements and the JUNK category.
     */
    private int resultType;
    /**
     * Text shown as the amount cleaned. When it is null or empty, types 1 to 3 show a fixed
     * message instead, and types 2 and 3 use their "B" events rather than "A".
     */
    private String resultSize;
    /**
     * This and currentTemp are filled by readIntent only when both extras are non-empty. If a
     * parse fails, any value not yet assigned stays 0.
     */
    private int resultSizeValue;
    private int currentTemp;

    private LinearLayout animatedContainer;
    private View toolbarView;
    private NestedScrollView scrollView;
    private TextView titleView;
    private ImageView headerImage;
    private ImageView backButton;
    private RelativeLayout headerLayout;
    private TextView subtitleText;
    /**
     * Header height minus the theme's action bar height: the scroll distance over which fadeView
     * fades out.
     */
    private int scrollRange;
    private LinearLayout contentLayout;
    private View fadeView;
    private ActionMenuView actionMenu;
    private CardView cardView;

    /**
     * Full header height in pixels, used as the divisor that turns scroll offset into toolbar
     * opacity.
     */
    private int headerHeight;
    private String source;

    private ViewGroup adContainer;
    private ImageView placeholderImage;

    /**
     * Kept as JUNK when resultType matches none of the cases in setupResultPage.
     */
    private ResultCategory resultCategory = ResultCategory.JUNK;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb);

        // Records in preferences that a clean has completed, before any of the page is built.
        PrefsStore.putBoolean(this, "had_cleaned", true);
        EventLogger.logEvent("ACT_RESULT_START", "");

        // readIntent must come before setupToolbar and setupResultPage, because both branch on
        // resultType and resultSize. bindViews must come first, because those methods write into
        // the views.
        bindViews();
        readIntent();
        setupToolbar();
        setupResultPage();
        animateContainerHeight();

        Analytics.logPageEvent("Enter_Result_Page", source);
    }

    private void animateContainerHeight() {
        // Posted so the decor view has been measured. Its height pushes the content fully below
        // the screen, from where it slides back up.
        animatedContainer.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.setTranslationY(getWindow().getDecorView().getHeight());
                // When the animation is enabled, the header container is first stretched to a
                // screen-sized height. It then shrinks back to the header height over the same 500
                // ms in which the content slides up.
                if (!Analytics.isResultAnimationDisabled()) {
                    ViewGroup.LayoutParams params = animatedContainer.getLayoutParams();
                    params.height = ScreenUtil.dpToPx(ResultActivity.this, ScreenUtil.getScreenSize().y);
                    animatedContainer.setLayoutParams(params);

                    // The end value is the same dimension that setupToolbar uses as the header
                    // height, so the header settles at the size the scroll fade is computed
                    // against.
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(animatedContainer.getLayoutParams().height, getResources().getDimensionPixelSize(R.dimen.js));
                    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            // Each frame writes the animated value back through setLayoutParams so
                            // the container is laid out again at the new height.
                            ViewGroup.LayoutParams params = animatedContainer.getLayoutParams();
                            params.height = value;
                            animatedContainer.setLayoutParams(params);
                        }
                    });

                    // Because the height is shrinking, the overshoot briefly dips below the target
                    // height and then settles back up to it.
                    heightAnimator.setInterpolator(new OvershootInterpolator(1.2f));
                    heightAnimator.setDuration(500).start();
                }
                // Runs even when the height animation is disabled, so the content always returns
                // from below the screen.
                contentLayout.animate().translationY(0).setDuration(500).start();

            }
        });
    }

    private void bindViews() {
        iconImage = findViewById(R.id.lt);
        messageText = findViewById(R.id.iu);
        animatedContainer = findViewById(R.id.lq);
        scrollView = findViewById(R.id.d3);
        titleView = findViewById(R.id.title);
        headerImage = findViewById(R.id.m7);
        backButton = findViewById(R.id.m8);
        headerLayout = findViewById(R.id.lu);
        subtitleText = findViewById(R.id.lv);
        contentLayout = findViewById(R.id.m0);
        actionMenu = findViewById(R.id.m9);
        fadeView = findViewById(R.id.lr);
        cardView = findViewById(R.id.m3);

        adContainer = findViewById(R.id.lz);
        placeholderImage = findViewById(R.id.ly);
        // The placeholder starts hidden; nothing in this class shows it again.
        placeholderImage.setVisibility(View.INVISIBLE);

        // The on-screen back arrow goes through onBackPressed so that the same back events are
        // logged as for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Computes the scroll fade from the header size and picks the action menu for the result type.
     */
    private void setupToolbar() {
        toolbarView = findViewById(R.id.toolbar);
        int startHeight = getResources().getDimensionPixelSize(R.dimen.js);
        TypedArray attrs = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        scrollRange = startHeight - attrs.getDimensionPixelSize(0, 0);
        headerHeight = startHeight;
        // The TypedArray is recycled once the one dimension has been read.
        attrs.recycle();
        // Type 10 hides the header container in setupResultPage, so its toolbar is fully opaque
        // from the start and no scroll listener is attached.
        if (resultType == 10) {
            toolbarView.setAlpha(1.0f);
        } else {
            toolbarView.setAlpha(0.0f);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Example: with a 200 px header and a 56 px action bar, scrollRange is 144. At
                    // scrollY 72 the toolbar alpha is 72/200 = 0.36 and the fade alpha is 1 −
                    // 72/144 × 1.2 = 0.4. The fade reaches 0 at scrollY 120, because of the 1.2
                    // factor.
                    toolbarView.setAlpha(scrollView.getScrollY() * 1.0f / headerHeight);
                    fadeView.setAlpha(1 - scrollView.getScrollY() * 1.0f / scrollRange * 1.2f);
                }
            });
        }
        Menu menu = actionMenu.getMenu();
        // The standalone ActionMenuView is not the activity's options menu, so its clicks are
        // forwarded to share the same handler.
        actionMenu.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        int menuRes = -1;
        // Types 1 and 3 share one menu and type 10 has another. Any other type hides the menu view
        // entirely.
        switch (resultType) {
            case 1:
            case 3:
                menuRes = R.menu.b;
                break;
            case 10:
                menuRes = R.menu.c;
                break;
        }
        if (menuRes != -1) {
            getMenuInflater().inflate(menuRes, menu);
        } else {
            actionMenu.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches no page case in setupResultPage.
        resultType = intent.getIntExtra("resultType", 0);
        resultSize = intent.getStringExtra("resultSize");
        DebugLog.log("mSizeToClean " + resultSize);
        source = intent.getStringExtra("source");
        // Launches whose source is "Ball" log an extra RAM-boost start event.
        if (source.equals("Ball")) {
            EventLogger.logEvent("ACT_RAM_BOOST_RESULT_START", "");
        }
        DebugLog.log(tag, source);

        String currentTempStr = intent.getStringExtra("resultCurrentTemp");
        // Both strings must be non-empty before either is parsed. A NumberFormatException is only
        // printed, so the page still opens.
        if (!TextUtils.isEmpty(currentTempStr) && !TextUtils.isEmpty(resultSize)) {
            try {
                currentTemp = Integer.valueOf(currentTempStr);
                resultSizeValue = Integer.valueOf(resultSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills in the header, title, icon and message for the result type and picks the native and
     * interstitial ad placements. The phone-page placements are kept unless a case replaces them.
     */
    private void setupResultPage() {

        long curMillis = System.currentTimeMillis();

        AdManager.AdPlacement placeType = AdManager.AdPlacement.RESULT_PHONE_PAGE;
        AdManager.AdPlacement interPlaceType = AdManager.AdPlacement.RESULT_PHONE_INTER_PAGE;
        switch (resultType) {
            case 1:
                headerImage.setImageResource(R.drawable.kr);
                titleView.setText(getString(R.string.h6));
                iconImage.setImageResource(R.drawable.ma);
                if (TextUtils.isEmpty(resultSize)) {
                    // Without a size, the fixed message is shown on a single line by removing its
                    // newlines.
                    messageText.setText(getString(R.string.f7).replace("\n", ""));
                } else {
                    // The completion time is saved under a per-feature key only when a size is
                    // present. Types 2 and 3 do the same with their own keys.
                    PrefsStore.putLong(this, "super_boost_time", curMillis);
                    // The size is formatted into an HTML string, its line breaks become spaces,
                    // and the size text is enlarged 1.2×.
                    SpannableString resultString = new SpannableString(Html.fromHtml(getString(R.string.hq, resultSize).replace("<br/>", " ")));
                    int index = resultString.toString().indexOf(resultSize);
                    // indexOf returns −1 when the formatted text does not contain the size, and
                    // then no span is set. Example: for "Freed 120MB" and a size of "120MB", the
                    // index is 6 and the span covers 6 to 11.
                    if (index >= 0 && index < resultString.length()) {
                        resultString.setSpan(new RelativeSizeSpan(1.2f), index, index + resultSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    messageText.setText(resultString);
                }
                resultCategory = ResultCategory.POWER_BOOST;

                EventLogger.logEventValue("Enter_ResultPage_Super", null, null);
                EventLogger.logEventValue("Enter_ResultPage_Super_Number", resultSize, 0L);
                Analytics.logPageEvent("Enter_SuperBoost_Result_Page", source);
                break;
            case 2:
                headerImage.setImageResource(R.drawable.ks);
                titleView.setText(getString(R.string.h5));
                iconImage.setImageResource(R.drawable.m9);
                if (TextUtils.isEmpty(resultSize)) {
                    // The size-less variant replaces the icon set just above and begins the "B"
                    // timed event, which onBackPressed ends.
                    iconImage.setImageResource(R.drawable.o8);
                    messageText.setText(R.string.fh);

                    Analytics.logEvent("Enter_CleanRubbish_Result_B");
                    // beginEvent starts a timed event that must be closed by the matching endEvent
                    // in onBackPressed.
                    EventLogger.beginEvent("CleanRubbish_Result_B");
                } else {
                    PrefsStore.putLong(this, "junk_time", curMillis);
                    messageText.setText(getResources().getString(R.string.j4) + "  " + resultSize);

                    Analytics.logEvent("Enter_CleanRubbish_Result_A");
                    EventLogger.beginEvent("CleanRubbish_Result_A");

                    EventLogger.logEventValue("Enter_ResultPage_Clean_Number", resultSize, 0L);
                }
                placeType = AdManager.AdPlacement.RESULT_JUNK_PAGE;
                interPlaceType = AdManager.AdPlacement.RESULT_JUNK_INTER_PAGE;
                resultCategory = ResultCategory.JUNK;
                EventLogger.logEventValue("Enter_ResultPage_Clean", null, null);
                Analytics.logPageEvent("Enter_CleanRubbish_Result_Page", source);
                break;
            case 10:
                // The header container is hidden, so the content has to be pushed below the
                // toolbar. This is posted so that toolbarView has a measured height; the margin is
                // that height plus 10 dp.
                animatedContainer.setVisibility(View.GONE);
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, toolbarView.getHeight() + ScreenUtil.dpToPx(AppContext.get(), 10), 0, 0);
                        contentLayout.setLayoutParams(params);
                    }
                });
                Analytics.logPageEvent("Enter_PowerOptimization_Result_Page", source);
                resultCategory = ResultCategory.BATTERY;
                break;
            case 3:
                headerImage.setImageResource(R.drawable.kr);
                titleView.setText(getString(R.string.i1));
                iconImage.setImageResource(R.drawable.m_);
                if (TextUtils.isEmpty(resultSize)) {
                    iconImage.setImageResource(R.drawable.o8);
                    messageText.setText(R.string.f6);

                    Analytics.logEvent("Enter_PhoneBoost_Result_B");
                    EventLogger.beginEvent("PhoneBoost_Result_B");
                } else {
                    PrefsStore.putLong(this, "phone_boost_time", curMillis);
                    messageText.setText(resultSize);

                    Analytics.logEvent("Enter_PhoneBoost_Result_A");
                    EventLogger.beginEvent("PhoneBoost_Result_A");

                    EventLogger.logEventValue("Enter_ResultPage_Phone_Number", resultSize, 0L);
                }
                resultCategory = ResultCategory.PHONE_BOOST;

                // These repeat the default placements; type 3 uses the phone pages like the
                // fallback.
                interPlaceType = AdManager.AdPlacement.RESULT_PHONE_INTER_PAGE;
                placeType = AdManager.AdPlacement.RESULT_PHONE_PAGE;
                Analytics.logPageEvent("Enter_PhoneBoost_Result_Page", source);
                break;
        }
        // The native ad is inflated into adContainer with a fixed layout; the listener only
        // delegates to its base class.
        AdManager.showNativeAd(new WeakReference<Activity>(this), placeType, adContainer, R.layout.ed, new AdListener() {
            @Override
            public <T> void onAdLoaded(T o) {
                super.onAdLoaded(o);
            }
        });
        // Loads the interstitial for the chosen placement; nothing in this class shows it.
        AdManager.loadInterstitial(new WeakReference<>(this), interPlaceType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item marks the click handled. Settings and the shortcut item still fall
        // through to the superclass.
        boolean isHandled = false;
        switch (item.getItemId()) {
            case R.id.a0u:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case android.R.id.home:
                onBackPressed();
                isHandled = true;
                break;
            case R.id.a0s:
                try {
                    // The app's own package info is needed for its package name. A
                    // NameNotFoundException skips the shortcut and the toast.
                    ApplicationInfo applicationInfo = AppContext.get().getPackageManager().getApplicationInfo(AppContext.get().getPackageName(), 0);
                    String title = "";
                    Bitmap bitmap = null;
                    Bundle data = new Bundle();
                    data.putString("packageName", applicationInfo.packageName);
                    // The bundle tells the shortcut target its package, its class and that it was
                    // opened from a shortcut.
                    data.putBoolean("from_shortcut", true);
                    // The title, icon and target activity follow the result type. The toast below
                    // is shown after the switch, whichever type is set.
                    switch (resultType) {
                        case 10: {
                            title = AppContext.get().getString(R.string.fq);
                            bitmap = BitmapFactory.decodeResource(AppContext.get().getResources(), R.drawable.oe);
                            data.putString("className", BatterySaverActivity.class.getName());
                            ShortcutCreator.createShortcut(AppContext.get(), title, bitmap, BatterySaverActivity.class, data);
                            Analytics.logEvent("Click_Optimize");
                            break;
                        }
                        case 1: {
                            title = AppContext.get().getString(R.string.fp);
                            bitmap = BitmapFactory.decodeResource(AppContext.get().getResources(), R.drawable.od);
                            data.putString("className", HibernateActivity.class.getName());
                            ShortcutCreator.createShortcut(AppContext.get(), title, bitmap, HibernateActivity.class, data);
                            Analytics.logEvent("Create_Hibernate");
                            break;
                        }

                        case 3: {
                            title = AppContext.get().getString(R.string.fo);
                            bitmap = BitmapFactory.decodeResource(AppContext.get().getResources(), R.drawable.oc);
                            data.putString("className", BoostActivity.class.getName());
                            ShortcutCreator.createShortcut(AppContext.get(), title, bitmap, BoostActivity.class, data);
                            Analytics.logEvent("Create_Boost");
                            break;
                        }
                    }
                    Toast.makeText(AppContext.get(), R.string.fr, Toast.LENGTH_SHORT).show();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Unhandled items go to the superclass, whose answer is returned.
        if (!isHandled) {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    /**
     * Logs a back event per result type and then finishes. For types 2 and 3, it closes whichever
     * of the A/B timed events setupResultPage began.
     */
    @Override
    public void onBackPressed() {
        // The exit is tracked and the generic back event logged before the per-type event, for
        // every type.
        Analytics.trackExit(this);
        EventLogger.logEventValue("Back_ResultPage", null, null);
        switch (resultType) {
            case 2:
                if (TextUtils.isEmpty(resultSize)) {
                    Analytics.logEvent("Back_CleanRubbish_Result_B");
                    EventLogger.endEvent("CleanRubbish_Result_B");
                } else {
                    Analytics.logEvent("Back_CleanRubbish_Result_A");
                    EventLogger.endEvent("CleanRubbish_Result_A");
                }
                break;
            case 3:
                if (TextUtils.isEmpty(resultSize)) {
                    Analytics.logEvent("Back_PhoneBoost_Result_B");
                    EventLogger.endEvent("PhoneBoost_Result_B");
                } else {
                    Analytics.logEvent("Back_PhoneBoost_Result_A");
                    EventLogger.endEvent("PhoneBoost_Result_A");
                }
                break;
            // Types 4 to 8 end CPU-cool timed events that setupResultPage does not begin.
            case 4:
                Analytics.logEvent("Back_CPUCool_Result_A");
                EventLogger.endEvent("CPUCool_Result_A");
                break;
            case 5:
                Analytics.logEvent("Back_CPUCool_Result_D");
                EventLogger.endEvent("CPUCool_Result_D");
                break;
            case 6:
                Analytics.logEvent("Back_CPUCool_Result_C");
                EventLogger.endEvent("CPUCool_Result_C");
                break;
            case 7:
                Analytics.logEvent("Back_CPUCool_Result_E");
                EventLogger.endEvent("CPUCool_Result_E");
                break;
            case 8:
                Analytics.logEvent("Back_CPUCool_Result_B");
                EventLogger.endEvent("CPUCool_Result_B");
                break;
            case 9:
                Analytics.logEvent("Back_Security_Result_Page");
                break;
            case 10:
                Analytics.logEvent("Back_PowerOptimization_Result_Page");
                break;
        }
        // The activity is closed with finish() rather than super.onBackPressed().
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
