/*
 * Marks the settings dialog dirty whenever the observed object notifies, whatever argument is
 * passed.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

class ObservableRefresher implements Observer {

  ObservableRefresher(SettingsDialog _target) {
      this.target = _target;
  }

  @Override
  public void update(Observable o, Object arg) {
      target.markDirty();
  }

  final SettingsDialog target;


}
