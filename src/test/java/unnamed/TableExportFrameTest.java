package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the command-line mode: Feature x licence type table written to a file
class TableExportFrameTest
{
	@TempDir
	Path folder;

	@Test
	void writesTheTable() throws Exception
	{
		Path file = folder.resolve("features.csv");
		TableExportFrame.main(new String[] { "-export", file.toString(), "expert", "edfstandard" });
		List<String> lines = Files.readAllLines(file);
		assertEquals(Feature.values().length + 1, lines.size());
		assertEquals("Feature;Description;EXPERT;EDFSTANDARD;", lines.get(0));
		assertEquals("view3D;3D view;X;;", lines.get(Feature.view3D.ordinal() + 1));
		assertEquals("DEMOL_EDIT;Edit demolition;;;", lines.get(Feature.DEMOL_EDIT.ordinal() + 1));
	}

	@Test
	void unknownLicenceTypeIsRefused()
	{
		ArrayList<String> types = new ArrayList<>(List.of("EXPERT", "GOLD"));
		assertThrows(IllegalArgumentException.class,
				() -> TableExportFrame.writeTableReport(folder.resolve("x.csv").toString(), types));
	}
}
