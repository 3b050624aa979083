package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExtrudedShape2Test {

	@Test
	void bothSidesShowTheSameNotesEndSideFirst() {
		ExtrudedShape2 start = new ExtrudedShape2();
		start.names.add("plate");
		start.setNotes("start notes", false, false);
		ExtrudedShape2 end = new ExtrudedShape2();
		end.names.add("plate_end");
		end.setNotes("end notes", false, false);
		start.attributes.put(Mode3.COUNTERPART_KEY, end);
		end.attributes.put(Mode3.COUNTERPART_KEY, start);

		assertEquals("end notes\nstart notes", start.getNotes());
		assertEquals("end notes\nstart notes", end.getNotes());
	}
}
