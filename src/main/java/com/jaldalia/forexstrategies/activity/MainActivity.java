/*
 * Hosts the app's main screen: a toolbar with a navigation drawer and a three-page ViewPager with
 * tabs for home, strategies and glossary. Each page fragment is wired to its own controller and
 * presenter. onCreate applies the theme and layout, builds the drawer, pager and tabs, and opens a
 * strategy when launched from a notification. It also starts a background integrity check, which
 * repeats on later launches until a true result is stored. Drawer items that open another screen
 * only set a pending flag, and the drawer's close callback then launches that screen. Purchase and
 * trial state decide which drawer items show and whether onResume wipes data and restarts the app.
 */
package com.jaldalia.forexstrategies.activity;

import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.MenuIds;
import app.component.StringIds;
import app.component.StyleIds;
import app.component.ViewIds;

import screen.ScreenController;
import screen.ScreenPresenter;
import screen.Showable;


import app.glossary.GlossaryListController;
import app.glossary.GlossaryListFragment;
import app.glossary.GlossaryListPresenter;

import strategies.StrategiesFragment;
import strategies.StrategiesPresenter;
import strategies.StrategiesPresenterBridge;

import home.HomeController;
import home.HomeFragment;
import home.HomePresenter;

import app.news.AppsFlyerHelper;
import app.news.DialogFactory;
import app.news.IntegrityTokenHelper;
import app.news.NewsGate;

import app.resource.AppResources;

import app.ui.adapters.TitledPagerAdapter;

import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.PrefStore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.schedulers.Schedulers;

import analytics.Tracker;

import consent.ConsentChecker;

import data.AdState;
import data.EmailStore;
import data.PurchaseState;
import data.TokenStore;

