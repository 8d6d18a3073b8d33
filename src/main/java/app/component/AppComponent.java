/*
 * Wires the app's object graph with the Hilt and Dagger runtime: one application-wide component
 * built from an ApplicationContextModule, plus child components for retained activity scope,
 * activities, fragments, view models and services, each holding a reference back to the
 * application component. Application bindings sit in memoizing providers that all dispatch through
 * one id-switched provider, so the first get() of a binding builds it and its inputs on demand and
 * later calls return the cached instance. Activity, fragment, service and view model components
 * read those shared singletons through their appComponentImpl reference and rebuild their own
 * objects on every call. Control runs from a builder's build() into a constructor that assigns
 * every provider before any is asked for a value. Retained components hand out activity builders,
 * and activity components hand out fragment and view model builders.
 */
package app.component;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;

import account.AccountFeed;
import accountmodule.AccountFeedModule;
import accountmodule.LiveFeedModule;
import accountmodule.PortfolioFactoryModule;
import app.api.ApiClient;
import app.session.ServiceFactory;
import authservice.AuthenticatorServiceInjector;
import bindingmodule.QuotesBindingEntryModule;
import cache.CacheFactory;
import cache.CacheStore;
import cachemodule.CacheFactoryModule;
import cachemodule.CacheStoreModule;
import chart.ChartFeed;
import chart.ChartSource;
import chart.ChartStore;
import chart.ChartView;
import chart.ReportSource;
import chartmodule.ChartFeedModule;
import chartmodule.ChartSourceModule;
import chartmodule.ChartStoreModule;
import chartmodule.ChartViewModule;
import chartmodule.FilterSourceModule;
import chartmodule.ReportSourceModule;
import client.HttpClient;
import client.WsClient;
import clientmodule.DataCacheModule;
import clientmodule.HttpClientModule;
import clientmodule.SchedulerModule;
import clientmodule.WsClientModule;
import com.jaldalia.forexstrategies.MainApp;
import com.jaldalia.forexstrategies.activity.AboutActivity;
import com.jaldalia.forexstrategies.activity.AboutActivityInjector;
import com.jaldalia.forexstrategies.activity.AuthActivity;
import com.jaldalia.forexstrategies.activity.IntroActivity;
import com.jaldalia.forexstrategies.activity.IntroActivityInjector;
import com.jaldalia.forexstrategies.activity.MainActivity;
import com.jaldalia.forexstrategies.activity.MainActivityInjector;
import com.jaldalia.forexstrategies.activity.SettingsActivity;
import com.jaldalia.forexstrategies.activity.SettingsActivityInjector;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivityInjector;
import com.jaldalia.forexstrategies.activity.VersionCheckActivity;
import com.jaldalia.forexstrategies.activity.VersionCheckActivityInjector;
import com.jaldalia.forexstrategies.activity.WebActivity;
import com.jaldalia.forexstrategies.activity.WebActivityInjector;
import com.lorderex.auth.core.db.data.MainDatabase;
import com.lorderex.auth.feature.common.services.AuthenticatorService;
import consent.ConsentChecker;
import app.dao.ApiDomainDao;
import data.LocalSource;
import data.Mediator;
import databasemodule.ApiDomainDaoModule;
import databasemodule.ApiDomainRepositoryModule;
import databasemodule.MainDatabaseModule;
import event.EventBus;
import eventmodule.EventBusModule;
import eventmodule.TickerFeedModule;
import filter.FilterSource;
import history.HistoryFeed;
import log.LogRepo;
import network.NetworkClient;
import networkmodule.LogRepoModule;
import networkmodule.NetworkClientModule;
import notification.NotificationSource;
import notification.SyncSource;
import order.OrderRouter;
import ordermodule.NotificationSourceModule;
import ordermodule.OrderRouterModule;
import ordermodule.SyncSourceModule;
import portfolio.LiveFeed;
import portfolio.PortfolioFactory;
import quote.QuotesBinding;
import quote.TickSource;
import quotemodule.QuotesBindingModule;
import quotemodule.TickSourceModule;
import remote.RemoteSource;
import report.ReportStore;
import reportmodule.HistoryFeedModule;
import reportmodule.ReportStoreModule;
import repository.ApiDomainRepository;
import app.network.RequestConfig;
import requestmodule.RequestConfigModule;
import scheduling.DataCache;
import scheduling.Scheduler;
import settings.Formatter;
import settings.Mapper;
import settings.PricePolicy;
import settings.SettingsFactory;
import settings.SettingsSource;
import settingsmodule.ClockFactoryModule;
import settingsmodule.FormatterModule;
import settingsmodule.MapperModule;
import settingsmodule.PricePolicyModule;
import settingsmodule.RepositoryFactoryModule;
import settingsmodule.Settings;
import settingsmodule.SettingsFactoryModule;
import settingsmodule.SettingsSourceModule;
import signal.SignalFeed;
import signal.SignalProvider;
import signal.SignalRepo;
import signal.SignalStore;
import sourcemodule.AccountSourceModule;
import sourcemodule.AdStateModule;
import sourcemodule.AuthSourceModule;
import sourcemodule.LocalSourceModule;
import sourcemodule.LogSourceModule;
import sourcemodule.MarketSourceModule;
import sourcemodule.MediatorModule;
import sourcemodule.OrderSourceModule;
import sourcemodule.PriceSourceModule;
import sourcemodule.QuoteSourceModule;
import sourcemodule.RemoteSourceModule;
import sourcemodule.RiskSourceModule;
import sourcemodule.StatusSourceModule;
import data.EmailStore;
import data.AdState;
import sources.AuthSource;
import data.PurchaseState;
import sources.MarketSource;
import sources.OrderSource;
import sources.PriceSource;
import sources.QuoteSource;
import data.TokenStore;
import sources.StatusSource;
import spec.SpecTracker;
import sync.DataSync;
import syncmodule.ConsentCheckerModule;
import syncmodule.DataSyncModule;
import ticker.TickerFeed;
import trade.TradeFeed;
import trademodule.SpecTrackerModule;
import trademodule.TradeFeedModule;
import ui.TrackedFragment;
import ui.TrackedFragmentInjector;
import analytics.Tracker;
import tracking.SignalFeedModule;
import tracking.SignalProviderModule;
import tracking.SignalRepoModule;
import tracking.SignalStoreModule;
import tracking.TrackerModule;

