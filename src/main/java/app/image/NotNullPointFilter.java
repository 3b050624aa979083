/*
 * Accepts any non-null Context and rejects only null.
 */
package app.image;

import unnamed.InputState;

class NotNullPointFilter implements InputState {
    @Override
    public boolean accept(Context p) {
        return p != null;
    }
}
