package unnamed;

import java.io.File;

/** The bodies of a subject: a body added goes into a bundle, placed by the bundle's handler when it has one. */
public class SubjectContent {

    /** Adds the body to the bundle in the style; size -1: any size; root: the folder its files are read from. */
    public void add(Body body, Bundle bundle, StyleSpec style, boolean strict, int size, File root) {
        AppContext6.Handler handler = bundle.getHandler();
        if (handler != null) {
            handler.handle(body, bundle, style, strict, size, root, null);
            return;
        }
        body.register(bundle.getItem(), bundle, false, true, false, false);   // an item of the project: kept and listed in the tree
    }
}
