package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
   final SettingsDialog3 owner;

   WindowFocusHandler(SettingsDialog3 owner) {
      this.owner = owner;
   }

   public void windowLostFocus(WindowEvent event) {
      this.owner.preferences.getFocusRegistry().unregister(this.owner);
   }

   public void windowGainedFocus(WindowEvent event) {
      this.owner.preferences.getFocusRegistry().register(this.owner);
   }
}