import java.util.Map;
import java.util.Set;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Only a static entry point. Callers reach the graph through builder(), and every component type
 * lives in a private nested class below, so the AppSingletonComponent returned by Builder.build is
 * the one public handle.
 */
public abstract class AppComponent {
  /**
   * Simply creates a new instance of {@link Builder}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module before build(). An instance is one-shot only by
   * convention: calling build() twice yields two independent components with separate singletons.
   */
  public static final class Builder {
    /**
     * Stays null until setAppModule is called, and build() refuses to run while it is still null.
     */
    private ApplicationContextModule appModule;

    private Builder() {
    }

    public Builder setAppModule(ApplicationContextModule appModule) {
      // checkNotNull throws on a null module at once, so the error points at the caller rather
      // than at a later build(). A second call silently replaces the first module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Every case that passes appModule to provideContext or provideApplication reads the module given
     * here.
     */
    public AppSingletonComponent build() {
      // Throws IllegalStateException when setAppModule was never called, before any component
      // state exists.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // Each build() makes a new AppComponentImpl with its own set of memoized providers, so two
      // builds never share singletons.
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * The application-scope component. It owns every long-lived binding and is the root every child
   * component points back to.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    /**
     * Read by each switch case that needs a Context or the Application; it is the module given to
     * Builder.setAppModule.
     */
    private final ApplicationContextModule appModule;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize passes it to each SwitchingProvider.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Like every Provider field below, this one is assigned once in initialize and wraps a
     * SwitchingProvider in DoubleCheck.provider, which stores the first result so each later get()
     * returns that same object.
     */
    private Provider settingsSource;

    private Provider repositoryFactory;

    private Provider formatter;

    private Provider clockFactory;

    private Provider pricePolicy;

    private Provider mapper;

    private Provider tracker;

    private Provider requestConfig;

    private Provider mediator;

    private Provider remoteSource;

    private Provider localSource;

    private Provider dataSync;

    private Provider networkClient;

    private Provider reportStore;

    private Provider quotesBinding;

    /**
     * Holds what QuotesBindingModule.provide makes from the one-element set of createQuoteSet (id
     * 16). Case 15 reads this field and casts the result to QuotesBinding.
     */
    private Provider quoteSetProvider;

    private Provider mainDatabase;

    private Provider apiDomainDao;

    private Provider apiDomainRepository;

    private Provider tickSource;

    private Provider eventBus;

    private Provider cacheFactory;

    private Provider httpClient;

    private Provider cacheStore;

    private Provider filterSource;

    private Provider wsClient;

    /**
     * Holds the object ServiceFactory.createService returns (id 26). The view model helpers cast
     * it to ApiClient.
     */
    private Provider serviceHub;

    private Provider orderRouter;

    private Provider accountFeed;

    private Provider tradeFeed;

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule appModuleParam) {
      // Fields are assigned in an order that does not follow their ids. That is harmless because
      // nothing here calls get(): each provider only records its id, and chains start only when a
      // binding is first requested after the constructor returns.
      this.settingsSource = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      this.repositoryFactory = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      this.formatter = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
      this.clockFactory = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      this.pricePolicy = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      this.mapper = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      this.tracker = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      this.requestConfig = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      this.mediator = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      this.remoteSource = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      this.localSource = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      this.dataSync = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      this.networkClient = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
      this.reportStore = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 13));
      this.quotesBinding = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 17));
      this.quoteSetProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 16));
      this.mainDatabase = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 20));
      this.apiDomainDao = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 19));
      this.apiDomainRepository = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 18));
      this.tickSource = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 15));
      this.eventBus = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 14));
      this.cacheFactory = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 21));
      this.httpClient = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 22));
      this.cacheStore = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 24));
      this.filterSource = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 23));
      this.wsClient = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 25));
      this.serviceHub = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 26));
      this.orderRouter = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 27));
      this.accountFeed = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 28));
      this.tradeFeed = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 29));
    }

    @SuppressWarnings("unchecked")
    private MainApp injectMainApp(MainApp mainApp) {
      // The first tracker.get() runs the whole settings chain (ids 0 through 6, described in the
      // SwitchingProvider.get comment). Later injections reuse the memoized Tracker.
      MainAppInjector.injectTracker(mainApp, ((Tracker) tracker.get()));
      return mainApp;
    }

    private SettingsFactory createSettingsFactory() {
      // Not memoized itself, but its only caller is case 4, which sits behind the memoized
      // repositoryFactory. So a SettingsFactory is normally built once per component, from the
      // cached SettingsSource of id 5.
      return SettingsFactoryModule.provide(((SettingsSource) settingsSource.get()));
    }

    private Set createQuoteSet() {
      // An ImmutableSet holding exactly the QuotesBinding of id 17. Reading it pulls dataSync (id
      // 11) on first use.
      return com.google.common.collect.ImmutableSet.of(((QuotesBinding) quotesBinding.get()));
    }

    /**
     * Stores the module first, then assigns all providers. Every provider must be set before the
     * builder hands the component out, because any get() may read sibling fields.
     */
    private AppComponentImpl(final ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);
    }

    @Override
    public void injectApp(MainApp mainApp) {
      // Delegates to injectMainApp and discards the returned instance, since injection only
      // mutates mainApp.
      injectMainApp(mainApp);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns a new empty ImmutableSet on each call, so nothing is contributed under this key.
      return com.google.common.collect.ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A fresh builder per call. Every retained component it yields shares this application
      // component and its singletons.
      return new RetainedComponentBuilder(appComponentImpl);
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      // A fresh builder per call, tied to this component so each service component reads the same
      // application singletons.
      return new ServiceComponentBuilder(appComponentImpl);
    }

    /** Creates the application-wide binding registered under {@code id}. */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      /**
       * Chooses the switch case. Only 0 to 29 are assigned in initialize, and any other value ends
       * in AssertionError.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        // Each case takes its inputs from sibling fields, so one get() can start a chain. Asking
        // for id 0, the tracker, reads mapper (1), which reads pricePolicy (2) and
        // formatter (6). pricePolicy reads clockFactory (3), which reads repositoryFactory (4),
        // formatter and settingsSource (5), and repositoryFactory reads settingsSource again
        // through createSettingsFactory. A case that reached its own field through such a chain
        // would re-enter its own get().
        switch (id) {
          case 0:
          // Context comes from appModule on each call, while the Mapper comes from id 1, which
          // starts the chain in the comment above.
          return TrackerModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), ((Mapper) appComponentImpl.mapper.get()));

          case 1:
          return MapperModule.provide(((PricePolicy) appComponentImpl.pricePolicy.get()), ((Formatter) appComponentImpl.formatter.get()));

          case 2:
          return PricePolicyModule.provide(((Settings.ClockFactory) appComponentImpl.clockFactory.get()));

          case 3:
          // Needs three siblings. repositoryFactory (4) reads settingsSource through
          // createSettingsFactory, so settingsSource is requested twice but built once thanks to
          // its DoubleCheck wrapper.
          return ClockFactoryModule.provide(((Settings.RepositoryFactory) appComponentImpl.repositoryFactory.get()), ((Formatter) appComponentImpl.formatter.get()), ((SettingsSource) appComponentImpl.settingsSource.get()));

          case 4:
          // Goes through the unmemoized helper, so it relies on this case itself being memoized to
          // avoid building a second SettingsFactory.
          return RepositoryFactoryModule.provide(appComponentImpl.createSettingsFactory());

          case 5:
          // Root of the settings chain: depends only on the Context, so it never re-enters another
          // provider.
          return SettingsSourceModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 6:
          // Takes no inputs. Because it is memoized, cases 1 and 3 receive the same Formatter
          // instance.
          return FormatterModule.provide();

          case 7:
          // Reads mediator (8), which reads requestConfig (9), and remoteSource (10). Its first
          // get() therefore builds up to four objects in the order 9, 8, 10, 7.
          return LocalSourceModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), ((Mediator) appComponentImpl.mediator.get()), ((RemoteSource) appComponentImpl.remoteSource.get()));

          case 8:
          // Shares the memoized RequestConfig with serviceHub (26) and with the view model helpers
          // that read requestConfig directly.
          return MediatorModule.provide(((RequestConfig) appComponentImpl.requestConfig.get()));

          case 9:
          return RequestConfigModule.provide();

          case 10:
          return RemoteSourceModule.provide();

          case 11:
          return DataSyncModule.provide();

          case 12:
          // Depends only on the Context. View model helpers reach it through createLogRepo.
          return NetworkClientModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 13:
          return ReportStoreModule.provide();

          case 14:
          // Combines the settings chain through mapper with the database chain through tickSource.
          // A first get() here can therefore build ids 0 to 6 minus 0, then 15 through 20 and 11.
          return EventBusModule.provide(((Mapper) appComponentImpl.mapper.get()), ((TickSource) appComponentImpl.tickSource.get()));

          case 15:
          // Reads the quoteSetProvider field (id 16) as QuotesBinding and the apiDomainRepository field
          // (id 18). This is the only case that reads apiDomainRepository, so the database chain 18,
          // 19, 20 is reached only through tickSource.
          return TickSourceModule.provide(((QuotesBinding) appComponentImpl.quoteSetProvider.get()), ((ApiDomainRepository) appComponentImpl.apiDomainRepository.get()), ((SettingsSource) appComponentImpl.settingsSource.get()));

          case 16:
          // Wraps a set built by createQuoteSet, so this case is the only route to id 17 and from
          // there to dataSync on that path.
          return QuotesBindingModule.provide(appComponentImpl.createQuoteSet());

          case 17:
          // Reads dataSync (11), which is also read directly by the trade view model and by
          // createCrashReporter, all sharing one instance.
          return QuotesBindingEntryModule.provide(((DataSync) appComponentImpl.dataSync.get()));

          case 18:
          // Step two of the database chain 18, 19, 20. Each step reads the next memoized field, so
          // the database, DAO and repository are each built once.
          return ApiDomainRepositoryModule.provide(((ApiDomainDao) appComponentImpl.apiDomainDao.get()));

          case 19:
          return ApiDomainDaoModule.provide(((MainDatabase) appComponentImpl.mainDatabase.get()));

          case 20:
          // The only case that calls provideApplication instead of provideContext on appModule.
          return MainDatabaseModule.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule));

          case 21:
          return CacheFactoryModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 22:
          // Like cases 14, 27, 28 and 29, this shares the memoized Mapper of id 1, so any of them
          // can trigger the settings chain first.
          return HttpClientModule.provide(((Mapper) appComponentImpl.mapper.get()));

          case 23:
          // Reads cacheStore (24), so the filter source and every chart helper that reads it sit
          // on one CacheStore.
          return FilterSourceModule.provide(((CacheStore) appComponentImpl.cacheStore.get()));

          case 24:
          return CacheStoreModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 25:
          return WsClientModule.provide();

          case 26:
          // The service takes the Context provideContext derives from appModule and the RequestConfig of
          // id 9.
          return ServiceFactory.createService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), ((RequestConfig) appComponentImpl.requestConfig.get()));

          case 27:
          // Same inputs as cases 14, 28 and 29. Any of these four first-use paths can be what
          // starts the database chain behind tickSource.
          return OrderRouterModule.provide(((Mapper) appComponentImpl.mapper.get()), ((TickSource) appComponentImpl.tickSource.get()));

          case 28:
          // Read by createLiveFeed and createPortfolioFactoryImpl, so both helpers share one
          // AccountFeed.
          return AccountFeedModule.provide(((Mapper) appComponentImpl.mapper.get()), ((TickSource) appComponentImpl.tickSource.get()));

          case 29:
          // Only createSpecTracker reads this TradeFeed.
          return TradeFeedModule.provide(((Mapper) appComponentImpl.mapper.get()), ((TickSource) appComponentImpl.tickSource.get()));

          // Reached only if an id outside 0 to 29 is given, which initialize never does.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained scope, one instance per build() of RetainedComponentBuilder. It holds only the
   * lifecycle binding and hands out activity builders.
   */
  private static final class RetainedComponentImpl extends AppRetainedComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl = this;

    /**
     * Memoized, so all callers of getActivityRetainedLifecycle on one retained component get the
     * same lifecycle object.
     */
    private Provider scopeProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Every getActivityRetainedLifecycle call on this component goes through this one provider.
      this.scopeProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, retainedComponentImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call runs case 0 of the nested SwitchingProvider, and later calls return the
      // cached object.
      return ((ActivityRetainedLifecycle) scopeProvider.get());
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder, but all activity components it builds point at this
      // retained component and so share its lifecycle.
      return new ActivityComponentBuilder(appComponentImpl, retainedComponentImpl);
    }

    private RetainedComponentImpl(AppComponentImpl appComponentImpl,
        final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;
      // The application reference must be set before initialize, because the provider it creates
      // captures appComponentImpl.
      initialize(savedStateHandleHolderParam);
    }

    /** Creates the retained-scope binding registered under {@code id}. */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        // Only id 0 exists in this scope, and anything else raises AssertionError.
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Takes no inputs. The DoubleCheck wrapper in initialize is what limits it to one result
          // per retained component.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Made fresh by retainedComponentBuilder. build() passes the given holder to a new RetainedComponentImpl.
   */
  private static final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    /**
     * Null until savedStateHandleHolder is called, and build() refuses to run while it is null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private RetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null at once. A second call replaces the stored holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AppRetainedComponent build() {
      // Throws IllegalStateException when no holder was set, so no retained component is made
      // without one.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The new component shares the application component this builder was created with.
      return new RetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Made fresh by serviceComponentBuilder. build() produces an AuthServiceComponentImpl for the service
   * given through service.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    /**
     * Null until service(...) is called, and build() throws IllegalStateException if it still is.
     */
    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // Rejects null at once and returns this builder for chaining.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each build gives a separate service component, all sharing the same application
      // singletons.
      return new AuthServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Collects the two values a view model component needs and is made anew by each activity-level
   * request, so view model components never share one builder.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    /**
     * Required; set through savedStateHandle and later passed into the view models of ids 2, 5, 7
     * and 8.
     */
    private SavedStateHandle savedStateOwner;

    /**
     * Required by build() just like savedStateOwner.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateOwner) {
      // Rejects null at once. A later call replaces the handle.
      this.savedStateOwner = Preconditions.checkNotNull(savedStateOwner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Rejects null at once and returns this builder for chaining.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppViewModelComponent build() {
      // Both values set through savedStateHandle and viewModelLifecycle reach the component. Only savedStateOwner is kept and
      // passed on to view models.
      Preconditions.checkBuilderRequirement(savedStateOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The new component shares the retained component and the application component of the
      // activity that made this builder.
      return new ViewModelComponentImpl(appComponentImpl, retainedComponentImpl, savedStateOwner, viewModelLifecycle);
    }
  }

  /**
   * One per build() of ViewModelComponentBuilder. It owns the ten view model providers and the
   * helper methods that assemble their inputs from application singletons.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * One handle for the component's lifetime. Every view model built here that takes a
     * SavedStateHandle gets this same object.
     */
    private final SavedStateHandle savedStateOwner;

    /**
     * Provider fields are assigned once in initializeFactories, and each one's id matches the case
     * labelled with its map key.
     */
    private Provider tradeVm;

    private Provider settingsVm;

    private Provider historyVm;

    private Provider quoteVm;

    private Provider alertVm;

    private Provider chartVm;

    private Provider strategyVm;

    private Provider accountVm;

    private Provider newsVm;

    private Provider profileVm;

    @SuppressWarnings("unchecked")
    private void initializeFactories(final SavedStateHandle savedStateOwnerParam,
        final ViewModelLifecycle viewModelModuleParam) {
      // These providers are stored as is, without the DoubleCheck.provider wrapping used for the application
      // fields. Each get() therefore runs the switch below and constructs a new view model.
      this.tradeVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 0);
      this.settingsVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 1);
      this.historyVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 2);
      this.quoteVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 3);
      this.alertVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 4);
      this.chartVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 5);
      this.strategyVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 6);
      this.accountVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 7);
      this.newsVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 8);
      this.profileVm = new SwitchingProvider(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 9);
    }

    /**
     * Builds a new ImmutableMap on each call, sized for its ten entries, and wraps it with
     * LazyClassKeyMap.of. Values are the providers themselves, so no view model is built until a
     * caller asks one for get().
     */
    @Override
    public Map getHiltViewModelMap() {
      // Keys here and in getViewModelKeys come from two separate ViewModelClassNames copies.
      // Both maps must list the same names, and each name must sit beside the provider whose id
      // carries that name in its case comment. The 10 given first equals the ten entries chained
      // after it.
      return LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(10).put(ViewModelClassNames.tradeVmName, tradeVm).put(ViewModelClassNames.settingsVmName, settingsVm).put(ViewModelClassNames.historyVmName, historyVm).put(ViewModelClassNames.quoteVmName, quoteVm).put(ViewModelClassNames.alertVmName, alertVm).put(ViewModelClassNames.chartVmName, chartVm).put(ViewModelClassNames.strategyVmName, strategyVm).put(ViewModelClassNames.accountVmName, accountVm).put(ViewModelClassNames.newsVmName, newsVm).put(ViewModelClassNames.profileVmName, profileVm).build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Returns an empty ImmutableMap, so no view model here is built through an assisted factory.
      return com.google.common.collect.ImmutableMap.of();
    }

    /** Map keys: names of the view model classes. */
    private static abstract class ViewModelClassNames {
      static String tradeVmName = "o5.c";

      static String settingsVmName = "j7.l";

      static String historyVmName = "A6.r";

      static String quoteVmName = "J6.q";

      static String alertVmName = "T5.c";

      static String chartVmName = "L6.A";

      static String strategyVmName = "R6.r";

      static String accountVmName = "T6.x";

      static String newsVmName = "V6.o";

      static String profileVmName = "c7.y";
    }

    /**
     * Each helper below calls its module on every use and stores nothing. Two calls in one view
     * model construction give two module results, while the application singletons they read stay
     * shared.
     */
    private DataCache createDataCache() {
      return DataCacheModule.provide(((CacheFactory) appComponentImpl.cacheFactory.get()));
    }

    private LogRepo createLogRepo() {
      return LogRepoModule.provide(((NetworkClient) appComponentImpl.networkClient.get()));
    }

    private QuoteSource createQuoteSource() {
      return QuoteSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private MarketSource createMarketSource() {
      return MarketSourceModule.provide(((Mediator) appComponentImpl.mediator.get()));
    }

    private OrderSource createOrderSource() {
      return OrderSourceModule.provide(((Mediator) appComponentImpl.mediator.get()));
    }

    private SignalFeed createSignalFeed() {
      return SignalFeedModule.provide(((Tracker) appComponentImpl.tracker.get()));
    }

    private Scheduler createScheduler() {
      // Calls createChartStore itself, so the settings view model gets a ChartStore through its
      // Scheduler without calling that helper directly.
      return SchedulerModule.provide(((LocalSource) appComponentImpl.localSource.get()), ((HttpClient) appComponentImpl.httpClient.get()), createChartStore(), ((WsClient) appComponentImpl.wsClient.get()));
    }

    private SyncSource createSyncSource() {
      // Reaches orderRouter (27), whose first get() pulls tickSource and the database chain 18,
      // 19, 20. serviceHub (26) pulls requestConfig (9).
      return SyncSourceModule.provide(((ApiClient) appComponentImpl.serviceHub.get()), ((OrderRouter) appComponentImpl.orderRouter.get()), ((LocalSource) appComponentImpl.localSource.get()));
    }

    private LiveFeed createLiveFeed() {
      // Shares serviceHub and the memoized AccountFeed of id 28 with createPortfolioFactoryImpl.
      return LiveFeedModule.provide(((ApiClient) appComponentImpl.serviceHub.get()), ((AccountFeed) appComponentImpl.accountFeed.get()));
    }

    private HistoryFeed createHistoryFeed() {
      return HistoryFeedModule.provide(((ReportStore) appComponentImpl.reportStore.get()));
    }

    private ReportSource createReportSource() {
      return ReportSourceModule.provide(((FilterSource) appComponentImpl.filterSource.get()));
    }

    private SignalRepo createSignalRepo() {
      return SignalRepoModule.provide(((Tracker) appComponentImpl.tracker.get()));
    }

    private SignalStore createSignalStore() {
      return SignalStoreModule.provide(((Tracker) appComponentImpl.tracker.get()));
    }

    private SignalProvider createSignalProvider() {
      return SignalProviderModule.provide(((Tracker) appComponentImpl.tracker.get()));
    }

    private ChartSource createChartSource() {
      return ChartSourceModule.provide(((FilterSource) appComponentImpl.filterSource.get()));
    }

    private PriceSource createPriceSource() {
      return PriceSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private TickerFeed createTickerFeed() {
      // The only helper that reads eventBus (14). Its first use can start both the settings chain
      // through mapper and the database chain through tickSource.
      return TickerFeedModule.provide(((RequestConfig) appComponentImpl.requestConfig.get()), ((LocalSource) appComponentImpl.localSource.get()), ((EventBus) appComponentImpl.eventBus.get()));
    }

    private PortfolioFactory createPortfolioFactoryImpl() {
      return PortfolioFactoryModule.provide(((ApiClient) appComponentImpl.serviceHub.get()), ((AccountFeed) appComponentImpl.accountFeed.get()));
    }

    private SpecTracker createSpecTracker() {
      // The only reader of tradeFeed (29), together with serviceHub and localSource.
      return SpecTrackerModule.provide(((ApiClient) appComponentImpl.serviceHub.get()), ((TradeFeed) appComponentImpl.tradeFeed.get()), ((LocalSource) appComponentImpl.localSource.get()));
    }

    private ChartFeed createChartFeed() {
      return ChartFeedModule.provide(((FilterSource) appComponentImpl.filterSource.get()));
    }

    private ChartStore createChartStore() {
      // Called directly by the view models of ids 2, 5, 6, 7 and 9 and once more through
      // createScheduler. Each call asks ChartStoreModule again using the shared FilterSource.
      return ChartStoreModule.provide(((FilterSource) appComponentImpl.filterSource.get()));
    }

    private ChartView createChartView() {
      return ChartViewModule.provide(((FilterSource) appComponentImpl.filterSource.get()));
    }

    private NotificationSource createNotificationSource() {
      return NotificationSourceModule.provide(((ApiClient) appComponentImpl.serviceHub.get()), ((OrderRouter) appComponentImpl.orderRouter.get()), ((LocalSource) appComponentImpl.localSource.get()));
    }

    private StatusSource createStatusSource() {
      return StatusSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, final SavedStateHandle savedStateOwnerParam,
        final ViewModelLifecycle viewModelModuleParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.savedStateOwner = savedStateOwnerParam;
      // savedStateOwner is set before initializeFactories, so any provider built there can read it
      // once get() runs.
      initializeFactories(savedStateOwnerParam, viewModelModuleParam);
    }

    /** Creates a new instance of the view model registered under {@code id}. */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      /**
       * Only 0 to 9 are assigned, and anything else raises AssertionError.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          RetainedComponentImpl retainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        switch (id) {
          // Cases are listed out of id order. The id given in initializeFactories picks the case,
          // and the trailing comment is that id's key in getHiltViewModelMap.
          case 9: // c7.y
          // Three helpers, two of which reach serviceHub and orderRouter through createSpecTracker
          // and createNotificationSource.
          return new c7.y_2(viewModelComponentImpl.createSpecTracker(), viewModelComponentImpl.createNotificationSource(), viewModelComponentImpl.createChartStore());

          case 5: // L6.A
          // Example of a long first-use chain: createSyncSource asks orderRouter (27), which asks
          // tickSource (15), then quoteSetProvider (16, 17, 11) and apiDomainRepository (18, 19,
          // 20), so building this view model can open the database.
          return new L6.A_2(viewModelComponentImpl.savedStateOwner, viewModelComponentImpl.createSyncSource(), viewModelComponentImpl.createNotificationSource(), viewModelComponentImpl.createChartStore());

          case 8: // V6.o
          // Needs only the saved-state handle, so building it touches no application singleton.
          return new V6.o_2(viewModelComponentImpl.savedStateOwner);

          case 4: // T5.c
          // All four helpers read the same memoized FilterSource, which itself rests on cacheStore
          // (24).
          return new T5.c_2(viewModelComponentImpl.createChartFeed(), viewModelComponentImpl.createReportSource(), viewModelComponentImpl.createChartView(), viewModelComponentImpl.createChartSource());

          case 6: // R6.r
          // createLiveFeed reaches serviceHub and accountFeed, and accountFeed in turn depends on
          // mapper and tickSource.
          return new R6.r_2(viewModelComponentImpl.createLiveFeed(), viewModelComponentImpl.createChartStore());

          case 0: // o5.c
          // Reads requestConfig, dataSync and reportStore straight from application fields and builds
          // the other eight arguments through helpers on each call.
          return new o5.c_2(((RequestConfig) appComponentImpl.requestConfig.get()), viewModelComponentImpl.createPriceSource(), viewModelComponentImpl.createQuoteSource(), viewModelComponentImpl.createLogRepo(), viewModelComponentImpl.createSignalRepo(), viewModelComponentImpl.createSignalStore(), ((DataSync) appComponentImpl.dataSync.get()), ((ReportStore) appComponentImpl.reportStore.get()), viewModelComponentImpl.createSignalProvider(), viewModelComponentImpl.createSignalFeed(), viewModelComponentImpl.createTickerFeed());

          case 7: // T6.x
          // Passes the shared handle plus a PortfolioFactory and a ChartStore built for this call.
          return new T6.x_2(viewModelComponentImpl.savedStateOwner, viewModelComponentImpl.createPortfolioFactoryImpl(), viewModelComponentImpl.createChartStore());

          case 3: // J6.q
          // Reads only reportStore (13) through createHistoryFeed.
          return new J6.q_2(viewModelComponentImpl.createHistoryFeed());

          case 2: // A6.r
          // Same SyncSource path as case 5, so it can also be the first to reach the database
          // chain.
          return new A6.r_2(viewModelComponentImpl.savedStateOwner, viewModelComponentImpl.createSyncSource(), viewModelComponentImpl.createChartStore());

          case 1: // j7.l
          // Pulls the most helpers of any case, including createScheduler, which adds httpClient,
          // wsClient and a second ChartStore. settingsSource comes straight from the application
          // field.
          return new j7.l_2(viewModelComponentImpl.createPriceSource(), viewModelComponentImpl.createStatusSource(), viewModelComponentImpl.createMarketSource(), viewModelComponentImpl.createOrderSource(), viewModelComponentImpl.createDataCache(), viewModelComponentImpl.createScheduler(), ((SettingsSource) appComponentImpl.settingsSource.get()));

          // Unreachable with the ids set in initializeFactories.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per build() of ServiceComponentBuilder. Its only job is filling AuthenticatorService
   * fields from application singletons.
   */
  private static final class AuthServiceComponentImpl extends AppServiceComponent {
    private final AppComponentImpl appComponentImpl;

    private final AuthServiceComponentImpl authServiceComponentImpl = this;

    private AuthServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuthenticatorService injectAuthenticatorService(AuthenticatorService authenticatorService) {
      // getAuthSource runs at each injection, so every injected service gets its own module result
      // built over the shared Mediator.
      AuthenticatorServiceInjector.injectAuthSource(authenticatorService, getAuthSource());
      return authenticatorService;
    }

    private AuthSource getAuthSource() {
      // Mediator is id 8, whose first get() also builds requestConfig (9).
      return AuthSourceModule.provide(((Mediator) appComponentImpl.mediator.get()));
    }

    @Override
    public void inject(AuthenticatorService authenticatorService) {
      // Delegates and drops the returned instance, since injection works by mutating the argument.
      injectAuthenticatorService(authenticatorService);
    }
  }

  /**
   * Made by activityComponentBuilder on a retained component. Every activity component it builds shares
   * that retained component.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    /**
     * Null until activity(...) is called, and build() throws IllegalStateException otherwise.
     */
    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Rejects null at once and returns this builder for chaining.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build gives a new activity component, all sharing this builder's retained component.
      return new ActivityComponentImpl(appComponentImpl, retainedComponentImpl, activity);
    }
  }

  /**
   * Made fresh by getFragmentComponentBuilder. It pairs one fragment with the activity component
   * that created the builder.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * Null until fragment(...) is called, and build() refuses to proceed otherwise.
     */
    private androidx.fragment.app.Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
      // Rejects null at once. A second call replaces the fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
      // The new fragment component keeps the same activity, retained and application components as
      // this builder.
      return new FragmentComponentImpl(appComponentImpl, retainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * One per build() of ActivityComponentBuilder. It fills activity fields and hands out fragment
   * and view model builders tied to its retained component.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder getFragmentComponentBuilder() {
      // Each call gives a new builder bound to this activity component, so fragments of one
      // activity share its view model factory path.
      return new FragmentComponentBuilder(appComponentImpl, retainedComponentImpl, activityComponentImpl);
    }

    private MainActivity injectMainActivity(MainActivity mainActivity) {
      // Each of the five create calls runs its module again, so this activity receives separate
      // objects built over the shared LocalSource and DataSync. The Tracker alone is the memoized
      // singleton.
      MainActivityInjector.injectAccessChecker(mainActivity, createLogSource());
      MainActivityInjector.injectSessionRefresher(mainActivity, createNavigationSource());
      MainActivityInjector.injectEmailStore(mainActivity, createAccountSource());
      MainActivityInjector.injectTokenStore(mainActivity, createRiskSource());
      MainActivityInjector.injectTrialChecker(mainActivity, createCrashReporter());
      MainActivityInjector.injectLogger(mainActivity, ((Tracker) appComponentImpl.tracker.get()));
      return mainActivity;
    }

    private EmailStore createAccountSource() {
      // Builds an EmailStore from the shared LocalSource (id 7) on every call.
      return AccountSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private TokenStore createRiskSource() {
      // Builds a TokenStore from the same LocalSource. Only MainActivity receives it.
      return RiskSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private WebActivity injectWebActivity(WebActivity webActivity) {
      // Same three sources as the other activities, each built anew for this injection, followed
      // by the shared Tracker.
      WebActivityInjector.injectPremiumCheck(webActivity, createLogSource());
      WebActivityInjector.injectAdsManager(webActivity, createNavigationSource());
      WebActivityInjector.injectNetworkMonitor(webActivity, createCrashReporter());
      WebActivityInjector.injectScreenTracker(webActivity, ((Tracker) appComponentImpl.tracker.get()));
      return webActivity;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity settingsActivity) {
      SettingsActivityInjector.injectPremiumCheck(settingsActivity, createLogSource());
      SettingsActivityInjector.injectAdsManager(settingsActivity, createNavigationSource());
      SettingsActivityInjector.injectNetworkMonitor(settingsActivity, createCrashReporter());
      SettingsActivityInjector.injectScreenTracker(settingsActivity, ((Tracker) appComponentImpl.tracker.get()));
      return settingsActivity;
    }

    private VersionCheckActivity injectVersionCheckActivity(
        VersionCheckActivity versionCheckActivity) {
      // Unlike the web, settings and strategy info activities, this one receives no Tracker.
      VersionCheckActivityInjector.injectPremiumCheck(versionCheckActivity, createLogSource());
      VersionCheckActivityInjector.injectAdsManager(versionCheckActivity, createNavigationSource());
      VersionCheckActivityInjector.injectNetworkMonitor(versionCheckActivity, createCrashReporter());
      return versionCheckActivity;
    }

    private StrategyInfoActivity injectStrategyInfoActivity(StrategyInfoActivity strategyInfoActivity) {
      StrategyInfoActivityInjector.injectPremiumCheck(strategyInfoActivity, createLogSource());
      StrategyInfoActivityInjector.injectAdsManager(strategyInfoActivity, createNavigationSource());
      StrategyInfoActivityInjector.injectNetworkMonitor(strategyInfoActivity, createCrashReporter());
      StrategyInfoActivityInjector.injectScreenTracker(strategyInfoActivity, ((Tracker) appComponentImpl.tracker.get()));
      return strategyInfoActivity;
    }

    private AboutActivity injectAboutActivity(AboutActivity aboutActivity) {
      // Same four inputs as WebActivity, passed through setter-style injector methods instead.
      AboutActivityInjector.setAboutPremiumChecker(aboutActivity, createLogSource());
      AboutActivityInjector.setAboutPremiumSync(aboutActivity, createNavigationSource());
      AboutActivityInjector.setAboutNetworkAvailability(aboutActivity, createCrashReporter());
      AboutActivityInjector.setAboutAdHelper(aboutActivity, ((Tracker) appComponentImpl.tracker.get()));
      return aboutActivity;
    }

    private IntroActivity injectIntroActivity(IntroActivity introActivity) {
      // Gets the PurchaseState, AdState and ConsentChecker only, with no Tracker.
      IntroActivityInjector.injectPremiumState(introActivity, createLogSource());
      IntroActivityInjector.injectAdManager(introActivity, createNavigationSource());
      IntroActivityInjector.injectConsentChecker(introActivity, createCrashReporter());
      return introActivity;
    }

    private PurchaseState createLogSource() {
      // Every activity injection calls this, and each call asks LogSourceModule again with the
      // shared LocalSource.
      return LogSourceModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private AdState createNavigationSource() {
      // Built per call from LocalSource, whose first get() can build mediator, requestConfig and
      // remoteSource.
      return AdStateModule.provide(((LocalSource) appComponentImpl.localSource.get()));
    }

    private ConsentChecker createCrashReporter() {
      // Wraps the DataSync singleton of id 11, which needs no other binding.
      return ConsentCheckerModule.provide(((DataSync) appComponentImpl.dataSync.get()));
    }

    @Override
    public void injectMain(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void injectWeb(WebActivity webActivity) {
      injectWebActivity(webActivity);
    }

    @Override
    public void injectSettings(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public void injectVersionCheck(VersionCheckActivity versionCheckActivity) {
      injectVersionCheckActivity(versionCheckActivity);
    }

    @Override
    public void injectStrategyInfo(StrategyInfoActivity strategyInfoActivity) {
      injectStrategyInfoActivity(strategyInfoActivity);
    }

    @Override
    public void injectAbout(AboutActivity aboutActivity) {
      injectAboutActivity(aboutActivity);
    }

    @Override
    public void injectIntro(IntroActivity introActivity) {
      injectIntroActivity(introActivity);
    }

    @Override
    public void injectAuth(AuthActivity authActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key map with a fresh ViewModelComponentBuilder on every call, so each factory
      // builds view model components over this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, retainedComponentImpl));
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, sharing the retained and application components.
      return new ViewModelComponentBuilder(appComponentImpl, retainedComponentImpl);
    }

    /** Map keys: names of the view model classes. */
    private static abstract class ViewModelClassNames {
      static String tradeVmName = "o5.c";

      static String settingsVmName = "j7.l";

      static String historyVmName = "A6.r";

      static String quoteVmName = "J6.q";

      static String alertVmName = "T5.c";

      static String chartVmName = "L6.A";

      static String strategyVmName = "R6.r";

      static String accountVmName = "T6.x";

      static String newsVmName = "V6.o";

      static String profileVmName = "c7.y";
    }

    @Override
    public Map getViewModelKeys() {
      // Same keys as getHiltViewModelMap, each mapped to the key provider of its view model
      // package instead of to a factory.
      return LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(10).put(ViewModelClassNames.tradeVmName, o5.TradeViewModelKey.provide()).put(ViewModelClassNames.settingsVmName, j7.SettingsViewModelKey.provide()).put(ViewModelClassNames.historyVmName, A6.HistoryViewModelKey.provide()).put(ViewModelClassNames.quoteVmName, J6.QuoteViewModelKey.provide()).put(ViewModelClassNames.alertVmName, T5.AlertViewModelKey.provide()).put(ViewModelClassNames.chartVmName, L6.ChartViewModelKey.provide()).put(ViewModelClassNames.strategyVmName, R6.StrategyViewModelKey.provide()).put(ViewModelClassNames.accountVmName, T6.AccountViewModelKey.provide()).put(ViewModelClassNames.newsVmName, V6.NewsViewModelKey.provide()).put(ViewModelClassNames.profileVmName, c7.ProfileViewModelKey.provide()).build());
    }
  }

  /**
   * One per fragment build. It injects TrackedFragment and passes view model factory requests up
   * to its activity component.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityComponentImpl activityComponentImpl,
        androidx.fragment.app.Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    private TrackedFragment injectTrackedFragment(TrackedFragment fragment) {
      // Only the shared Tracker singleton is injected, so this fragment's first injection may run
      // the settings chain ids 0 to 6.
      TrackedFragmentInjector.injectTracker(fragment, ((Tracker) appComponentImpl.tracker.get()));
      return fragment;
    }

    @Override
    public void injectDialogBase(j7.DialogBase dialog) {
      /* No-op */
    }

    @Override
    public void inject(TrackedFragment fragment) {
      injectTrackedFragment(fragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates so fragments and their activity use the same key map and the same retained
      // component for view models.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }
  }
}
