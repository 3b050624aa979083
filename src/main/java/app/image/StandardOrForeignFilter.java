/*
 * Accepts only STANDARD or FOREIGN, so PSEUDO and null fail.
 */
package app.image;

import unnamed.InputState;

class StandardOrForeignFilter implements InputState {
    @Override
    public boolean accept(Context p) {
        return p == Context.STANDARD || p == Context.FOREIGN;
    }
}