import app.callbacks.ConfirmCallback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.appsflyer.share.CrossPromotionHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaldalia.forexstrategies.MainApp;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseMainActivity implements NavigationView.OnNavigationItemSelectedListener {

    ConsentChecker trialChecker;
    PurchaseState accessChecker;
    AdState sessionRefresher;
    EmailStore emailStore;
    TokenStore tokenStore;
    Tracker logger;

    private ViewPager viewPager;
    private boolean startTradingPending = false;
    private boolean settingsPending = false;
    private boolean aboutPending = false;
    private Dialog dialog;
    private TitledPagerAdapter pagerAdapter;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Инициализация основного модуля
        AppResources config = AppResources.create(this);
        // The auth condition passed here is isDisabled, which always returns false; the configured
        // resources are then handed to NewsGate before any view exists.
        config.setAuthCondition(MainActivity::isDisabled);
        NewsGate.attach(config);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The theme must be applied before setContentView so that the inflated layout takes its
        // attributes.
        setTheme(StyleIds.app_theme);
        setContentView(LayoutIds.activity_main);
        MainApp.logEvent("main_activity");

        // Order matters: setupToolbar builds the drawer and pager that later steps and callbacks
        // use, and it reads accessChecker, so that field must already be set when onCreate runs.
        promptRatingIfNeeded();
        setupToolbar();
        setupBackPressHandler();
        // Hook left empty here, called after the toolbar and back handler exist and before the
        // notification intent is handled, so a subclass can add setup at that point.
        onPostSetup();
        handleNotificationIntent();
        checkIntegrity();
    }

    private void setupBackPressHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(ViewIds.drawer_layout);

                // Back first closes an open drawer, and only a closed drawer passes the press on
                // to handleBackPressed.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    MainActivity.this.handleBackPressed();
                }
            }
        });
    }

    public void onPostSetup() {
    }

    protected void promptRatingIfNeeded() {
        AppSettings settings = AppSettings.getInstance();

        // Flags the rating prompt only after at least 10 sessions and while the rating status is
        // still 0; for example, 12 sessions with status 0 sets the flag, and 12 sessions with
        // status 1 does not.
        if (settings.sessionCount >= 10 && settings.ratingStatus == 0) {
            AppSettings.getInstance().ratingPromptPending = true;
        }
    }

    /**
     * Writes a badge text into a drawer item's action view; items without an action view are left
     * untouched.
     */
    protected void setMenuBadge(int menuItemId, String count) {
        Menu navMenu = navigationView.getMenu();
        MenuItem menuItem = navMenu.findItem(menuItemId);
        View actionView = menuItem.getActionView();

        if (actionView != null) {
            TextView textView = (TextView) actionView.findViewById(ViewIds.badge_text);

            // An empty count hides the badge text view, and the empty text is still set
            // afterwards.
            if (count.equals("")) {
                textView.setVisibility(View.GONE);
            }

            textView.setText(count);
        }
    }

    /**
     * Page order fixes the tab indices used elsewhere: 0 is home, 1 is strategies and 2 is
     * glossary, matching getTabTitle and the positions that onNavigationItemSelected selects.
     */
    protected void setupPager(ViewPager pager) {
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(0, createPage0Fragment(), getTabTitle(0));
        pagerAdapter.addFragment(1, createPage1Fragment(), getTabTitle(1));
        pagerAdapter.addFragment(2, createPage2Fragment(), getTabTitle(2));
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // 94 is the id given to the clear-session item that setupToolbar adds for purchased users.
        // It returns right after showing the confirm dialog, so the drawer stays open.
        if (id == 94) {
            Dialog alert = DialogFactory.createMessageDialog(this,
                    getString(StringIds.clear_session),
                    getString(StringIds.clear_session_message),
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // On confirm, the ad state is cleared, then app data is wiped and the
                            // app restarted with false as the flag; cancel and dismiss do nothing.
                            sessionRefresher.clear();
                            AppUtils.clearDataAndRestart(MainActivity.this, false, getDisposables());
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
            showDialog(alert);
            return true;
        } else if (id == ViewIds.nav_start_trading) {
            // Only marks the action as pending; the drawer close at the end of this method
            // triggers onDrawerClosed, which does the work and resets the flag. Settings and about
            // follow the same route.
            startTradingPending = true;
        } else if (id == ViewIds.nav_strategies) {
            viewPager.setCurrentItem(1, true);
        } else if (id == ViewIds.nav_home) {
            viewPager.setCurrentItem(0, true);
        } else if (id == ViewIds.nav_glossary) {
            viewPager.setCurrentItem(2, true);
        } else if (id == ViewIds.nav_more_apps) {
            // Tries the store app's developer page first and falls back to the web page when no
            // activity handles the market link.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
            }
        } else if (id == ViewIds.nav_about) {
            aboutPending = true;
        } else if (id == ViewIds.nav_settings) {
            settingsPending = true;
        } else if (id == ViewIds.nav_register) {
            openRegistration();
        } else if (id == ViewIds.nav_cross_promotion) {
            openCrossPromotion();
        } else if (id == ViewIds.nav_signals) {
            // Each of these opens a companion app through its deep link, passing a download link
            // used when that app is missing.
            openPoApp("signals", "https://links.example/apk/trade_signals-release.apk");
        } else if (id == ViewIds.nav_analytics) {
            openPoApp("analytics", "https://links.example/apk/trade_analytics-release.apk");
        }

        // Every branch except the clear-session one ends here; closing the drawer is what fires
        // the pending launches in onDrawerClosed.
        final DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.main_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The toolbar action is consumed without doing anything, and every other item goes to the
        // default handling.
        return id == ViewIds.toolbar_action || super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the home page each time the activity resumes, if the adapter exists and page 0
        // is a HomeFragment.
        if (pagerAdapter != null && pagerAdapter.getItem(0) instanceof HomeFragment) {
            ((HomeFragment) pagerAdapter.getItem(0)).refresh();
        }

        // A trial user without a purchase gets the ad state cleared and app data wiped with a
        // restart, this time with true as the flag, on every resume.
        if (trialChecker.isTrial() && !accessChecker.isPurchased()) {
            sessionRefresher.clear();
            AppUtils.clearDataAndRestart(this, true, getDisposables());
        }

        // A failing screen-tracking call is logged and never stops the resume.
        try {
            logger.trackScreen("/strategies/");
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // one that first created the activity.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        // Wipes the store opened by a PrefStore built without a context each time the activity is
        // destroyed.
        clearSession();
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer. Its onDrawerClosed override
        // runs each action whose pending flag was set in onNavigationItemSelected, clearing that
        // flag first so the action happens only once.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar,
                StringIds.navigation_drawer_open,
                StringIds.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                if (isStartTradingPending(MainActivity.this)) {
                    setStartTradingPending(MainActivity.this, false);
                    AppUtils.launchOrOpenUrl(MainActivity.this, "com.ittrendex.jaldalia", "");
                    MainApp.logEvent("start_trading_drawer_button");
                }

                if (isSettingsPending(MainActivity.this)) {
                    setSettingsPending(MainActivity.this, false);
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                }

                if (isAboutPending(MainActivity.this)) {
                    setAboutPending(MainActivity.this, false);
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                }

                // The pending checks are independent, so each flag set before a close is handled
                // on that close.
                super.onDrawerClosed(view);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(ViewIds.nav_view);
        navigationView.inflateMenu(MenuIds.drawer_menu);
        // For purchased users, every item in the hideable group is hidden and a clear-session item
        // with id 94 is appended, which onNavigationItemSelected handles.
        if (accessChecker.isPurchased()) {
            Menu menu = navigationView.getMenu();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getGroupId() == ViewIds.nav_group_hideable)
                    menuItem.setVisible(false);
            }

            int newItemIndex = navigationView.getMenu().size();
            // Note that the first argument to menu.add is the group id, taken here from the
            // current item count, not a position.
            menu.add(newItemIndex, 94, 0, getString(StringIds.clear_session))
                    .setIcon(DrawableIds.ic_clear_session);
        }
        navigationView.setNavigationItemSelectedListener(this);
        // The start-trading item is hidden for all users, and its badge is cleared through the
        // empty-string path of setMenuBadge.
        navigationView.getMenu().findItem(ViewIds.nav_start_trading).setVisible(false);
        setMenuBadge(ViewIds.nav_start_trading, "");

        viewPager = (ViewPager) findViewById(ViewIds.view_pager);
        setupPager(viewPager);

        // Falls back to tab 1, strategies, when the saved default tab can't be parsed; for example
        // "0" opens home, while a non-numeric value throws, is printed and keeps 1.
        int defaultTab = 1;
        try {
            defaultTab = Integer.parseInt(AppSettings.getInstance().defaultTab);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewPager.setCurrentItem(defaultTab);
        // A limit of 2 on a three-page pager keeps all pages alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabs);
        // The tabs take their titles from the adapter; the listener added next calls onShow only
        // on later tab selections, not on the page shown first.
        tabLayout.setupWithViewPager(viewPager);
        setupTabListener(tabLayout);
    }

    private void openCrossPromotion() {
        Dialog dialog = DialogFactory.createMessageDialog(this,
                null,
                getString(StringIds.cross_promotion_message),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The anonymize flag is read from preferences opened with the application
                        // context. Only a non-empty value sends the user through the AppsFlyer
                        // cross-promotion call, which logs the click and opens the store.
                        String anonymizeUser = new PrefStore(MainApp.appContext).getString("APPSFLYER_ANONYMIZE_USER");

                        if (anonymizeUser != null && !anonymizeUser.isEmpty()) {
                            try {
                                Map<String, String> map = new HashMap<>(1);
                                String appsFlyerExtra = new PrefStore(MainActivity.this).getString("APPSFLYER_EXTRA");

                                // The stored extra is forwarded under install_from_other_app only
                                // when it is non-empty; otherwise the map stays empty.
                                if (!appsFlyerExtra.isEmpty()) {
                                    map.put("install_from_other_app", appsFlyerExtra);
                                }

                                CrossPromotionHelper.logAndOpenStore(MainActivity.this, "com.potradeweb", "From Strategies App", map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no anonymize flag, the target app is launched or its store page
                            // opened directly, without the cross-promotion logging.
                            AppUtils.launchOrOpenMarket(MainActivity.this, "com.potradeweb");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

        showDialog(dialog);
    }

    private void openRegistration() {
        Dialog dialog = DialogFactory.createMessageDialog(this,
                null,
                getString(StringIds.register_message),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Builds the registration query string from the stored extra and then adds
                        // the AppsFlyer id unless the extra already carries one. For example,
                        // extra "a=b" gives "?a=b&appsflyer_id=<id>", and an empty extra gives
                        // "?appsflyer_id=<id>".
                        StringBuilder uri = new StringBuilder();
                        String appsFlyerExtra = new PrefStore(MainActivity.this).getString("APPSFLYER_EXTRA");

                        if (!appsFlyerExtra.isEmpty()) {
                            uri.append("?");
                            uri.append(appsFlyerExtra);
                        }

                        if (!uri.toString().contains("appsflyer_id")) {
                            String appsflyerId = AppsFlyerHelper.getAppsFlyerUid(null);
                            // A non-empty builder means a query has already started, so the id is
                            // joined with "&" instead of opening a new one with "?".
                            uri.append(uri.length() != 0 ? "&" : "?");
                            uri.append("appsflyer_id=");
                            uri.append(appsflyerId);
                        }

                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // Failure to start the browser is printed and otherwise ignored, so
                            // the confirm does nothing visible.
                            intent.setData(Uri.parse("https://links.example/register" + uri));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

        showDialog(dialog);
    }

    /**
     * Maps the action to a deep-link scheme and target package; any action other than "signals" or
     * "analytics" returns without doing anything.
     */
    private void openPoApp(String action, String url) {
        String scheme;
        String packageName;

        switch (action) {
            case "signals":
                scheme = "posignals://auth";
                packageName = "com.lorderex.signalsplatform";
                break;
            case "analytics":
                scheme = "poanalytics://auth";
                packageName = "com.lorderex.analyticsplatform";
                break;
            default:
                return;
        }

        Intent openAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        openAppIntent.setPackage(packageName);

        // Добавляем email
        String email = emailStore.getEmail();
        // Email and token are added as extras only when non-empty, so the target app receives
        // whichever of the two is stored.
        if (!TextUtils.isEmpty(email)) {
            openAppIntent.putExtra("email", email);
        }

        // Добавляем token
        String token = tokenStore.getToken();
        if (!TextUtils.isEmpty(token)) {
            openAppIntent.putExtra("token", token);
        }

        // The intent is started in its own task.
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Проверяем наличие приложения
        if (openAppIntent.resolveActivity(getPackageManager()) != null) {
            // Runs only when the target package has an activity that handles the deep link;
            // otherwise AppUtils gets the package and the download link to launch or open instead.
            startActivity(openAppIntent);
        } else {
            AppUtils.launchOrOpenUrl(this, packageName, url);
        }
    }

    protected void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calls onShow on the selected page when its fragment implements Showable, letting
                // a page react to becoming visible through the tabs.
                if (
                        pagerAdapter != null
                                && pagerAdapter.getItem(tab.getPosition()) instanceof Showable) {
                    ((Showable) pagerAdapter.getItem(tab.getPosition())).onShow();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private HomeFragment createPage0Fragment() {
        HomeFragment homeFragment;
        // Reuses a fragment already registered under this page's switcher tag, for example after
        // the activity is recreated, and creates a new one only if none exists. Either way a fresh
        // controller and presenter are wired to it.
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":0") != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":0");
        } else homeFragment = new HomeFragment();

        ScreenController controller = new HomeController();
        ScreenPresenter presenter = new HomePresenter();

        // Controller and presenter point at each other before the fragment receives the
        // controller, so the fragment gets a fully linked pair.
        controller.setView(homeFragment);
        controller.setPresenter(presenter);
        presenter.attach(controller);

        if (homeFragment != null) {
            homeFragment.setController(controller);
        }

        return homeFragment;
    }

    private GlossaryListFragment createPage2Fragment() {
        GlossaryListFragment glossaryListFragment;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":2") != null) {
            glossaryListFragment = (GlossaryListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":2");
        } else glossaryListFragment = new GlossaryListFragment();

        ScreenController controller = new GlossaryListController();
        ScreenPresenter presenter = new GlossaryListPresenter();

        controller.setView(glossaryListFragment);
        controller.setPresenter(presenter);
        presenter.attach(controller);

        if (glossaryListFragment != null) {
            glossaryListFragment.setController(controller);
        }

        return glossaryListFragment;
    }

    private StrategiesFragment createPage1Fragment() {
        StrategiesFragment strategiesFragment;

        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":1") != null) {
            strategiesFragment = (StrategiesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":1");
        } else strategiesFragment = new StrategiesFragment();

        ScreenController controller = new StrategiesPresenterBridge();
        ScreenPresenter presenter = new StrategiesPresenter();

        controller.setView(strategiesFragment);
        controller.setPresenter(presenter);
        // Only the strategies controller is given this activity as its host; the home and glossary
        // controllers are not.
        controller.setHost(this);
        presenter.attach(controller);

        if (strategiesFragment != null) {
            strategiesFragment.setController(controller);
        }

        return strategiesFragment;
    }

    private String getTabTitle(int position) {
        switch (position) {
            case 0:
                return getString(StringIds.tab_home);
            case 1:
                return getString(StringIds.tab_strategies);
            case 2:
                return getString(StringIds.tab_glossary);
        }

        // Positions outside 0 to 2 get an empty title.
        return "";
    }

    private void clearSession() {
        new PrefStore().clear();
    }

    /**
     * These static accessors let the drawer toggle's anonymous subclass read and reset the pending
     * flags.
     */
    private static boolean isAboutPending(MainActivity mainActivity) {
        return mainActivity.aboutPending;
    }

    /**
     * Always false; onCreate passes it as the auth condition.
     */
    private static boolean isDisabled() {
        return false;
    }

    private static boolean isSettingsPending(MainActivity mainActivity) {
        return mainActivity.settingsPending;
    }

    private static boolean isStartTradingPending(MainActivity mainActivity) {
        return mainActivity.startTradingPending;
    }

    private static TitledPagerAdapter getPagerAdapter(MainActivity mainActivity) {
        return mainActivity.pagerAdapter;
    }

    private static void setAboutPending(MainActivity mainActivity, boolean booleanValue) {
        mainActivity.aboutPending = booleanValue;
    }

    private static void setSettingsPending(MainActivity mainActivity, boolean booleanValue) {
        mainActivity.settingsPending = booleanValue;
    }

    private static void setStartTradingPending(MainActivity mainActivity, boolean booleanValue) {
        mainActivity.startTradingPending = booleanValue;
    }

    protected void handleNotificationIntent() {
        Bundle extras = getIntent().getExtras();

        // Does nothing unless the launch extras carry both "from" and "openID".
        if (extras == null || extras.getString("from") == null || extras.getString("openID") == null) {
            return;
        }

        String from = extras.getString("from");

        // Only a "from" value of "notif" opens StrategyInfoActivity, which receives the openID as
        // itemId together with the source.
        if (from != null && from.equals("notif")) {
            Intent intent = new Intent(this, StrategyInfoActivity.class);
            intent.putExtra("itemId", extras.getString("openID"));
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }

    /*
    Проверка через Integrity API
     */
    private void checkIntegrity() {
        // The check is skipped once a true result is stored. A stored false, like a missing value,
        // reads as false, so the check runs again on the next launch.
        PrefStore prefStore = new PrefStore(MainApp.appContext);

        if (prefStore.getBoolean("INTEGRITY_API_USER_CHECK", false)) return;

        // The task is subscribed on the io scheduler and kept in the disposables. Its result is
        // saved to preferences, and an error is only printed, so nothing is stored in that case.
        getDisposables().add(
                createIntegrityTask()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                result -> saveIntegrityResult(prefStore, result),
                                Throwable::printStackTrace
                        )
        );
    }

    /**
     * Each subscription runs runIntegrityCheck anew; the Single completes only when one of the
     * callbacks calls the emitter.
     */
    private Single<Boolean> createIntegrityTask() {
        return Single.create(this::runIntegrityCheck);
    }

    private static void saveIntegrityResult(PrefStore prefStore, Boolean result) {
        prefStore.put("INTEGRITY_API_USER_CHECK", result);
    }

    /**
     * Starts the token provider with the application context. The callback chain ends by emitting
     * true or false, so every outcome the callbacks handle resolves the Single with a value rather
     * than an error.
     */
    private void runIntegrityCheck(SingleEmitter<Boolean> emitter) {
        IntegrityTokenHelper integrityTokenHelper = new IntegrityTokenHelper();
        Context context = MainApp.appContext;

        integrityTokenHelper.prepareProvider(
                context,
                new IntegrityTokenCallback(MainActivity.this, integrityTokenHelper, emitter)
        );
    }
}
