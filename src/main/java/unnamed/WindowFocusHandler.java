/*
 * Registers a window with a focus registry when it gains focus and unregisters it when it loses
 * focus. Each constructor sets exactly one of owner and frame, leaving the other null.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
   final SettingsDialog3 owner;
   final MainFrame2 frame;

   WindowFocusHandler(SettingsDialog3 owner) {
      this.owner = owner;
      this.frame = null;
   }

   WindowFocusHandler(MainFrame2 frame) {
      this.owner = null;
      this.frame = frame;
   }

   public void windowLostFocus(WindowEvent event) {
      // The frame is checked first. A handler built with the dialog constructor has a null frame
      // and falls through to the dialog's preferences registry.
      if (this.frame != null) {
         this.frame.getSession().unregister(this.frame);
         return;
      }
      this.owner.preferences.getFocusRegistry().unregister(this.owner);
   }

   public void windowGainedFocus(WindowEvent event) {
      if (this.frame != null) {
         this.frame.getSession().register(this.frame);
         return;
      }
      this.owner.preferences.getFocusRegistry().register(this.owner);
   }
}
