package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginManagerTest {

	static int created;

	public static class TestEngine implements ImageEngine {
		public TestEngine() {
			created++;
		}

		@Override
		public boolean canHandle(AppContext3 context, PluginManager pluginManager) {
			return true;
		}

		@Override
		public boolean canOpen(File file) {
			return false;
		}

		@Override
		public VersionNumber createCodec() {
			return new VersionNumber(1, 0);
		}

		@Override
		public VersionNumber createDecoder() {
			return new VersionNumber(1, 0);
		}

		@Override
		public void loadPlugins(ClassLoader cl) {
		}

		@Override
		public boolean isReady() {
			return true;
		}
	}

	@TempDir
	File dir;

	private void jar(String name, String engine) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Plugin-Class", engine);
		new JarOutputStream(new FileOutputStream(new File(dir, name)), manifest).close();
	}

	@Test
	void registersTheEngineOfEachPluginJarInTheFolder() throws Exception {
		jar("engine.jar", TestEngine.class.getName());
		jar("engine.txt", TestEngine.class.getName());      // not a plugin file: left alone
		jar("broken.jar", "unnamed.NoSuchEngine");           // logged, skipped
		created = 0;
		PluginManager manager = new PluginManager(null, new File[] { dir }, new File[0]);
		assertEquals(1, created);
		assertTrue(manager.loadPlugin(new TestEngine().getTypeName()));
		assertEquals(2, created);                            // only the one made here: no second registration
	}
}
