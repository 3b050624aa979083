package unnamed;

/**
 * Something that holds resources (canvases, renderers, threads) until it is disposed of.
 */
public interface Disposable {

   void dispose();
}
