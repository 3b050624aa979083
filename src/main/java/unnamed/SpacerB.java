package unnamed;

/**
 * Declares no members, so it carries neither state nor behaviour.
 */
public class SpacerB
{
  // Empty.
}// class
