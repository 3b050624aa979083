/*
 * Seeks the owner's scene whenever the source slider moves, converting the slider value into a
 * position plus a fixed offset.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SeekSliderListener implements ChangeListener {
   final TimelineOwner owner;
   private final long offset;

   SeekSliderListener(TimelineOwner owner, long offset) {
      this.owner = owner;
      this.offset = offset;
   }

   public void stateChanged(ChangeEvent event) {
      JSlider slider = (JSlider)event.getSource();
      // The value is scaled by 1000 before the offset is added; value 5 with offset 200 seeks to
      // 5200.
      this.owner.scene.seek(0L, slider.getValue() * 1000 + this.offset, null, false);
   }
}
