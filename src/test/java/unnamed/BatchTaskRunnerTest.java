package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchTaskRunnerTest {

	@Test
	void loadsEachFileInTurnThenCompletes(@TempDir Path dir) throws Exception {
		File a = Files.writeString(dir.resolve("a.step"), "x").toFile();
		File b = Files.writeString(dir.resolve("b.stl"), "x").toFile();
		CellPanel cell = new CellPanel();

		assertEquals("Loading finished: 2 items were read", run(cell, new TaskContext(null, a), new TaskContext(null, b)));
		// the CAD Exchanger licence is refused: no file gives items
		assertEquals("The items could not be loaded.", cell.getField().getString());
	}

	@Test
	void anEntryThatCannotStartIsPassedOver(@TempDir Path dir) throws Exception {
		File a = Files.writeString(dir.resolve("a.step"), "x").toFile();
		File b = Files.writeString(dir.resolve("b.stl"), "x").toFile();

		assertEquals("Loading finished: 3 items were read", run(new CellPanel(), new TaskContext(null, a), null, new TaskContext(null, b)));
	}

	/** Runs the batch of these entries (null: one that cannot start), reporting into the cell: its label once the batch is done. */
	private static String run(CellPanel cell, TaskContext... entries) throws Exception {
		CompletableFuture<String> done = new CompletableFuture<>();
		BatchTaskRunner runner = new BatchTaskRunner(null, null, null, () -> done.complete(cell.getLabel().getText()));
		runner.setMonitor(cell);
		runner.getTasks().addAll(Arrays.asList(entries));
		runner.execute();
		return done.get(20, TimeUnit.SECONDS);
	}
}
