package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the console host: the project picked from the profile list, then the console commands
class ConsoleSessionTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private String run(InputStream in, Runnable job)
	{
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		System.setIn(in);
		System.setOut(new PrintStream(out, true));
		try
		{
			job.run();
		} finally
		{
			System.setIn(stdin);
			System.setOut(stdout);
		}
		return out.toString();
	}

	@Test
	void aProjectIsPickedByItsNumberAfterAMistypedFolder(@TempDir Path dir) throws Exception
	{
		ProfileCatalog catalog = new ProfileCatalog("test", "test");
		Instance first = new Instance("A", null);
		first.setRootPath(Files.createDirectories(dir.resolve("first")));
		first.setDateToNow();
		Instance second = new Instance("B", null);
		second.setRootPath(dir.resolve("second"));
		catalog.put(first);
		catalog.put(second);
		LocalProject[] picked = new LocalProject[1];
		String shown = run(new ByteArrayInputStream("bad\u0000name\n\n2\n".getBytes(StandardCharsets.UTF_8)),
			() -> picked[0] = new ConsoleSession().chooseProject(AppContext.getInstance(), catalog, null));
		assertTrue(shown.contains("Not a folder: bad\u0000name (try again)"), shown);
		assertTrue(shown.contains("1: " + first.getRootPath() + "\n2: " + second.getRootPath()), shown);
		assertEquals(second.getRootPath(), picked[0].getFolder());
		assertTrue(Files.isDirectory(second.getRootPath()));
	}

	@Test
	void aProjectNumberOfNoneOpensTheFirstProject(@TempDir Path dir) throws Exception
	{
		ProfileCatalog catalog = new ProfileCatalog("test", "test");
		Instance first = new Instance("A", null);
		first.setRootPath(Files.createDirectories(dir.resolve("first")));
		catalog.put(first);
		LocalProject[] picked = new LocalProject[1];
		run(new ByteArrayInputStream("\n0\n".getBytes(StandardCharsets.UTF_8)),
			() -> picked[0] = new ConsoleSession().chooseProject(AppContext.getInstance(), catalog, null));
		assertEquals(first.getRootPath(), picked[0].getFolder());
	}

	@Test
	void theOpenedConsoleAnswersTheTypedCommands(@TempDir Path dir) throws Exception
	{
		BlockingQueue<Integer> typed = new LinkedBlockingQueue<>();
		"workspace\nversion\nlist\n".chars().forEach(typed::add);
		InputStream keyboard = new InputStream()
		{
			@Override
			public int read() throws InterruptedIOException
			{
				try
				{
					return typed.take();
				} catch (InterruptedException e)
				{
					throw new InterruptedIOException();
				}
			}
		};
		ConsoleSession console = new ConsoleSession();
		String shown = run(keyboard, () -> {
			// as Launcher.runWithPath goes on once a licence is accepted: the project opened, then the host runs
			new Launcher();
			BundleMessage.init();
			console.prepare();
			AppContext6 project = new AppContext6(dir);
			AppContext5.resolveProject(project, AppContext2.getInstance(), null);
			assertEquals(ExitCode.SUCCESS, console.execute(AppContext2.getInstance(), project, new HashMap<>()));
			for (int i = 0; i < 50 && !out.toString().contains("Unknown command"); i++)
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					break;
				}
			}
			console.onStop();
		});
		assertTrue(shown.contains("Console ready. Commands: version, workspace, exit, help"), shown);
		// the prompts of the thread that reads the keyboard may come between the lines of an answer
		assertTrue(shown.contains("Workspace: " + dir.getFileName() + "\n") && shown.contains("Location: " + dir + "\n"), shown);
		assertTrue(shown.contains("Version: " + BuildInfo.getVersionString()), shown);
		assertTrue(shown.contains("Unknown command: list"), shown);
	}

	@Test
	void aQuestionWhoseInputEndsIsAnsweredNo()
	{
		boolean[] answer = { true };
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run(new ByteArrayInputStream(new byte[0]),
			() -> answer[0] = new ConsoleSession().onConfirm(new Message2("Start in safe mode?"), null, MessageType.QUESTION)));
		assertFalse(answer[0]);
	}
}
