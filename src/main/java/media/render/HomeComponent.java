/*
 * Bundles the thirteen parts a home screen component is built from, and stores each one unchanged
 * in a public final field. The constructor checks nothing, so nulls and shared instances are kept
 * exactly as passed. ObserverMap implements both SourceCallbacks and ObserverCallback, so a single
 * map can fill both the callbacks and the handler positions.
 */
package media.render;

/** The home screen's component: keeps the parts it was built from. */
public final class HomeComponent implements Component {
  public final RootView rootView;
  public final MessageHolder messageHolder;
  public final ConfigHolder configHolder;
  public final RetryPolicy retryPolicy;
  public final ExecutorFactory executorFactory;
  public final ThreadFactory threadFactory;
  public final Pool pool;
  public final AppContext appContext;
  public final ScheduleHolder scheduleHolder;
  public final Parser parser;
  /** build() passes null. */
  public final Object extra;
  public final SourceCallbacks callbacks;
  public final ObserverCallback handler;

  /**
   * The parameters come in the same order as the fields. Because extra is typed Object, any value
   * passed in that position compiles.
   */
  public HomeComponent(RootView rootView, MessageHolder messageHolder, ConfigHolder configHolder,
      RetryPolicy retryPolicy, ExecutorFactory executorFactory, ThreadFactory threadFactory,
      Pool pool, AppContext appContext, ScheduleHolder scheduleHolder, Parser parser,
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
