package unnamed;

import java.awt.Component;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Renders path label strings to be displayed in a combo list box.
 *
 */
@Deprecated
public class PathLabelRenderer extends BasicComboBoxRenderer {

    private static final long serialVersionUID=1L;

    /**
     * Returns the renderer component.
     *
     * @param list the <code>JList</code> we are painting
     * @param value the value returned by <code>list.getModel().getElementAt(index)</code>.
     * @param index the cells index
     * @param isSelected <code>true</code> if the specified cell was selected
     * @param cellHasFocus <code>true</code> if the specified cell has the focus
     * @return the component used to "rubber stamp" the cell
     */
    @Override
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
        super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        String text;
        boolean demo=LaunchDescriptor.getArguments()!=null;
        if(value instanceof String) {
            String path=(String)value;
            if(!demo) {
                text=path;
            } else text=value.toString();
        } else {
            text=value.toString();
        }
        setText(text); 
        setToolTipText(text);
        return this;
    }

    /**
     * Converts a path string into a display label of the form "( root ) name".
     * For a file in a multi-level path the name is that of its containing folder,
     * otherwise it is the last path element.
     *  
     * @param pathString Path String to create a display label for. 
     * @return The formatted label text, or a single space if none can be built.
     */
    private static String formatPathLabel(String pathString) {
        boolean demo=LaunchDescriptor.getArguments()!=null;
        String label=" ";
        if(!CollectionUtil.isEmpty(pathString)) {
            Path path=Paths.get(pathString);
            String displayString,parentString="";
            int nameCount=path.getNameCount();
            // Root
            Path element=path.getRoot();
            if(element==null) { // probably a relative path
				element=(nameCount>1)?path.getName(0):path; 
                 element=demo?path:element;
            }
            displayString=element.toString();
            if(path.toFile().isFile() && nameCount>1) {
                // name of the containing folder
                Path parent=path.getParent(); 
                if(parent!=null) {
                    parentString=parent.getFileName().toString();
				    parentString=demo?path.getFileName().toString():parentString;
                }
            } else { // just the last path element
                parentString=path.getFileName().toString();
            }
            if(!CollectionUtil.isEmpty(displayString) && !CollectionUtil.isEmpty(parentString)) {
                label=String.join(" ","(",displayString,")",parentString);
            }
        }
        return label;
    }
}
