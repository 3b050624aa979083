/*
 * Accepts only STANDARD, FOREIGN or PSEUDO. Null and every other value fail.
 */
package app.image;

import unnamed.InputState;

class StandardForeignPseudoFilter implements InputState {
    @Override
    public boolean accept(Context p) {
        return p == Context.STANDARD || p == Context.FOREIGN || p == Context.PSEUDO;
    }
}
