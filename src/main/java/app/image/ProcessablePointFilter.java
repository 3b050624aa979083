/*
 * Accepts every Context except FOREIGN, PSEUDO, NOPOINT, SKIM and CLEANED. A null Context passes,
 * because it differs from all five.
 */
package app.image;

import unnamed.InputState;

class ProcessablePointFilter implements InputState {
    @Override
    public boolean accept(Context p) {
        return p != Context.FOREIGN
            && p != Context.PSEUDO
            && p != Context.NOPOINT
            && p != Context.SKIM
            && p != Context.CLEANED
        ;
    }
}
