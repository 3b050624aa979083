package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A body booked in subsections of a sequence.
 */
public class Allocation {

    private final Body body;
    private final List<Subsection> subsections = new ArrayList<>();

    public Allocation(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    /** @return the reference of the booked body: its id and name */
    public Base_DBRef getRef() {
        return new Base_DBRef(String.valueOf(body.getId()), body.getName());
    }

    /** @return the name of the booked body, as the bookings of a row list it */
    @Override
    public String toString() {
        return body.getName();
    }

    public void attach(Subsection subsection, boolean notify) {

        if (!subsections.contains(subsection)) {
            subsections.add(subsection);
            if (notify) {
                body.fireChange(ChangeType.ITEM_GROUP_MODIFIED, true);
            }
        }
    }

    public void detach(Subsection subsection, boolean notify) {

        if (subsections.remove(subsection) && notify) {
            body.fireChange(ChangeType.ITEM_GROUP_MODIFIED, true);
        }
    }
}
