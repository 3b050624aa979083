package unnamed;

/**
 * The tool tip that names a project: its name and folder.
 */
public class TooltipText
{
    public static String of(LocalProject project)
    {
        return "<html><b>" + project.getName() + "</b><br>" + project.getPath() + "</html>";
    }
}
