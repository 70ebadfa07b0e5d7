/*
 * Tests HomeFragmentBinding in two ways. build must refuse to run until its required holders are
 * set and then pass the same objects on to the HomeComponent. The static updateLastRequestTime
 * must write into the offline_signal_statistics table.
 */
package media.render;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentBindingTest {

  @Test
  public void buildNeedsItsParts() {
    HomeFragmentBinding b = new HomeFragmentBinding();
    b.appContext = new AppContext();
    b.scheduleHolder = new ScheduleHolder();
    // appContext and scheduleHolder are set but configHolder is not, and the message names that
    // missing part.
    Exception e = assertThrows(IllegalStateException.class, b::build);
    assertEquals("media.render.ConfigHolder must be set", e.getMessage());
    b.configHolder = new ConfigHolder();
    b.messageHolder = new MessageHolder();
    HomeComponent c = (HomeComponent) b.build();
    assertSame(b.appContext, c.appContext);
    assertSame(b.scheduleHolder, c.scheduleHolder);
    assertSame(b.configHolder, c.configHolder);
    assertSame(b.messageHolder, c.messageHolder);
    // callback and handler are never set here; the component must carry whatever the builder
    // holds.
    assertSame(b.callback, c.callbacks);
    assertSame(b.handler, c.handler);
  }

  @Test
  public void updateLastRequestTimeWritesNewestSuccess() {
    // create(null) gives an in-memory database, so each run starts from a fresh table.
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
    db.execSQL("INSERT INTO offline_signal_statistics VALUES ('last_successful_request_time', 7)");
    ArrayList<SignalRecord> records = new ArrayList<>(asList(new SignalRecord(1, 900)));
    HomeFragmentBinding.updateLastRequestTime(db, records);
    // A single record whose first field is 1 leaves the stored 7 unchanged.
    assertEquals(7, value(db));
    records.add(new SignalRecord(2, 100));
    records.add(new SignalRecord(2, 250));
    HomeFragmentBinding.updateLastRequestTime(db, records);
    // Two records whose first field is 2, with 100 and 250, write 250, which is both the larger
    // and the later of the two.
    assertEquals(250, value(db));
  }

  static long value(SQLiteDatabase db) {
    return DatabaseUtils.longForQuery(db, "SELECT value FROM offline_signal_statistics", null);
  }
}
