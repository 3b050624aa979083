package unnamed;

/**
 * The groups of items a model file holds, each written in its own encoding.
 */
public enum EncodingFactory {
    NULL,
    Subscriptions,
    ImportedFiles,
    RecycleBin,
    AutoloadFiles,
    DacElements,
    ConnectedImports,
    ValidationProcess,
    PlanningImports,
    TagElements,
    ViewportObjects
}
