package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchTaskRunnerTest {

	@Test
	void loadsEachFileInTurnThenCompletes(@TempDir Path dir) throws Exception {
		File a = Files.writeString(dir.resolve("a.step"), "x").toFile();
		File b = Files.writeString(dir.resolve("b.stl"), "x").toFile();
		CompletableFuture<String> done = new CompletableFuture<>();
		CellPanel cell = new CellPanel();
		BatchTaskRunner runner = new BatchTaskRunner(null, null, null, () -> done.complete(cell.getLabel().getText()));
		runner.setMonitor(cell);
		runner.getTasks().add(new TaskContext(null, a));
		runner.getTasks().add(new TaskContext(null, b));
		runner.execute();

		assertEquals("Loading finished: 2 items were read", done.get(20, TimeUnit.SECONDS));
		// the CAD Exchanger licence is refused: no file gives items
		assertEquals("The items could not be loaded.", cell.getField().getString());
	}

	@Test
	void anEntryThatCannotStartIsPassedOver(@TempDir Path dir) throws Exception {
		File a = Files.writeString(dir.resolve("a.step"), "x").toFile();
		File b = Files.writeString(dir.resolve("b.stl"), "x").toFile();
		CompletableFuture<String> done = new CompletableFuture<>();
		CellPanel cell = new CellPanel();
		BatchTaskRunner runner = new BatchTaskRunner(null, null, null, () -> done.complete(cell.getLabel().getText()));
		runner.setMonitor(cell);
		runner.getTasks().add(new TaskContext(null, a));
		runner.getTasks().add(null);
		runner.getTasks().add(new TaskContext(null, b));
		runner.execute();

		assertEquals("Loading finished: 3 items were read", done.get(20, TimeUnit.SECONDS));
	}
}
