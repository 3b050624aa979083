/*
 * Holds a list of Pickable handler classes together with a Message2 settings value and an optional
 * name. Each constructor funnels into configure, and the single-class constructor first wraps its
 * class in a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClassBinding  
{

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * here.
     */
    protected List<Class<? extends Pickable>> handlerClasses;

    protected Message2 settings;

    protected String name;

    ClassBinding(List<Class<? extends Pickable>> handlerClasses, Message2 settings, String name)
    {
        this.configure(handlerClasses, settings, name);
    }

    ClassBinding(Class<? extends Pickable> handlerClass, Message2 settings, String name)
    {
        List<Class<? extends Pickable>> handlerClasses = new ArrayList<Class<? extends Pickable>>();
        // A fresh one-element ArrayList lets the single-class form reuse the list-based configure.
        handlerClasses.add(handlerClass);
        this.configure(handlerClasses, settings, name);
    }

    ClassBinding(List<Class<? extends Pickable>> handlerClasses, Message2 settings)
    {
        // The name stays null for this form, since nothing else here sets it.
        this.configure(handlerClasses, settings, null);
    }


    /**
     * Despite its name, handlerClass is the whole list; calling this later replaces all three
     * fields at once.
     */
    public void configure(List<Class<? extends Pickable>> handlerClass, Message2 settings, String name)
    {
        this.handlerClasses = handlerClass;
        this.settings = settings;
        this.name = name;
    }

    public List<Class<? extends Pickable>> getHandlerClasses()
    {
        return handlerClasses;
    }

    public void setHandlerClasses(List<Class<? extends Pickable>> handlerClasses)
    {
        this.handlerClasses = handlerClasses;
    }

    public Message2 getSettings()
    {
        return settings;
    }

    public void setSettings(Message2 settings)
    {
        this.settings = settings;
    }
}
