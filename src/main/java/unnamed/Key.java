package unnamed;

/**
 * What an event of a table or page says happened.
 */
public enum Key
{
  SELECT_INDEX,
  FULL_LIST
}
