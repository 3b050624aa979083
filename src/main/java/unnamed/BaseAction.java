package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BaseAction implements ActionListener {
    private static int[] flags;
    protected Object target;
    protected String text;
    protected Component component;
    public BaseAction(Object thisObject, String actionCommand, Component owner) {
        this.target = thisObject;
        this.text = actionCommand;
        this.component = owner;
    }
    public static int[] getFlags() {
        return flags;
    }
    public static void setFlags(int[] value) {
        flags = value;
    }
    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
