/*
 * Builds the settings screen from SettingItemView rows, each tied by its array index to a title
 * and an icon resource and to a toggle action. onCreate gets the update manager and the language
 * string array and sets up the toolbar. initViews then binds the rows, calls refreshState to show
 * the saved values, calls updateVisibility to hide sections according to ConfigManager's switch
 * config, and wires a debug row. The toggle handlers read the current value from Preferences,
 * PrefsStore or SwipeSettings, flip it, and update the row's image and content; the notification
 * toggles also post a NotificationSwitchEvent on EventBusManager. Tapping the debug row five times
 * flips a persisted debug flag.
 */
package net;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import cacheclean.booster.free.mobilephone.R;
import net.velraria.DeviceInfoActivity;
import net.swipe.SwipeSettings;
import net.widget.SettingItemView;
import net.lorrivel.ConfigManager;
import net.lorrivel.NotificationSwitchEvent;
import net.lorrivel.AppEvents;
import net.lorrivel.FloatingBallManager;
import net.lorrivel.UpdateManager;
import net.lorrivel.Analytics;
import net.lorrivel.Preferences;
import net.lorrivel.AppContext;
import net.lorrivel.DebugLog;
import net.lorrivel.EventLogger;
import net.lorrivel.BaseActivity;
import net.lorrivel.UpdateHelper;
import net.lorrivel.PrefsStore;
import net.lorrivel.EventBusManager;
import net.whitelist.WhiteListActivity;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title resource for each row, in the same 17-entry order as the slots filled in initViews.
     * Slot 13 has an entry here but no view, so the entry is never read.
     */
    private static int[] titleIds = new int[]{
            R.string.ju,
            R.string.jq,
            R.string.jz,
            R.string.hl,
            R.string.hh,
            R.string.jy,
            R.string.hg,
            R.string.jr,
            R.string.js,
            R.string.fa,
            R.string.hf,
            R.string.hf,
            R.string.h_,
            R.string.h_,
            R.string.hi,
            R.string.mx,
            R.string.mu};

    /**
     * Icon resource for each row, read at the same index as titleIds.
     */
    private static int[] iconIds = new int[]{
            R.drawable.nh,
            R.drawable.n9,
            R.drawable.ni,
            R.drawable.n8,
            R.drawable.n5,
            R.drawable.nj,
            R.drawable.nd,
            R.drawable.n2,
            R.drawable.na,
            R.drawable.ne,
            R.drawable.n1,
            R.drawable.nf,
            R.drawable.n_,
            R.drawable.n_,
            R.drawable.ne,
            R.drawable.ng,
            R.drawable.n7

    };

    private SettingItemView temperatureItem;
    private SettingItemView languageItem;
    private SettingItemView privacyItem;
    private SettingItemView whitePageItem;
    private SettingItemView deviceItem;
    private SettingItemView versionItem;
    private SettingItemView feedbackItem;
    private SettingItemView noticeItem;
    private SettingItemView notificationItem;
    private SettingItemView featureItem;
    private SettingItemView cleanItem;
    private SettingItemView miscItem;
    private SettingItemView optionalItem;
    private SettingItemView fixedItem;
    private SettingItemView swipeItem;
    private SettingItemView floatingBallItem;
    private SettingItemView extraItem;

    private Toolbar toolbar;

    private String deviceModel;

    private String[] languages;
    private UpdateManager updateManager;
    /**
     * Counts taps on the debug row and goes back to zero when it reaches tapThreshold. It is an
     * instance field, so a new instance of the activity starts counting again.
     */
    private int tapCount = 0;
    private final int tapThreshold = 5;
    private TextView debugText;
    private LinearLayout debugContainer;
    private RelativeLayout debugRow;
    private CheckBox debugCheckBox;
    /**
     * Rows by index. The index picks the resources in titleIds and iconIds and the case in the
     * toggle switch; slot 13 stays null.
     */
    private SettingItemView[] items = new SettingItemView[17];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        updateManager = UpdateManager.getInstance();
        // The array must be loaded before initViews, because refreshState uses its first entry as
        // the default saved language.
        languages = getResources().getStringArray(R.array.a);
        setupToolbar();
        initViews();
    }

    private void initViews() {
        temperatureItem = findViewById(R.id.jc);
        items[0] = temperatureItem;
        languageItem = findViewById(R.id.jd);
        items[1] = languageItem;
        privacyItem = findViewById(R.id.je);
        items[2] = privacyItem;
        whitePageItem = findViewById(R.id.jf);
        items[3] = whitePageItem;
        deviceItem = findViewById(R.id.jg);
        items[4] = deviceItem;
        versionItem = findViewById(R.id.jh);
        items[5] = versionItem;
        feedbackItem = findViewById(R.id.ji);
        items[6] = feedbackItem;
        noticeItem = findViewById(R.id.jl);
        items[7] = noticeItem;
        notificationItem = findViewById(R.id.jm);
        items[8] = notificationItem;
        featureItem = findViewById(R.id.jn);
        items[9] = featureItem;
        cleanItem = findViewById(R.id.jp);
        items[10] = cleanItem;
        miscItem = findViewById(R.id.jq);
        items[11] = miscItem;
        optionalItem = findViewById(R.id.jr);
        items[12] = optionalItem;
        // Slots 14 to 16 are filled by chained assignment, which also sets the named fields.
        items[14] = extraItem = findViewById(R.id.jo);
        items[15] = swipeItem = findViewById(R.id.jk);
        items[16] = floatingBallItem = findViewById(R.id.jj);

        // For each bound row the loop sets the icon and title from the arrays at the same index,
        // may set a starting toggle image, and attaches a listener that dispatches on that index.
        for (int i = 0; i < items.length; i++) {
            // index 13 has no view
            if (items[i] == null) {
                continue;
            }
            items[i].setLeftIcon(iconIds[i]);
            items[i].setMainTitle(titleIds[i]);
            // Row 0 and rows 7 to 16 get a starting toggle image here. refreshState then replaces
            // it with the saved state for the temperature, notice, notification, swipe and
            // floating-ball rows.
            if (i == 0) {
                items[0].setToggleImage(R.drawable.n3);
            } else if (i > 6 && i < items.length) {
                items[i].setToggleImage(R.drawable.nb);
            }
            // The index is copied into a final local so that each anonymous listener keeps its own
            // iteration's index for the switch below.
            final int index = i;
            items[i].setOnToggleChangeListener(new SettingItemView.OnToggleChangeListener() {
                @Override
                public void onToggleChanged() {
                    switch (index) {
                        case 0:
                            toggleTemperatureUnit();
                            break;
                        case 2:
                            openUserAgreement();
                            break;
                        case 3:
                            openWhitePage();
                            break;
                        case 4:
                            openEquipmentInfo();
                            break;
                        case 5:
                            openUpdate();
                            break;
                        case 6:
                            showComingSoon(true);
                            break;
                        case 7:
                            toggleNotice();
                            break;
                        case 8:
                            toggleNotificationBar();
                            break;
                        case 9:
                            onFeatureNineTapped();
                            break;
                        case 10:
                            onCleanTapped();

                            break;
                        case 11:
                            onMiscTapped();
                            break;
                        case 12:
                            onOptionalTapped();
                            break;
                        case 14:
                            onFeatureFourteenTapped();
                            break;
                        case 15:
                            toggleSwipe();
                            break;
                        case 16:
                            toggleFloatingBall();
                            break;
                    }
                }
            });
        }
        if (fixedItem != null) {
            fixedItem.setItemVisiable(true);
        }
        // The version name comes from this package's own PackageInfo. If the lookup throws
        // NameNotFoundException, the row gets no content and setup continues.
        try {
            PackageManager packageManager = AppContext.get().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionItem.setContent(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // refreshState must run after every row is bound, because it writes into them.
        // updateVisibility then hides the sections that the switch config turns off.
        refreshState();
        updateVisibility();
        debugRow = findViewById(R.id.jt);
        debugRow.setOnClickListener(this);
        debugText = findViewById(R.id.ju);
        debugContainer = findViewById(R.id.jv);
        debugCheckBox = findViewById(R.id.jw);
        // The flag is kept in Preferences, so the debug text and container match it each time the
        // screen opens: with the flag off, the text is empty and the container is gone.
        boolean debugMode = Preferences.getBoolean("debug_mode_enabled", false);
        debugText.setText((debugMode ? getString(R.string.mb) : ""));
        debugContainer.setVisibility(debugMode ? View.VISIBLE : View.GONE);
        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change to the check box, checked or unchecked, calls MemoryUsage.refresh
                // with this activity.
                MemoryUsage.refresh(SettingsActivity.this);
            }
        });
    }

    /**
     * Shows the saved state of each setting item.
     */
    private void refreshState() {
        // Fixed row contents. The white-list and device rows share one string resource, and the
        // device row is overwritten with the device model at the end of this method.
        privacyItem.setContent(R.string.jv);
        whitePageItem.setContent(R.string.jp);
        deviceItem.setContent(R.string.jp);
        feedbackItem.setContent(R.string.jt);
        swipeItem.resetContent();
        featureItem.resetContent();
        cleanItem.resetContent();
        miscItem.resetContent();
        optionalItem.resetContent();
        extraItem.resetContent();
        floatingBallItem.resetContent();

        // temperature checked.
        if (Preferences.getInt("temperature_unit", 0) == 0) {
            // Reached for a stored unit of 0, which is also the default when nothing is stored.
            // Values other than 0 and 1 match neither branch and leave the row as initViews set
            // it.
            temperatureItem.setToggleImage(R.drawable.n3);
            temperatureItem.setContent(R.string.jn);
        } else if (Preferences.getInt("temperature_unit", 0) == 1) {
            temperatureItem.setToggleImage(R.drawable.n6);
            temperatureItem.setContent(R.string.jo);
        }

        // language checked
        String language = Preferences.getString("language", languages[0]);
        // An empty saved value, or one equal to the R.string.h9 text, shows that text. Any other
        // saved name is shown exactly as stored. With nothing saved, the value read is the first
        // entry of languages.
        if (TextUtils.isEmpty(language) || getResources().getString(R.string.h9).equals(language)) {
            languageItem.setContent(getResources().getString(R.string.h9));
        } else {
            languageItem.setContent(language);
        }
        // notice checked
        if (Preferences.getInt("isNoticeOpen", 0) == 0) {
            // Stored 0, the default, shows the same image and content as an enabled notification
            // bar. toggleNotice moves 0 to 1 and posts a false switch event, so 0 is the enabled
            // state.
            noticeItem.setToggleImage(R.drawable.nb);
            noticeItem.setContent(R.string.jx);
        } else if (Preferences.getInt("isNoticeOpen", 0) == 1) {
            noticeItem.setToggleImage(R.drawable.n4);
            noticeItem.setContent(R.string.jw);
        }
        // The new-version tip follows UpdateManager's flag and is read again each time
        // refreshState runs.
        if (updateManager.hasNewVersion()) {
            versionItem.setNewTipVisible(true);
        } else {
            versionItem.setNewTipVisible(false);
        }

        // notification bar checked
        if (PrefsStore.getBoolean(this, "SHOW_NOTIFICATION_BAR", ConfigManager.getInstance().getSwitchConfig().isNotificationBarOnByDefault())) {
            // When the flag was never stored, the value comes from the switch config's default, so
            // the row can start enabled without any user action.
            notificationItem.setToggleImage(R.drawable.nb);
            notificationItem.setContent(R.string.jx);
        } else {
            notificationItem.setToggleImage(R.drawable.n4);
            notificationItem.setContent(R.string.jw);
        }

        // swipe checked
        if (SwipeSettings.switchState == 1) {
            // SwipeSettings.switchState is a static field read directly. Each refresh also logs
            // its current value as 1 or 0 under the same key that toggleSwipe uses.
            swipeItem.setToggleImage(R.drawable.nb);
            swipeItem.setContent(R.string.jx);
            EventLogger.logState(this, "Open_State_iSwipe", "1");
        } else {
            swipeItem.setToggleImage(R.drawable.n4);
            swipeItem.setContent(R.string.jw);
            EventLogger.logState(this, "Open_State_iSwipe", "0");
        }

        // floating ball checked
        boolean isFloatingBallEnabled = PrefsStore.getBoolean(this, "floating_ball_enabled", ConfigManager.getInstance().getSwitchConfig().isFloatingBallOnByDefault());
        // The row shows enabled when the saved flag is set or the ball is currently showing. For
        // example, a false preference with a visible ball still shows the enabled image.
        if (isFloatingBallEnabled || FloatingBallManager.getInstance().isShowing()) {
            floatingBallItem.setToggleImage(R.drawable.nb);
            floatingBallItem.setContent(R.string.jx);
        } else {
            floatingBallItem.setToggleImage(R.drawable.n4);
            floatingBallItem.setContent(R.string.jw);
        }

        // Overwrites the string set on deviceItem at the top with the manufacturer and model
        // joined by one space.
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        deviceItem.setContent(deviceModel);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.o1));

        // 1. 初始化Toolbar
        setSupportActionBar(toolbar);

        // 2. 显示返回的箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void updateVisibility() {
        // Only these four section rows are shown or hidden from ConfigManager's switch config;
        // this method does not touch the other rows.
        boolean isFeatureAreaVisibility = ConfigManager.getInstance().getSwitchConfig().isFeatureAreaVisible();
        boolean isClearAreaVisibility = ConfigManager.getInstance().getSwitchConfig().isCleanAreaVisible();
        boolean isOtherAreaVisibility = ConfigManager.getInstance().getSwitchConfig().isOtherAreaVisible();
        boolean isOptionalAreaVisibility = ConfigManager.getInstance().getSwitchConfig().isOptionalAreaVisible();

        featureItem.setItemVisiable(isFeatureAreaVisibility);
        cleanItem.setItemVisiable(isClearAreaVisibility);
        miscItem.setItemVisiable(isOtherAreaVisibility);
        optionalItem.setItemVisiable(isOptionalAreaVisibility);
    }


    @Override
    public void onClick(View v) {
        // Only the debug row is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.jt:
                tapCount++;
                // On the fifth tap with the flag off, the code stores true, posts
                // DebugModeEvent(true), shows the text and container, and toasts R.string.mb. The
                // count then restarts from zero for the next five taps.
                if (tapCount >= tapThreshold) {
                    // Toggle debug mode
                    boolean currentDebugMode = Preferences.getBoolean("debug_mode_enabled", false);
                    Preferences.putBoolean("debug_mode_enabled", !currentDebugMode);

                    // Reset tap count
                    tapCount = 0;

                    // Notify and update debug UI text
                    EventBusManager.getInstance().post(new AppEvents.DebugModeEvent(!currentDebugMode));
                    // currentDebugMode holds the value from before the flip, so each ternary here
                    // picks the result for the new state.
                    debugText.setText(currentDebugMode ? "" : getString(R.string.mb));
                    debugContainer.setVisibility(currentDebugMode ? View.GONE : View.VISIBLE);


                    // Show toast message
                    Toast.makeText(this, currentDebugMode ? R.string.ma : R.string.mb, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public void showComingSoon(boolean isFeedBack) {
        // Both the string and the toast use the application context from AppContext, not this
        // activity.
        String comingSoon = AppContext.get().getResources().getString(R.string.fr);
        Toast.makeText(AppContext.get(), comingSoon, Toast.LENGTH_SHORT).show();
    }

    private void openUpdate() {
        // With a new version, the update flow starts from this activity; otherwise only a short
        // toast is shown.
        if (UpdateManager.getInstance().hasNewVersion()) {
            UpdateHelper.startUpdate(this);
        } else {
            Toast.makeText(this, R.string.og, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void toggleTemperatureUnit() {
        // Flips 0 to 1 or 1 to 0 and stores the new value together with the matching image and
        // content. A stored value outside 0 and 1 changes nothing, but the click is still logged.
        int currentUnit = Preferences.getInt("temperature_unit", 0);
        if (currentUnit == 0) {
            temperatureItem.setToggleImage(R.drawable.n6);
            temperatureItem.setContent(R.string.jo);
            Preferences.putInt("temperature_unit", 1);
        } else if (currentUnit == 1) {
            temperatureItem.setToggleImage(R.drawable.n3);
            temperatureItem.setContent(R.string.jn);
            Preferences.putInt("temperature_unit", 0);
        }
        EventLogger.logEvent("Click_Setting_TemperatureUnit", null, null);
    }

    private void openUserAgreement() {
        Locale locale = Locale.getDefault();

        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        // The query is built by plain concatenation of the default locale's language and country
        // codes plus a fixed channel parameter. For example, an English United States locale gives
        // ?language=en&country=US followed by the channel.
        String url = ConfigManager.getInstance().getUrlConfig().getPrivacyUrl() + "?language=" + locale.getLanguage() + "&country=" + locale.getCountry()+"&channel=supocleaner";

        intent.putExtra("url", url);
        DebugLog.log("privacy", url);

        // The page title goes along as an extra next to the URL for WebViewActivity.
        intent.putExtra("title", getString(R.string.jz));
        startActivity(intent);
        EventLogger.logEvent("Click_Setting_UserAgreement", null, null);
    }

    private void openWhitePage() {
        Intent intent = new Intent();
        intent.setClass(this, WhiteListActivity.class);
        startActivity(intent);
        Analytics.logEvent("Click_WhitePage");

    }

    /**
     * 打开设备信息
     */
    private void openEquipmentInfo() {
        Intent intent = new Intent();
        intent.setClass(this, DeviceInfoActivity.class);
        startActivity(intent);
        Analytics.logEvent("Click_EquipmentInformation");

    }

    /**
     * 点击其他项
     */
    private void onOptionalTapped() {

    }

    /**
     * 点击杂项
     */
    private void onMiscTapped() {

    }

    /**
     * 点击功能十
     */
    private void onFeatureNineTapped() {

    }

    /**
     * 点击清理项
     */
    private void onCleanTapped() {

    }

    /**
     * 点击驻留通知
     */
    private void toggleNotificationBar() {

        // The flag is read with the same config default as in refreshState, so the toggle flips
        // the state the row currently shows.
        if (PrefsStore.getBoolean(this, "SHOW_NOTIFICATION_BAR", ConfigManager.getInstance().getSwitchConfig().isNotificationBarOnByDefault())) {
            notificationItem.setToggleImage(R.drawable.n4);
            notificationItem.setContent(R.string.jw);
            PrefsStore.putBoolean(this, "SHOW_NOTIFICATION_BAR", false);
            // The second argument, 2, tells this switch apart from toggleNotice, which posts with
            // 1.
            EventBusManager.getInstance().post(new NotificationSwitchEvent(false, 2));
            Analytics.logEvent("Close_Resident_Notice");
        } else {
            notificationItem.setToggleImage(R.drawable.nb);
            notificationItem.setContent(R.string.jx);
            PrefsStore.putBoolean(this, "SHOW_NOTIFICATION_BAR", true);
            EventBusManager.getInstance().post(new NotificationSwitchEvent(true, 2));
            Analytics.logEvent("Open_Resident_Notice");

        }
    }

    private void toggleNotice() {
        // Uses the same 0 and 1 scheme as refreshState: 0 moves to 1 and posts false, 1 moves to 0
        // and posts true. Any other stored value changes nothing and posts nothing.
        int currentLevel = Preferences.getInt("isNoticeOpen", 0);
        if (currentLevel == 0) {
            noticeItem.setToggleImage(R.drawable.n4);
            noticeItem.setContent(R.string.jw);
            Preferences.putInt("isNoticeOpen", 1);

            EventBusManager.getInstance().post(new NotificationSwitchEvent(false, 1));

        } else if (currentLevel == 1) {
            noticeItem.setToggleImage(R.drawable.nb);
            noticeItem.setContent(R.string.jx);
            Preferences.putInt("isNoticeOpen", 0);

            EventBusManager.getInstance().post(new NotificationSwitchEvent(true, 1));
        }
    }

    /**
     * 点击功能14
     */
    private void onFeatureFourteenTapped() {

    }

    private void toggleFloatingBall() {
        DebugLog.log("jdoe", "toggleFloatBall");
        //click toggle Float Ball, open or close float ball
        if (PrefsStore.getBoolean(this, "floating_ball_enabled", ConfigManager.getInstance().getSwitchConfig().isFloatingBallOnByDefault())) {
            // Both branches track the new state value: 0 when closing here, 1 when opening below.
            Analytics.trackValue("Open_State_Floating Widget", "0");
            floatingBallItem.setToggleImage(R.drawable.n4);
            floatingBallItem.setContent(R.string.jw);

            PrefsStore.putBoolean(this, "floating_ball_enabled", false);
            // The ball has to be dismissed as well, because refreshState shows the row enabled
            // while FloatingBallManager reports the ball showing, even with the preference false.
            FloatingBallManager.getInstance().dismiss();
        } else {
            //if open floatball, cannot only confige floatball is open,still need to create instance of floating ball
            Analytics.trackValue("Open_State_Floating Widget", "1");

            floatingBallItem.setToggleImage(R.drawable.nb);
            floatingBallItem.setContent(R.string.jx);

            PrefsStore.putBoolean(this, "floating_ball_enabled", true);

            Intent intent = new Intent(this, MemoryUsage.class);
            intent.setAction("ACTION_OPEN_FLOATING_BALL");
            startService(intent);

        }


    }

    private void toggleSwipe() {
        // The new state is written straight to the static SwipeSettings.switchState that
        // refreshState reads, and it is logged under the same key that refreshState uses.
        if (SwipeSettings.switchState == 1) {
            swipeItem.setToggleImage(R.drawable.n4);
            swipeItem.setContent(R.string.jw);
            SwipeSettings.switchState = 0;
            EventLogger.logState(this, "Open_State_iSwipe", "0");
        } else {
            swipeItem.setToggleImage(R.drawable.nb);
            swipeItem.setContent(R.string.jx);
            SwipeSettings.switchState = 1;
            EventLogger.logState(this, "Open_State_iSwipe", "1");
        }
    }
}
