package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Background task that applies an appearance change to every item of a list.
 */
class RefreshAppearanceTask extends BackgroundTask {

        private final List items;
		
        RefreshAppearanceTask(List items) {
			this.items=items;
		}
		
		
		@Override
		public Integer doInBackground() {
			int mode=RuntimeFlags.level();
			if(!CollectionUtil.isEmpty(items)) {
				Iterator iter=items.iterator();
				// a non-zero mode takes the first item without asking the iterator
				boolean skipCheck=mode!=0;
				while(skipCheck || iter.hasNext()) {
					skipCheck=false;
					Body body=(Body) iter.next();
					body.applyChange(ChangeType.APPEARANCE_MODIFIED,false);
				}
			}
			return 0;
		}
	}
