package media.render;

/** The home screen's component: keeps the parts it was built from. */
public final class HomeComponent implements Component {
  public final RootView rootView;
  public final MessageHolder messageHolder;
  public final ConfigHolder configHolder;
  public final RetryPolicy retryPolicy;
  public final cc.ExecutorFactory executorFactory;
  public final e2.ThreadFactory threadFactory;
  public final Pool pool;
  public final AppContext appContext;
  public final ScheduleHolder scheduleHolder;
  public final g1.Parser parser;
  /** build() passes null. */
  public final Object extra;
  public final SourceCallbacks callbacks;
  public final ObserverCallback handler;

  public HomeComponent(RootView rootView, MessageHolder messageHolder, ConfigHolder configHolder,
      RetryPolicy retryPolicy, cc.ExecutorFactory executorFactory, e2.ThreadFactory threadFactory,
      Pool pool, AppContext appContext, ScheduleHolder scheduleHolder, g1.Parser parser,
      Object extra, SourceCallbacks callbacks, ObserverCallback handler) {
    this.rootView = rootView;
    this.messageHolder = messageHolder;
    this.configHolder = configHolder;
    this.retryPolicy = retryPolicy;
    this.executorFactory = executorFactory;
    this.threadFactory = threadFactory;
    this.pool = pool;
    this.appContext = appContext;
    this.scheduleHolder = scheduleHolder;
    this.parser = parser;
    this.extra = extra;
    this.callbacks = callbacks;
    this.handler = handler;
  }
}
