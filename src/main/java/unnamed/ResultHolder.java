/*
 * Pairs a ZoomConfig owner with a mutable Item result that setResult replaces.
 */
package unnamed;

class ResultHolder
{
  ZoomConfig owner;
  Item result;

  public ResultHolder(ZoomConfig owner, Item area)
  {
    this.owner = owner;
    this.result = area;
  }

  public void setResult(Item area) {
    this.result = area;
  }
}
