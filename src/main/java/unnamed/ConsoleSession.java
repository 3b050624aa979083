package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.EOFException;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ConsoleSession extends AppHost {

    private static final boolean ENABLED = true;


    private boolean running;

    private BlockingQueue<String> commandQueue;
    private Thread[] workers;





    public static Supplier<ConsoleSession> create(final String[] args) {
        final Session2[] sessions = AppContext6.getSessions();

        // without sessions the first argument is read before the bounds check
        for (int i = 0; (sessions == null && i == 0) || i < args.length; i++) {
            final String p = args[i];

            if (strings[8].equalsIgnoreCase(p))
                return ConsoleSession::new;
            else
                if (strings[6].equalsIgnoreCase(p))
                    return ConsoleSession::new;
        }
        return null;
    }
    
    @Override
    public void onPrompt(Message2 title, Message2 message, MessageType level, Icon icon) {
		    if (message != null)
                printLine(message.toString());
            
            confirm(title.toString());
      } 

    private boolean confirm(String prompt) {
        final Console console = System.console();
        if (console != null) {
            printLine(prompt);
            try {
                return console
                                .reader()
                                .read() != -1;
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
            }
            return false;
        }

        return ProcessRunner.promptKeyTo(System.in, prompt, System.out);
    }

    private String readLine(String prompt) 
					throws IOException {
						
                    printLine(prompt);
                    final Session2[] sessions = AppContext6.getSessions();
                    final Console console = System.console();
        
			        if (console != null) {
		        		printLine(prompt);
		        		
		        		final StringBuilder sb = new StringBuilder();
		
                        do {
                            final int p = console
                                            .reader()
                                            .read();
                            
		        			if (p != -1) {
		        				final char c = (char) p;
		        				            					
		    					if (c == '\n')
			        				return sb.toString().trim();
			            				
			            		sb.append(c);
			            	}
                            
			            	Thread.yield();
		        		}
                        while (sessions != null);
		        }
		        
		        return ProcessRunner.readLine(System.in);
        }

    final void printLine(String msg) {
        final Session2[] sessions = AppContext6.getSessions();

        if (System.console() != null) {
            System.console().printf(strings[14], msg);
            if (sessions != null)
                return;
        }

        System.out.println(msg);
    }

    private void printText(String msg) {
        final Session2[] sessions = AppContext6.getSessions();

        if (System.console() != null) {
            System.console().printf(strings[11], msg);
            if (sessions != null)
                return;
        }

        System.out.print(msg);
    }

    @Override
    public boolean isConsoleAvailable() {
        final Session2[] sessions = AppContext6.getSessions();
        
        System.setProperty(strings[25], strings[5]);
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsEnvironment.isHeadless();
        if (System.console() != null) {
            printLine(strings[18]);
            if (sessions != null)
                return true;
        }
        printLine(strings[29]);
        return true;
    }

    @Override
    public boolean onConfirm(Message2 title, Message2 message, MessageType level) {
		    if (message != null)
                printLine(message.toString());

            try {
                final String answer = readLine(new Message2(strings[15], title).toString()).toLowerCase();
                // answers are matched by hash code first, then by their text
                switch (answer.hashCode()) {
                    case 111:
                        return answer.equals("o");
                    case 121:
                        return answer.equals("y");
                    case 110403:
                        return answer.equals(strings[27]);
                    case 119527:
                        return answer.equals(strings[19]);
                    default:
                        return false;
                }

            } catch (IOException e) {
                printLine(Log.describe(e));
            }
            return false;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }
    
    
    @Override
    protected ProgressCallback createProgress(AppContext context, String source, LocalProject target) {
        return new ConsoleProgressCallback(this);
    }
    
    
    @Override
    protected LocalProject chooseProject(AppContext context, ProfileCatalog catalog, LocalProject given) {
                final Session2[] sessions = AppContext6.getSessions();
				
		        String result = "";

        try {
            final List<Instance> projects = catalog.getEntries();

            Path firstPath = AppPaths.defaultPath;

            if (!CollectionUtil.isEmpty((Collection<Instance>) projects))
                firstPath = projects.get(0).getRootPath();
            if (!CollectionUtil.isEmptyPath(firstPath)) {
                result = readLine(new Message2(strings[32], firstPath).toString());
                if (sessions == null)
                    result = readLine(new Message2(strings[30]).toString());
            } else
                result = readLine(new Message2(strings[30]).toString());
            if ("".equalsIgnoreCase(result)) {
                int index = 1;

                final Iterator<Instance> iterator = projects.iterator();
                boolean checkNext = sessions != null;
                while (!checkNext || iterator.hasNext()) {
                    final Instance project = iterator.next();
                    final String entry = String.valueOf(project.getRootPath());
                    final int count = index++;
                    printLine(count + strings[7] + entry);
                    checkNext = true;
                }

                final String choice = readLine(new Message2(strings[16]).toString());

                if (StringUtils.isNumeric(choice)) {
                    index = NumberUtils.toInt(choice, 1) - 1;

                    if (index >= 0 && index < projects.size())
                        result = projects.get(index).getRootPath().toString();
                } else
                    result = choice;
            }

            if (CollectionUtil.isBlank(result))
                result = firstPath.toString();


            return LocalProject.openProject(Paths.get(result), true);
            
        } catch (final InvalidPathException e) {
            printLine(strings[28] + result + strings[10]);
            return chooseProject(context, catalog, given);
        } catch (IOException e) {
            return null;
        }
    }
    
    @Override
    public boolean hasPendingInput() {
        return super.hasPendingInput();
    }

    /** Opens the project like the windows do, then reads the typed commands. */
    @Override
    public ExitCode execute(AppContext2 ctx, AppContext6 project, Map<String, String> arguments) {
        final ExitCode code = super.execute(ctx, project, arguments);
        onStart(null);
        return code;
    }

    @Override
    public void onStart(BackgroundTask task) {
        super.onStart(task);

        printLine(strings[9]);
        startWorkers();
    }

    @Override
    public void onStop() {
        final Session2[] sessions = AppContext6.getSessions();
        
        super.onStop();

        this.running = false;

        final Thread[] workers = this.workers;
        for (int i = 0; (sessions == null && i == 0) || i < workers.length; i++)
            workers[i].interrupt();
    }

    private void processCommands() {
   		int ecx = AppContext6.getSessions() == null ? 0 : 1; 
   		
   		do {
        	 if (ecx != 0) {
   				if (!running)
   					return;

   				ecx = 0;
   			
   			}
            final String input = commandQueue.poll();

            if (input != null)
                handleCommand(input.trim());

            Thread.yield();

            ecx = ecx + 1;
        } while (true);
    }

    private void handleCommand(String command) {
        final Session2[] sessions = AppContext6.getSessions();
        
        if (strings[26].equalsIgnoreCase(command)) {
            final String version = BuildInfo.getVersionString();
            printLine(strings[1] + version);
            if (sessions != null)
                return;
        }
        if (strings[31].equalsIgnoreCase(command)) {
            final  Workspace ws = ObservableEventHolder.getInstance().getWorkspace();

            String propID = ws.getName();
            printLine(strings[23] + propID);

            propID = ws.getLocation().toString();
            printLine(strings[0] + propID);

            if (!ws.isModified())
                return;

            printLine(strings[17]);
            if (sessions != null)
                return;
        }
        if (strings[13].equalsIgnoreCase(command)) {
            if (hasPendingInput()) {
                confirm(strings[12]);
                if (sessions != null) {
                    return;
                }
            }
            show(Message2.blank, new DebugMessage(strings[3]), MessageType.ERROR, null);
            System.exit(1);
            if (sessions != null) {
                return;
            }
        }
        if (strings[21].equalsIgnoreCase(command)) {
            printLine(strings[22]);
            if (sessions != null)
                return;
        }
        printLine(strings[20] + command);
    }

    private void readInput() {
		   int ecx = AppContext6.getSessions() ==null ? 0: 1; 

        do {
            if (ecx != 0) {
                if (!running) return;
                ecx = 0;

            }
            try {
                final String cmd = readLine(strings[2]);
                commandQueue.add(cmd);
            } catch (EOFException e) {
                return;
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
            }

            Thread.yield();

            ecx = ecx + 1;
          } while (true);

    }

    private void startWorkers() {
                
        this.commandQueue = new ArrayBlockingQueue<>(100);
        this.workers = new Thread[2];
        final Session2[] sessions = AppContext6.getSessions();

        this.workers[0] = new Thread(this::readInput);
        this.workers[1] = new Thread(this::processCommands);

        this.workers[0].setName(strings[4]);
        this.workers[1].setName(strings[24]);

        this.running = true;

        final Thread[] workers = this.workers;
        for (int i = 0; (sessions == null && i == 0) || i < workers.length; i++)
            workers[i].start();
    }

    private static final String[] strings;

	static {
            final String[] table = new String[33];
            int count = 0;

            // first block: length-prefixed chunks decoded with key 45
			String data = "\ro\u0008\u0001*N|/:K\t\u0017e\u0019\u00137H}{ \u0002\u007f \u0004\u0004x\u0002\u0014\r\"o\u0005\u00131Kvli\u0005\u0010+S\u00045r\u001e\u0005\u0002lc\u0002{ \u0008lc\u0004\u000e-H\u007f$7\u0002o\u0005\u00131Kvar\u000e\u0001:^=aC\u0004\r3F}%sQ@(Ba2i\u0004\u000er\u0007d.r\u0000\u0013.Fp$,K\u0005&Ngm \u0003\u00052W\u000ca(\u001f\u0012'\u0007r&a\u0002\u000ew\u0002ds2\u0016o\u0019\u000b~N`as\u001f\t2K33u\u0005\u000e7Ito ;\u0012;T`aE\u0005\u0014;U35oK\u0005&Ngaa\u0005\u0019)Fjo\u0004$x\u0002\u0014\u0004dsN\u000e\u000c:0\u0016@v^v2/\u0005\u000fw";
			int dataLength = data.length();
			int chunkLength = 10;
			int offset = -1;
			while (true) {
				offset++;
				table[count++] = decode(data.substring(offset, offset + chunkLength), 45);
				if ((offset += chunkLength) >= dataLength)
					break;
				chunkLength = data.charAt(offset);
			}

            // second block: length-prefixed chunks decoded with key 98
			data = "@:IMt\u001a|a=\u0004I~\u00048k=\u0004@wH(f*\u0004_c\u00076k,P\u00151\"Z'A\u000ff\u0007.e<TNr\r|f.W\u000fd\u0006/o9AK1\u000b4o!CJbF\u0011M J\\~\u00049..RNx\u0004=l#A\u0003w*W\u0011[!OA~\u001f2.,KB|\t2ju\u0004\u0004f*H_(M IBp\u00068}u\u0004Yt\u001a/g J\u00031\u001f3|$W_p\u000b9\"oAWx\u001cp.'ACa\u000bY VDb\u0018=m*\u001e\u000f\u0010m J\\~\u00049#,KB|\t2j<\u0011d.RN?\t+zaLJp\u000c0k<W\u0007x*V\\x\u00072\u0003a:M\u000e@ P\u000fpH:a#@JcR|&@ \u0004L~\u0006/a#A\u00151\u001a9o+MAvH(f*\u0004\\e\t2j.VK1\u00012~:P%^=KEt\u000b(.)KCu\r..gABa\u001c%.)K]1\u001c4koHFb\u001cu4o\ty VDb\u0018=m*\u000f^=KEt\u000b(.\u0014_\u001fl5f.";
			dataLength = data.length();
			chunkLength = 33;
			offset = -1;
			while (true) {
				offset++;
				table[count++] = decode(data.substring(offset, offset + chunkLength), 98);
				if ((offset += chunkLength) >= dataLength)
					break;
				chunkLength = data.charAt(offset);
			}

            strings = table;
    	}

	private static String decode(String chunk, int key) {
		final char[] cs = chunk.toCharArray();
		int i = 0;
		do {
			final int mask;
			switch (i % 7) {
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 77;
					break;
				case 4:
					mask = 115;
					break;
				case 5:
					mask = 10;
					break;
				default:
					mask = 62;
					break;
			}
			cs[i] = (char) (cs[i] ^ (key ^ mask));
			i++;
		} while (i < cs.length);
		return new String(cs).intern();
	}
    
}
