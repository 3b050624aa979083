/*
 * Exposes an EntryState's parser, flag, count and handle through read-only getters, alongside the
 * fixed owning TreeModel and RoundAreaIterator that are set once at construction.
 */
package unnamed;

class EntryContext {
  /**
   * Every getter reads this state object on each call instead of copying its values when
   * constructed.
   */
  private final unnamed.EntryState state;

  public final RoundAreaIterator info;

  final unnamed.TreeModel owner;

  public AbstractDragTreeTable getParseFlags() {
    return state.parser;
  }

  public boolean isFlagSet() {
    return state.flag;
  }

  EntryContext(unnamed.TreeModel unnamedTreeModel,
               unnamed.EntryState state,
               RoundAreaIterator info) {
    this.owner =
      unnamedTreeModel;
    this.state =
      state;
    this.info = info;
  }

  public int getCount() {
    return state.count;
  }

  public Handle getHandle() {
    return state.handle;
  }
}
