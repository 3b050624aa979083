package unnamed;

/**
 * What shows one item and has its actions select it: the item goes to the selection of the program.
 */
class Owner {

    Object item;

    Owner(Object item) {
        this.item = item;
    }

    /** @return the selection of the program, which the item is selected in */
    AppContext4 getController() {
        return AppContext4.getSelection();
    }
}
