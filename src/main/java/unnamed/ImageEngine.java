/*
 * Contract for an image engine: callers test it against a context and plugin manager or a file,
 * create codec and decoder objects, load plugins and poll readiness.
 */
package unnamed;

import annotations.Localized;

import java.io.File;
import java.util.List;

@Localized
public interface ImageEngine {

    boolean canHandle(AppContext3 context2, PluginManager pluginManager);

    boolean canOpen(File file);

    /**
     * Defaults to the implementing class's canonical name, which is null for anonymous or local
     * classes.
     */
    default String getTypeName() {
        return getClass().getCanonicalName();
    }

    VersionNumber createCodec();

    VersionNumber createDecoder();

    default boolean isEnabled() {
        return true;
    }

    void loadPlugins(ClassLoader cl);

    default void collect(Object object, List<MenuEntry> categoryList) {
    }

    boolean isReady();

}
