package support.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToStringHelperFactoryTest {

  @Test
  public void listsEntriesInOrder() {
    ToStringHelperFactory.ToStringHelper h = ToStringHelperFactory.toStringHelper(this)
        .addHolder("n", null).addHolder("b", "x")
        .addHolder("a", new Object[] {new int[] {1, 2}, "y"}).addInt("i", 3);
    assertEquals("ToStringHelperFactoryTest{n=null, b=x, a=[[1, 2], y], i=3}", h.toString());
    h.omitNullValues = true;
    assertEquals("ToStringHelperFactoryTest{b=x, a=[[1, 2], y], i=3}", h.toString());
  }
}
