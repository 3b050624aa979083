package unnamed;

import java.util.List;

/**
 * Imports a single reviewed item from the import folder into the session.
 */
public class ItemImporter {

    public static void importItem(ImportDialog dialog, ItemInfo item, AppContext2 context, AppHost session) {
        session.importFiles(List.of(context.getImportPath().resolve(item.getPath()).toFile()));
        dialog.applyFilter();
    }
}
