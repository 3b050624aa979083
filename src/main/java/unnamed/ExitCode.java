package unnamed;

/**
 * Why the program ended. The launcher ends the process with the ordinal as
 * its exit status, so SUCCESS stays first.
 */
public enum ExitCode
{
   SUCCESS,
   FAILED,
   USER_ABORT,
   LICENCE_REJECTED,
   NO_PROJECT,
   PROJECT_SECURITY,
   DUPLICATE_PROJECT,
   NOTALLOAWED_BYADMIN
}
