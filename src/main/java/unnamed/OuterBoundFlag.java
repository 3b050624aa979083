/*
 * Drawable that holds an AppContext5 and always reports itself enabled.
 */
package unnamed;

class OuterBoundFlag implements Drawable {
   final AppContext5 outer;

   OuterBoundFlag(AppContext5 outer) {
      this.outer = outer;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }
}
