package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import geometry.Point32;

import org.junit.jupiter.api.Test;

class PickHitTest {

  /** Hits are ordered by the distance of their point from the pick point: 1, 3 and 5 away from the origin. */
  @Test
  void hitsSortNearestFirst() {
    PickHit far = new PickHit(new Context(0f, 0f, 5f, 2), PickFilter2.MOUSE_CLICK);
    PickHit near = new PickHit(new Context(1f, 0f, 0f, 0), PickFilter2.MOUSE_CLICK);
    PickHit mid = new PickHit(new Context(0f, 3f, 0f, 1), PickFilter2.MOUSE_CLICK);
    List<PickHit> hits = new ArrayList<>(List.of(far, near, mid));
    assertTrue(PickHit.sortByDistance(hits, new Point32(0, 0, 0)));
    assertEquals(List.of(near, mid, far), hits);
    assertEquals("PickHit: 1.000, 0.000, 0.000 from source 0", near.toString());
  }

  /** Nothing to sort without hits or without a pick point. */
  @Test
  void nothingToSort() {
    assertFalse(PickHit.sortByDistance(new ArrayList<>(), new Point32(0, 0, 0)));
    List<PickHit> one = new ArrayList<>(List.of(new PickHit(new Context(1f, 2f, 3f, 0))));
    assertFalse(PickHit.sortByDistance(one, null));
  }
}
