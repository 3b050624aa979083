/*
 * Registers a factory with Dispatcher3 that builds a ColorEditor for COLOR nodes and returns null
 * for every other node type.
 */
package unnamed;

public class TypeOrdinalMap
{

  public static void initialize() {
    Dispatcher3.register(TypeOrdinalMap::createEditor);
  }

  private static Editor<?> createEditor(Node5 dataNode) {
    Editor<?> result = switch (dataNode.getType()) {
      case COLOR -> new ColorEditor(dataNode);
      default -> null;
    };
    return result;
  }
  
}
